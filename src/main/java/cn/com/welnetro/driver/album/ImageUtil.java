/*
 * Helpers for Universal Image Loader and bitmap decoding. One builds display options with separate
 * placeholder, empty-URI and failure images. Another decodes a file at a quarter of its size, and
 * a third passes a display request to the shared ImageLoader.
 */
package cn.com.welnetro.driver.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageUtil {

	public static void initImageLoader(Context context) {

		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

		int width = (displayMetrics.widthPixels / 10) * 12;
		int height = (displayMetrics.heightPixels / 10) * 12;
	}

	/**
	 * 返回一个显示参数 Options
	 * 
	 * @param emptyUri
	 *            占位图
	 * @param noFoundUri
	 *            空地址图
	 * @param faileUri
	 *            失败图
	 */
	public static DisplayImageOptions getOptions(int emptyUri, int noFoundUri, int faileUri) {

		// 创建一个DisplayImageoptions对象
		DisplayImageOptions options = null;

		// 通过DisplayImageOpitons.Builder() 创建出 DisplayImageOptions对象
		options = new DisplayImageOptions.Builder() //
				.showStubImage(emptyUri)// 设置图片加载期间显示的图片
				.showImageForEmptyUri(noFoundUri)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(faileUri)// 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory()// 设置下载的图片是否缓存在内存中
				.cacheOnDisc()// 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)// 设置图片的显示比例
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.displayer(new SimpleBitmapDisplayer())
				.build();// 构建完成

		// 返回生成的对象
		return options;
	}

	/**
	 * 根据路径以缩小的尺寸取出bitmap
	 * 
	 * @param path
	 *            路径
	 */
	public static Bitmap getBitmapFromPathInSmallSize(String path) {

		Bitmap bitmap = null;

		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Keeps every fourth pixel in each direction, so a 4000x3000 image decodes to 1000x750,
		// one sixteenth of the memory.
		opt.inSampleSize = 4;
		// decodeFile returns null when the path cannot be read or decoded, so callers must handle
		// null.
		bitmap = BitmapFactory.decodeFile(path, opt);

		return bitmap;
	}

	/**
	 * 显示图片
	 * 
	 * @param uri
	 *            图片地址(http://, file://, drawable:// ...)
	 * @param listener
	 *            加载监听,可为null
	 */
	public static void showImage(String uri, ImageView view, DisplayImageOptions opts, ImageLoadingListener listener) {
		// Goes through the ImageLoader singleton, which must already be configured before this is
		// called.
		ImageLoader.getInstance().displayImage(uri, view, opts, listener);
	}
}
