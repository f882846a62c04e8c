/*
 * Draws five stars as paths it builds itself. Each star is first painted light grey, then painted
 * again in the base colour inside a clip whose width is that star's share of the rating. onMeasure
 * sizes each star to the available height and derives the total width from it; onDraw repeats the
 * same spacing from the actual height. setRating is the only input, and it triggers a redraw.
 */
package cn.com.welnetro.driver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import cn.com.welnetro.driver.R;

/**
 * Read-only rating of five stars. setRating fills the stars from the left, fractions included
 * (3.5 fills three and a half stars).
 */
public class SDRatingBar extends View {

	private static final int STAR_COUNT = 5;
	/** 默认星星大小(dp) */
	private static final int DEFAULT_STAR_SIZE = 16;

	private float mRating;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mStar = new Path();

	public SDRatingBar(Context context) {
		super(context);
	}

	public SDRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SDRatingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setRating(float rating) {
		// Clamped to 0..5, so 7 draws five full stars and -1 draws none.
		mRating = Math.max(0, Math.min(STAR_COUNT, rating));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) (DEFAULT_STAR_SIZE * getResources().getDisplayMetrics().density);
		// The default height is 16 dp plus vertical padding, unless the parent's spec fixes or
		// limits it.
		int height = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		// Each star is a square whose side is the height left after vertical padding.
		int star = height - getPaddingTop() - getPaddingBottom();
		// 星星之间留四分之一星宽的间隔
		int width = resolveSize(star * STAR_COUNT + star / 4 * (STAR_COUNT - 1) + getPaddingLeft() + getPaddingRight(),
				widthMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = getHeight() - getPaddingTop() - getPaddingBottom();
		// Example: a 40 px star gives a step of 40 + 10 = 50 px, matching the gap used in
		// onMeasure. The size is truncated before dividing, so the gap is a whole number of
		// pixels.
		float step = size + (int) size / 4;
		int fillColor = getResources().getColor(R.color.base);
		for (int i = 0; i < STAR_COUNT; i++) {
			float left = getPaddingLeft() + i * step;
			buildStar(left, getPaddingTop(), size);
			mPaint.setColor(Color.LTGRAY);
			canvas.drawPath(mStar, mPaint);
			// Example with rating 3.5: stars 0 to 2 get fill 1, star 3 gets 0.5 and is coloured up
			// to its middle, and star 4 gets -0.5 and stays grey.
			float fill = Math.min(1, mRating - i);
			if (fill > 0) {
				canvas.save();
				canvas.clipRect(left, getPaddingTop(), left + size * fill, getPaddingTop() + size);
				mPaint.setColor(fillColor);
				canvas.drawPath(mStar, mPaint);
				canvas.restore();
			}
		}
	}

	/** 五角星：外顶点与内顶点交替 */
	private void buildStar(float left, float top, float size) {
		float cx = left + size / 2, cy = top + size / 2;
		// The inner radius, 0.4 of the outer, controls how narrow the points are.
		float outer = size / 2, inner = outer * 0.4f;
		mStar.reset();
		for (int i = 0; i < 10; i++) {
			// Ten vertices 36 degrees apart, starting straight up at -90 degrees. Even i are the
			// five points and odd i the notches between them.
			double angle = Math.PI / 5 * i - Math.PI / 2;
			float r = i % 2 == 0 ? outer : inner;
			float x = cx + (float) (r * Math.cos(angle));
			float y = cy + (float) (r * Math.sin(angle));
			if (i == 0) {
				mStar.moveTo(x, y);
			} else {
				mStar.lineTo(x, y);
			}
		}
		mStar.close();
	}
}
