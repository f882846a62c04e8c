package cn.com.welnetro.driver.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * ImageView of the picture viewer: it shows the whole photo (fit centre) and reports taps on the
 * photo through setOnPhotoTapListener. A long-click listener keeps working.
 */
public class PhotoView extends ImageView {

	private final PhotoViewAttacher mAttacher;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		mAttacher = new PhotoViewAttacher(this);
	}

	public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
		mAttacher.setOnPhotoTapListener(listener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mAttacher.onTouchEvent(event);
		super.onTouchEvent(event);
		return true;
	}
}
