/*
 * Callers add LineSets, set the value range, grid, axes and label format through the chained
 * setters, and then call show. Each onDraw recomputes the chart area from the padding, the
 * value-label widths and the text height. It then draws the grid, the value labels, the axis lines
 * and the first set's point labels, and only then hands over to onDrawData. pointAt scales a value
 * linearly between min and max into that area. While an animation runs, pointAt moves the point
 * from the Animation's start point toward its place. mAnimationTime is the state shared by the
 * ValueAnimator, which writes it, and drawing, which reads it.
 */
package cn.com.welnetro.driver.chartview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the charts: the data sets, the value axis from min to max in steps (labels, optional
 * horizontal grid lines), the point labels under the chart, the axis lines and the entry
 * animation. Subclasses draw the sets with the positions from pointAt.
 */
public abstract class ChartView extends View {

	public enum GridType {
		NONE, HORIZONTAL
	}

	protected final List<LineSet> mData = new ArrayList<LineSet>();

	private final AxisController mXController = new AxisController();
	private final AxisController mYController = new AxisController();
	private float mBorderSpacing = 0;
	private GridType mGridType = GridType.NONE;
	private Paint mGridPaint;
	/**
	 * setAxisBorderValues keeps mStep at least 1, so the label loops always end; with the defaults
	 * min = max = 0 a single label "0" is drawn.
	 */
	private int mMinValue = 0, mMaxValue = 0, mStep = 1;
	private DecimalFormat mLabelsFormat = new DecimalFormat("0");

	protected Animation mAnimation;
	/** elapsed part (0..1) of the running animation; 1 when there is none */
	protected float mAnimationTime = 1;
	private ValueAnimator mAnimator;

	private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Gap between the value labels and the chart area, and between the area and the point labels.
	 */
	private final float mSpacing = Tools.fromDpToPx(6);
	// 图表区域，绘制时计算
	private float mLeft, mTop, mRight, mBottom;

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLabelPaint.setColor(Color.GRAY);
		mLabelPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void reset() {
		if (mAnimator != null) {
			// Cancel before resetting, so a running update listener cannot set mAnimationTime back
			// below 1 afterwards.
			mAnimator.cancel();
		}
		mData.clear();
		mAnimationTime = 1;
		invalidate();
	}

	public void addData(LineSet set) {
		mData.add(set);
	}

	public ChartView setBorderSpacing(float spacing) {
		mBorderSpacing = spacing;
		return this;
	}

	public ChartView setGrid(GridType gridType, Paint paint) {
		mGridType = gridType;
		mGridPaint = paint;
		return this;
	}

	public ChartView setXAxis(boolean hasAxis) {
		mXController.hasAxis = hasAxis;
		return this;
	}

	public ChartView setYAxis(boolean hasAxis) {
		mYController.hasAxis = hasAxis;
		return this;
	}

	public ChartView setXLabels(AxisController.LabelPosition position) {
		mXController.labelsPosition = position;
		return this;
	}

	public ChartView setYLabels(AxisController.LabelPosition position) {
		mYController.labelsPosition = position;
		return this;
	}

	/** The value axis runs from minValue to maxValue with a label (and grid line) every step. */
	public ChartView setAxisBorderValues(int minValue, int maxValue, int step) {
		mMinValue = minValue;
		mMaxValue = maxValue;
		mStep = Math.max(1, step);
		return this;
	}

	public ChartView setLabelsFormat(DecimalFormat format) {
		mLabelsFormat = format;
		return this;
	}

	/** Draws the data, animated when animation is not null. */
	public void show(Animation animation) {
		mAnimation = animation;
		if (mAnimator != null) {
			// Only one animator may write mAnimationTime; the previous one is stopped before a new
			// one starts.
			mAnimator.cancel();
		}
		if (animation == null) {
			mAnimationTime = 1;
			invalidate();
			return;
		}
		// Set to 0 before start, so a draw that comes before the first update already shows the
		// points at their start.
		mAnimationTime = 0;
		mAnimator = ValueAnimator.ofFloat(0, 1);
		mAnimator.setDuration(animation.getDuration());
		// Time advances linearly; the easing is applied per point in Animation.progressAt.
		mAnimator.setInterpolator(new LinearInterpolator());
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animator) {
				mAnimationTime = (Float) animator.getAnimatedValue();
				invalidate();
			}
		});
		mAnimator.start();
	}

	/** Where point index of the set is drawn now (the animation included). */
	protected PointF pointAt(LineSet set, int index) {
		int count = set.values.size();
		float x = xAt(index, count);
		// Range is at least 1, so min == max does not divide by zero. With min 0 and max 100,
		// value 25 sits a quarter of the way from mBottom to mTop.
		float range = Math.max(1, mMaxValue - mMinValue);
		float y = mBottom - (set.values.get(index) - mMinValue) / range * (mBottom - mTop);
		if (mAnimation == null || mAnimationTime >= 1) {
			return new PointF(x, y);
		}
		// A negative start fraction keeps the point's own coordinate. x is measured from the left
		// and y from the bottom, so a start y of 0 makes the points rise from the x axis.
		float startX = mAnimation.getStartX() < 0 ? x : mLeft + mAnimation.getStartX() * (mRight - mLeft);
		float startY = mAnimation.getStartY() < 0 ? y : mBottom - mAnimation.getStartY() * (mBottom - mTop);
		float progress = mAnimation.progressAt(index, count, mAnimationTime);
		// Linear mix of start and target: progress 0 is the start point and 1 is the final place.
		return new PointF(startX + (x - startX) * progress, startY + (y - startY) * progress);
	}

	/** x of point index of count: spread evenly between the border spacings */
	private float xAt(int index, int count) {
		// Example: left 0, right 100, spacing 10 and 5 points give x = 10, 30, 50, 70, 90. A
		// single point is centred.
		return count <= 1 ? (mLeft + mRight) / 2
				: mLeft + mBorderSpacing + index * (mRight - mLeft - 2 * mBorderSpacing) / (count - 1);
	}

	/** Draws the data sets inside the chart area. */
	protected abstract void onDrawData(Canvas canvas);

	@Override
	protected void onDraw(Canvas canvas) {
		Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
		float textHeight = fm.descent - fm.ascent;

		// 纵轴标签宽度决定图表左边界
		float labelWidth = 0;
		if (mYController.labelsPosition == AxisController.LabelPosition.OUTSIDE) {
			// The widest formatted value label sets the left edge of the chart area.
			for (int value = mMinValue; value <= mMaxValue; value += mStep) {
				labelWidth = Math.max(labelWidth, mLabelPaint.measureText(mLabelsFormat.format(value)));
			}
		}
		mLeft = getPaddingLeft() + (labelWidth > 0 ? labelWidth + mSpacing : 0);
		mRight = getWidth() - getPaddingRight();
		// Half a text height of headroom keeps the top value label, centred on mTop, from being
		// clipped.
		mTop = getPaddingTop() + textHeight / 2;
		// When point labels are shown, a row of text plus the spacing is reserved under the area.
		mBottom = getHeight() - getPaddingBottom()
				- (mXController.labelsPosition == AxisController.LabelPosition.OUTSIDE ? textHeight + mSpacing : 0);

		// Same scaling as pointAt, so the grid lines and value labels line up with the points.
		float range = Math.max(1, mMaxValue - mMinValue);
		mLabelPaint.setTextAlign(Paint.Align.RIGHT);
		for (int value = mMinValue; value <= mMaxValue; value += mStep) {
			float y = mBottom - (value - mMinValue) / range * (mBottom - mTop);
			if (mGridType == GridType.HORIZONTAL && mGridPaint != null) {
				canvas.drawLine(mLeft, y, mRight, y, mGridPaint);
			}
			if (labelWidth > 0) {
				// ascent is negative, so subtracting (ascent + descent) / 2 centres the text
				// vertically on the grid line.
				canvas.drawText(mLabelsFormat.format(value), mLeft - mSpacing, y - (fm.ascent + fm.descent) / 2, mLabelPaint);
			}
		}
		if (mXController.hasAxis) {
			canvas.drawLine(mLeft, mBottom, mRight, mBottom, mLabelPaint);
		}
		if (mYController.hasAxis) {
			canvas.drawLine(mLeft, mTop, mLeft, mBottom, mLabelPaint);
		}
		// With no data only the grid, the value labels and the axes are drawn, and onDrawData is
		// never called.
		if (mData.isEmpty()) {
			return;
		}
		// 横轴标签取第一条线的标签
		if (mXController.labelsPosition == AxisController.LabelPosition.OUTSIDE) {
			mLabelPaint.setTextAlign(Paint.Align.CENTER);
			LineSet first = mData.get(0);
			// The baseline is placed so the text's descent ends at the bottom padding.
			float baseline = getHeight() - getPaddingBottom() - fm.descent;
			for (int i = 0; i < first.labels.size(); i++) {
				// addPoints keeps labels and values equal in number, so xAt with the label count
				// puts each label under its point.
				canvas.drawText(first.labels.get(i), xAt(i, first.labels.size()), baseline, mLabelPaint);
			}
		}
		onDrawData(canvas);
	}
}
