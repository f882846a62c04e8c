/*
 * Runs image OCR preprocessing and parses OCR text for container numbers. An instance keeps an
 * image path, a Handler and a Context. doOCR decodes the image on a new thread, runs ImageOCRUtil
 * preprocessing on it, then posts message code 4 to the handler. Static helpers find the external
 * storage root and pull container-number strings out of raw OCR output.
 */
package cn.com.welnetro.driver.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OCRUtil {

	/**
	 * Path of the image file that doOCR decodes.
	 */
	private String mPath;
	/**
	 * Receives the completion message from the worker thread.
	 */
	private Handler mHandler;
	private Context mContext;

	public OCRUtil(String path, Handler handler, Context context) {
		this.mPath = path;
		this.mHandler = handler;
		this.mContext = context;
	}

	public void doOcr() {
	}

	private void doOCR() {
		// Decoding and preprocessing run off the calling thread, and the handler brings the signal
		// back.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Bitmap bitmap = BitmapFactory.decodeFile(mPath);
				ImageOCRUtil.doPretreatment(bitmap);

				Message msg = new Message();
				// Code 4 marks completion; the message carries no data.
				msg.what = 4;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	public static String getSDPath() {
		File sdDir = null;
		// Returns null when external storage is not mounted.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
		}
		return sdDir == null ? null : sdDir.toString();
	}

	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			// A missing Uri yields null after the stack trace is printed.
			bitmap = BitmapFactory.decodeStream(mContext.getContentResolver()
					.openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	/****************************** 集装箱通用字符串格式化处理 ********************************/

	public static List<String> formartOcr(String ocrResult) {

		String dest = "";
		if (ocrResult != null) {

			// Strips all whitespace, so text split across lines joins into one string.
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(ocrResult);

			dest = m.replaceAll("");
		}
		// Null input becomes an empty string here, which produces an empty list.
		dest = dest.toUpperCase();

		List<Integer> intList = new ArrayList<Integer>();
		List<String> stringList = new ArrayList<String>();

		Pattern p = Pattern.compile("U");
		Matcher m = p.matcher(dest);
		// Every 'U' is a candidate, because a container number has U as its fourth character.
		while (m.find()) {
			intList.add(m.start());
		}

		/***************************** 正则 *****************************/
		for (int i = 0; i < intList.size(); i++) {
			int index = intList.get(i);
			// Needs 3 characters before U and 7 after, an 11-character window. For
			// "XABCU1234567Y", U sits at index 4 and the window is substring(1, 12) =
			// "ABCU1234567".
			if (((index - 3) >= 0) && ((index + 8) <= dest.length())) {
				String ocrString = dest.substring(index - 3, index + 8);
				// With the window fixed at 11 characters, this matches exactly three letters, U,
				// then seven digits. Overlapping or repeated matches are each added.
				String reg = "^([A-Z]{3})+U+([0-9]{7})$";

				Pattern pattern = Pattern.compile(reg);
				Matcher matcher = pattern.matcher(ocrString);
				if (matcher.matches()) {
					stringList.add(ocrString);
				}
			}
		}
		return stringList;
	}
}
