/*
 * Reads image bytes from a file path, a content or file URI, or an HTTP URL. It decodes them to a
 * bitmap no larger than MAX_SIDE per side and runs zxing's MultiFormatReader over the pixels. The
 * scan methods return null on an I/O failure or when no code is found, and close the stream in
 * finally. recode is a separate step that re-decodes result text whose characters all fit in
 * ISO-8859-1.
 */
package cn.com.welnetro.driver.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.EnumMap;
import java.util.Map;

/**
 * 图片二维码/条码识别 (zxing core): the image is scaled to at most MAX_SIDE pixels a side and its
 * pixels are decoded with MultiFormatReader. A result of null means no code was found.
 */
public class QRCodeDecoder {

	private static final int MAX_SIDE = 1024;
	/**
	 * Timeout in milliseconds, used for both connecting and reading.
	 */
	private static final int TIMEOUT = 20000;

	/**
	 * 识别本地图片: a file path or a content:// / file:// URI
	 */
	public static Result scanImagePath(FragmentActivity context, String path) {
		InputStream in = null;
		try {
			// Any other string is opened as a file system path.
			if (path.startsWith("content://") || path.startsWith("file://")) {
				in = context.getContentResolver().openInputStream(Uri.parse(path));
			} else {
				in = new FileInputStream(path);
			}
			// The bytes are read into memory whole because decode parses them twice, once for
			// bounds and once for pixels.
			return decode(readAll(in));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	/**
	 * 识别网络图片
	 */
	public static Result scanImageUrl(String url) {
		HttpURLConnection connection = null;
		InputStream in = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			in = connection.getInputStream();
			return decode(readAll(in));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Text that was decoded as ISO-8859-1 although the code holds UTF-8 or GB2312 bytes is
	 * decoded again; any other text is returned unchanged.
	 */
	public static String recode(String str) {
		// Text holding characters outside ISO-8859-1 cannot come from a wrong single-byte decode,
		// so it is returned as it is.
		if (str == null || !Charset.forName("ISO-8859-1").newEncoder().canEncode(str)) {
			return str;
		}
		// Each character maps back to exactly one byte, which restores the code's raw bytes.
		byte[] bytes = str.getBytes(Charset.forName("ISO-8859-1"));
		for (String charsetName : new String[] { "UTF-8", "GB2312" }) {
			try {
				// REPORT makes invalid byte sequences throw, so the next charset is tried. UTF-8
				// is tried first because it rejects most bytes that are not UTF-8.
				return Charset.forName(charsetName).newDecoder()
						.onMalformedInput(CodingErrorAction.REPORT)
						.onUnmappableCharacter(CodingErrorAction.REPORT)
						.decode(ByteBuffer.wrap(bytes)).toString();
			} catch (CharacterCodingException e) {
				// 尝试下一个编码
			}
		}
		return str;
	}

	private static Result decode(byte[] data) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Reads only the dimensions; no pixels are allocated.
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int sampleSize = 1;
		// Doubles until both sides fit. For 3000 x 2000: at 2 the sides are 1500 x 1000, still too
		// wide, so at 4 they are 750 x 500.
		while (options.outWidth / sampleSize > MAX_SIDE || options.outHeight / sampleSize > MAX_SIDE) {
			sampleSize *= 2;
		}
		// Fresh options, so inJustDecodeBounds is false and pixels are decoded this time.
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		// Null when the bytes are not an image BitmapFactory can read.
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// The pixels have been copied into the array, so the bitmap can be freed before the slow
		// decode.
		bitmap.recycle();

		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
		MultiFormatReader reader = new MultiFormatReader();
		try {
			return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
		} catch (NotFoundException e) {
			try {
				// Falls back to the global histogram binarizer, which can succeed on images where
				// the hybrid one finds nothing.
				return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
			} catch (NotFoundException e2) {
				return null;
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		// openInputStream can return null, which is turned into the same IOException path as a
		// read failure.
		if (in == null) {
			throw new IOException("no input");
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}

	private static void close(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
