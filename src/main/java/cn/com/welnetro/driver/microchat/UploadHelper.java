/*
 * Shrinks a picture file to at most 1280 pixels on its long side, turns it upright from its EXIF
 * orientation and writes it as a new JPEG, returning the new path or, when a step fails, the
 * original path. getFileSizeKb reports file sizes in kilobytes.
 */
package cn.com.welnetro.driver.microchat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.zalvilio.cdcutils.method.LogMgr;

import cn.com.welnetro.driver.util.DirMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prepares pictures for upload.
 */
public class UploadHelper {

	/** The longer side of a compressed picture is at most this many pixels. */
	private static final int MAX_SIDE = 1280;
	private static final int JPEG_QUALITY = 80;

	/**
	 * 压缩图片：把 path 的图片缩小（长边不超过1280像素）、按拍摄方向摆正后，以JPEG存入目录 dir，
	 * 返回新文件路径；图片无法读取或保存时返回原路径。
	 */
	public static String compressBitmap(String path, Object dir) {
		if (path == null || !new File(path).isFile()) {
			return path;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// First pass reads only the dimensions without allocating pixels; an undecodable file
		// leaves the sample size at 1 and the second decode returns null.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int side = Math.max(options.outWidth, options.outHeight);
		int sampleSize = 1;
		// Picks the largest power of two that keeps the long side at or above 1280: for 4000
		// pixels, 4000/2=2000 passes, 4000/4=1000 fails, so the decode gives 2000.
		while (side / (sampleSize * 2) >= MAX_SIDE) {
			sampleSize *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return path;
		}
		// Continuing the example, 1280/2000 = 0.64 brings the long side to exactly 1280; pictures
		// already within 1280 get a scale of 1 or more and are not enlarged.
		float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
		Matrix matrix = new Matrix();
		if (scale < 1f) {
			matrix.postScale(scale, scale);
		}
		matrix.postRotate(getRotation(path));
		Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// createBitmap can hand back the source itself when the matrix changes nothing, so the
		// source is recycled only when a new bitmap was made.
		if (result != bitmap) {
			bitmap.recycle();
		}

		String dirPath = dir != null ? String.valueOf(dir) : DirMgr.PATH_CROP;
		DirMgr.mkdir(dirPath);
		File out = new File(dirPath, "compress_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(out);
			if (!result.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos)) {
				return path;
			}
		} catch (IOException e) {
			LogMgr.showLog("UploadHelper --> compress failed: " + e.getMessage());
			return path;
		} finally {
			// Runs on every exit from the try, so the result bitmap is released whether saving
			// succeeded, returned false or threw.
			result.recycle();
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return out.getAbsolutePath();
	}

	/**
	 * 文件大小（KB），文件不存在时为0。
	 */
	public static double getFileSizeKb(String path) {
		if (path == null) {
			return 0;
		}
		// File.length() is 0 for a missing file, giving 0 here too; 2048 bytes gives 2.0.
		return new File(path).length() / 1024.0;
	}

	/** Degrees to turn the picture by, from its EXIF orientation. */
	private static int getRotation(String path) {
		// An IOException while reading EXIF, or any orientation other than the three plain
		// rotations (mirrored ones included), means no rotation.
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}
}
