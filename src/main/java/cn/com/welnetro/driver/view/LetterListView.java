/*
 * Draws the 29 labels of LETTERS in equal horizontal strips of the view's height and maps the
 * touch Y to a strip index. dispatchTouchEvent handles every event itself. Down and move events
 * pass the strip under the finger to letterTouched, which reports it only when it differs from
 * choose; up or cancel clears the highlight. choose and showBkg are the state shared with onDraw,
 * which uses them to colour the touched label and shade the background.
 */
package cn.com.welnetro.driver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index bar of the city list: "定位", "热门", "全部" and A-Z, one above the other. Touching
 * or sliding over it reports the letter under the finger each time it changes.
 */
public class LetterListView extends View {

	/**
	 * 字母改变时的回调
	 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	/**
	 * The order fixes each strip's index: 0 is 定位 at the top, 3 is A and 28 is Z.
	 */
	private static final String[] LETTERS = { "定位", "热门", "全部", "A", "B",
			"C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	// 当前按下的字母位置，-1表示没有
	private int choose = -1;
	// 按下时显示背景
	private boolean showBkg = false;
	private Paint paint = new Paint();

	public LetterListView(Context context) {
		super(context);
		init();
	}

	public LetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		paint.setAntiAlias(true);
		// 11 sp converted to pixels, so the label size follows the user's font scale.
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				11, getResources().getDisplayMetrics()));
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showBkg) {
			canvas.drawColor(Color.parseColor("#40000000"));
		}
		int width = getWidth();
		// Example: a 580 px tall view gives each of the 29 labels a 20 px strip.
		float singleHeight = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color
					.parseColor("#515151"));
			paint.setFakeBoldText(i == choose);
			// Centres each label horizontally by subtracting half its measured width from the
			// middle.
			float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
			// Baseline near the bottom of the letter's slot.
			float yPos = singleHeight * i + singleHeight
					- (singleHeight - paint.getTextSize()) / 2;
			canvas.drawText(LETTERS[i], xPos, yPos, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Example: Y = 130 in a 580 px view gives 130 / 580 * 29 = 6.5, truncated to 6, which is
		// D. A finger slightly above the top truncates to 0. Indexes of 29 or more, or -1 or less,
		// are ignored by letterTouched.
		int c = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			showBkg = true;
			letterTouched(c);
			break;
		case MotionEvent.ACTION_MOVE:
			letterTouched(c);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			showBkg = false;
			choose = -1;
			invalidate();
			break;
		}
		// Returning true keeps the rest of the gesture coming to this view, including moves
		// outside it.
		return true;
	}

	// Reports the letter at index c when it differs from the one last reported.
	private void letterTouched(int c) {
		// Skipping c == choose stops the same letter from being reported on every move event.
		if (c != choose && c >= 0 && c < LETTERS.length) {
			choose = c;
			if (onTouchingLetterChangedListener != null) {
				onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
			}
		}
		// Redraws even when nothing was reported, so the shading set on ACTION_DOWN appears.
		invalidate();
	}
}
