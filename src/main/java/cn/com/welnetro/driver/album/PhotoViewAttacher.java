/*
 * Turns touch events forwarded by the owning view through onTouchEvent into confirmed single taps
 * via a GestureDetector. It then maps each tap onto the drawable's displayed area. A tap outside
 * the photo, or one made with no drawable or no listener, is reported as unhandled.
 */
package cn.com.welnetro.driver.album;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Tap handling of a PhotoView: a confirmed single tap on the shown photo reaches the
 * OnPhotoTapListener with the tap's position as fractions (0..1) of the photo's width and height.
 */
public class PhotoViewAttacher extends GestureDetector.SimpleOnGestureListener {

	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	private final ImageView mImageView;
	private final GestureDetector mGestureDetector;
	private OnPhotoTapListener mPhotoTapListener;

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		mGestureDetector = new GestureDetector(imageView.getContext(), this);
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		mPhotoTapListener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		Drawable drawable = mImageView.getDrawable();
		if (mPhotoTapListener == null || drawable == null) {
			return false;
		}
		// 图片在控件中的显示区域
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		// The image matrix maps drawable pixels to the content area, and the padding offset moves
		// that rect into view coordinates, which MotionEvent also uses. For example, a 200x100
		// photo shown at left 10, top 50 with size 400x200 turns a tap at (210, 150) into (0.5,
		// 0.5).
		mImageView.getImageMatrix().mapRect(rect);
		rect.offset(mImageView.getPaddingLeft(), mImageView.getPaddingTop());
		if (!rect.contains(e.getX(), e.getY())) {
			return false;
		}
		mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
		return true;
	}
}
