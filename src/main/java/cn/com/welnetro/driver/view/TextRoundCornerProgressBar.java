/*
 * Draws a rounded bar across the view's full size in the base colour, with one line of white text
 * centred on it. Only setProgressText changes what is drawn. The measured height is the text's
 * line height plus the vertical padding.
 */
package cn.com.welnetro.driver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.com.welnetro.driver.R;

/**
 * Rounded bar with a centred text (the compared values of the car PK page).
 */
public class TextRoundCornerProgressBar extends View {

	private String mProgressText = "";
	private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();

	public TextRoundCornerProgressBar(Context context) {
		super(context);
		init();
	}

	public TextRoundCornerProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TextRoundCornerProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mBarPaint.setColor(getResources().getColor(R.color.base));
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		// 12 sp, scaled by the user's font size setting.
		mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setProgressText(String text) {
		mProgressText = text;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		int height = (int) (fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
		// The width follows the parent's spec; the height is the text height plus padding, capped
		// or replaced by an AT_MOST or EXACTLY spec.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mRect.set(0, 0, getWidth(), getHeight());
		// A radius of half the height makes both ends full semicircles.
		float radius = getHeight() / 2f;
		canvas.drawRoundRect(mRect, radius, radius, mBarPaint);
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		// Centres the glyphs vertically. With height 30, ascent -11 and descent 3, the baseline is
		// 15 - (-8)/2 = 19.
		float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
		canvas.drawText(mProgressText, getWidth() / 2f, baseline, mTextPaint);
	}
}
