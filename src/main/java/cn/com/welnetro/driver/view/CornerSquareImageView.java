/*
 * Clips the ImageView's drawing to a rounded rectangle covering the whole view, rebuilt on every
 * draw so it follows size changes.
 */
package cn.com.welnetro.driver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with rounded corners (photo thumbnails of the input forms and push messages).
 */
public class CornerSquareImageView extends ImageView {

	/** 圆角半径(dp) */
	private static final float CORNER_RADIUS = 6;

	/**
	 * Path and rectangle are reused on each draw so onDraw allocates nothing per frame.
	 */
	private final Path mClipPath = new Path();
	private final RectF mRect = new RectF();

	public CornerSquareImageView(Context context) {
		super(context);
	}

	public CornerSquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CornerSquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Converts the dp radius to pixels. On a density-2.0 screen, 6 dp becomes a 12 px corner.
		float radius = CORNER_RADIUS * getResources().getDisplayMetrics().density;
		mRect.set(0, 0, getWidth(), getHeight());
		mClipPath.reset();
		mClipPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
		// save and restore keep the rounded clip from affecting anything drawn on the canvas after
		// this view.
		canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
