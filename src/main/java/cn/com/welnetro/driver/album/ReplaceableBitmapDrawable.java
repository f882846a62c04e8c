package cn.com.welnetro.driver.album;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Drawable that shows a placeholder bitmap until setBitmap hands it the loaded one; isLoaded
 * tells which of the two it shows. The bitmap is scaled to the bounds.
 */
public class ReplaceableBitmapDrawable extends Drawable {

	private Bitmap mBitmap;
	private boolean mLoaded = false;
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public ReplaceableBitmapDrawable(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		mLoaded = true;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		if (mBitmap != null) {
			canvas.drawBitmap(mBitmap, null, getBounds(), mPaint);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		mPaint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
