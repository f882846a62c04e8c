package cn.com.welnetro.driver.util;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Image preparation for text recognition.
 */
public class ImageOCRUtil {

	/**
	 * Returns a black-and-white copy of the bitmap: grey level by luminance, then a threshold at
	 * the mean grey level. Null gives null.
	 */
	public static Bitmap doPretreatment(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		long sum = 0;
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			int grey = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
			pixels[i] = grey;
			sum += grey;
		}
		int threshold = pixels.length == 0 ? 128 : (int) (sum / pixels.length);
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = pixels[i] > threshold ? Color.WHITE : Color.BLACK;
		}
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}
}
