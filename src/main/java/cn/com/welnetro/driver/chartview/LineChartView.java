/*
 * For each set, clamps the begin and end indexes to the values list, strokes one path through the
 * pointAt positions and then draws the dots. Dots are filled and, when a stroke thickness is set,
 * also outlined. Line and dots share one alpha taken from the animation. The Paint and Path are
 * reused across sets and frames, so each set resets the path and reapplies every paint setting it
 * needs.
 */
package cn.com.welnetro.driver.chartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;

/**
 * Line chart: each LineSet is drawn as straight segments between its points, with dots on the
 * points when the set has them.
 */
public class LineChartView extends ChartView {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();

	public LineChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDrawData(Canvas canvas) {
		// With an Animation alpha of 2, time 0.25 gives 127; with no alpha set it gives 255.
		int alpha = mAnimation == null ? 255 : mAnimation.alphaAt(mAnimationTime);
		for (LineSet set : mData) {
			int begin = Math.max(0, set.begin);
			// end defaults to Integer.MAX_VALUE, so clamping to the last index draws the whole
			// set. An empty set gives end -1 and is skipped.
			int end = Math.min(set.values.size() - 1, set.end);
			if (end < begin) {
				continue;
			}
			PointF[] points = new PointF[end - begin + 1];
			mPath.reset();
			for (int i = begin; i <= end; i++) {
				PointF point = pointAt(set, i);
				// Kept so the dots are drawn at exactly the same animated positions as the line in
				// this frame.
				points[i - begin] = point;
				if (i == begin) {
					mPath.moveTo(point.x, point.y);
				} else {
					mPath.lineTo(point.x, point.y);
				}
			}
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(set.lineThickness);
			mPaint.setColor(set.lineColor);
			// setColor also replaces the alpha with the colour's own, so the alpha is applied
			// after every setColor.
			mPaint.setAlpha(alpha);
			canvas.drawPath(mPath, mPaint);

			if (set.hasDots) {
				for (PointF point : points) {
					mPaint.setStyle(Paint.Style.FILL);
					mPaint.setColor(set.dotsColor);
					mPaint.setAlpha(alpha);
					canvas.drawCircle(point.x, point.y, set.dotsRadius, mPaint);
					if (set.dotsStrokeThickness > 0) {
						mPaint.setStyle(Paint.Style.STROKE);
						mPaint.setStrokeWidth(set.dotsStrokeThickness);
						mPaint.setColor(set.dotsStrokeColor);
						mPaint.setAlpha(alpha);
						canvas.drawCircle(point.x, point.y, set.dotsRadius, mPaint);
					}
				}
			}
		}
	}
}
