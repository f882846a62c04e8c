/*
 * Provides small animation helpers and two custom drawables for Android views. Every animated
 * helper goes through animate(), which drives a throwaway GetSeter's "progress" property from 0 to
 * 1 and hands each frame to a listener. Each listener turns that fraction into a padding or margin
 * value with from + offset * value. The layout helpers measure the view first to learn how far to
 * slide it. duration_per, which comes from Density, scales the duration of animateLayout(View,
 * boolean) by the distance travelled.
 */
package cn.com.welnetro.driver.util.animUtil;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

public class AnimUtil {
	/**
	 * Fills the top half of its bounds with one color and the bottom half with another. For
	 * example, a 2 px tall divider gets one row of each color.
	 */
	public static class DividerDrawable extends ColorDrawable {

		private final Paint mPaint = new Paint();

		private final int mTopColor, mBottomColor;

		public DividerDrawable(int topColor, int bottomColor) {
			mPaint.setAntiAlias(true);
			mTopColor = topColor;
			mBottomColor = bottomColor;
		}

		@Override
		public void draw(Canvas canvas) {
			Rect bounds = getBounds();
			mPaint.setColor(mTopColor);
			canvas.drawRect(new RectF(bounds.left, bounds.top, bounds.right,
					bounds.top + bounds.height() / 2.0f), mPaint);
			mPaint.setColor(mBottomColor);
			canvas.drawRect(new RectF(bounds.left,
					bounds.top + bounds.height() / 2.0f,
					bounds.right, bounds.bottom), mPaint);
		}
	}

	/**
	 * Uses an AccelerateDecelerateInterpolator; the animator is started before it is returned.
	 */
	public static ObjectAnimator animate(long duration,
			AnimatorUpdateListener lis) {
		return animate(duration, new AccelerateDecelerateInterpolator(), lis);

	}

	/**
	 * A new GetSeter starts with progress 0, so ofFloat with a single target value animates 0 to 1
	 * through the getter and setter. Listeners therefore read a Float fraction from
	 * getAnimatedValue().
	 */
	public static ObjectAnimator animate(long duration,
			Interpolator interpolator, AnimatorUpdateListener lis) {
		// animates a dummy "progress" property from its current value to 1
		ObjectAnimator anim = ObjectAnimator.ofFloat(new GetSeter(), "progress",
				1f);
		anim.setInterpolator(interpolator);
		anim.setDuration(duration);
		anim.addUpdateListener(lis);
		anim.start();
		return anim;
	}

	/**
	 * Each frame sets the top padding to from + offset * fraction over 200 ms. For example, from
	 * 10 and offset 20 gives 20 at the midpoint. The other three paddings are read again on every
	 * frame, so they are kept as they are.
	 */
	public static void animatePaddingTop(View view, final int from,
			final int offset) {
		animate(200l, new AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				int toPadTop = (int) (from + offset * value);
				int oB = view.getPaddingBottom();
				int oL = view.getPaddingLeft();
				int oR = view.getPaddingRight();
				view.setPadding(oL, toPadTop, oR, oB);
			}
		});
	}

	public static void animateMarginTop(View view, final int to) {
		// Throws ClassCastException unless the view's layout params are MarginLayoutParams.
		final MarginLayoutParams lp = (MarginLayoutParams) view
				.getLayoutParams();
		final int from = lp.topMargin;
		final int offset = to - from;
		animate(200l, new AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				lp.topMargin = (int) (from + offset * value);
				// The same params object is changed in place and set again, so the view picks up
				// the new margin.
				view.setLayoutParams(lp);
			}
		});

	}

	public static void animatePaddingTopTo(View view, final int toPadTop) {
		final int from = view.getPaddingTop();
		animatePaddingTop(view, view.getPaddingTop(), toPadTop - from);
	}

	public static void animatePaddingTopOffset(View view, final int offset) {
		animatePaddingTop(view, view.getPaddingTop(), offset);
	}

	/**
	 * Target object for the animator's "progress" property; its getProgress/setProgress pair is
	 * what the property name resolves to.
	 */
	static class GetSeter {
		float progress;

		public float getProgress() {
			return this.progress;
		}

		public void setProgress(float progress) {
			this.progress = progress;
		}
	}
	/**
	 * Integer division, truncated per pixel and at least 1. At density 2, dp2Px(10) is 20, 30 / 20
	 * is 1, and the result is 1 ms per pixel. At density 1 the result is 3.
	 */
	public static final long duration_per=Math.max(1, 30/Density.dp2Px(10));

	/**
	 * Draws a full disc in the background color, then a wedge in the sweep color. The wedge starts
	 * at 12 o'clock and runs counter-clockwise, because the sweep is negative, through sweepAngle
	 * degrees.
	 */
	public static class SweepDrawable extends ColorDrawable {

		private int sweepAngle = 0;
		private int backgroundColor = 0;
		private int sweepColor = 0;

		private final Paint mPaint = new Paint();

		public SweepDrawable(int backgroundColor, int sweepColor) {
			super();
			mPaint.setAntiAlias(true);
			this.backgroundColor = backgroundColor;
			this.sweepColor = sweepColor;
		}

		public void setSweepAngle(int angle) {

			sweepAngle = angle;
			invalidateSelf();
		}

		@Override
		public void draw(Canvas canvas) {

			mPaint.setColor(backgroundColor);
			canvas.drawArc(new RectF(getBounds()), 0, 360, true, mPaint);
			mPaint.setColor(sweepColor);
			canvas.drawArc(new RectF(getBounds()), -90, -sweepAngle, true,
					mPaint);
		}

	}

	/**
	 * Toggles a view by sliding its top padding over 400 ms. The return value is true when the
	 * call is showing the view and false when it is hiding it.
	 */
	public static boolean animateLayout(final View layout) {
		final int paddingLeft = layout.getPaddingLeft(), paddingRight = layout
				.getPaddingRight(), paddingButtom = layout.getPaddingBottom();
		final int vf = layout.getVisibility();
		int padingFrom = 0, padingOffset = 0;
		// Hiding goes from top padding 0 to minus the measured height. The view is set to GONE
		// only on the final frame, where the fraction reaches 1.
		if (vf == View.VISIBLE) {
			MeasureUtil.measureView(layout);
			padingFrom = 0;
			padingOffset = -layout.getMeasuredHeight();
		} else {
			// Showing makes the view VISIBLE and clears its top padding so the measurement gives
			// the full height. It then starts at that height negated and slides to 0.
			layout.setVisibility(View.VISIBLE);
			layout.setPadding(paddingLeft, 0, paddingRight, paddingButtom);
			MeasureUtil.measureView(layout);
			padingFrom = -layout.getMeasuredHeight();
			padingOffset = 0 - padingFrom;
			layout.setPadding(paddingLeft, padingFrom, paddingRight,
					paddingButtom);
		}
		final int from = padingFrom;
		final int offset = padingOffset;
		long duration = 400;
		Log.i("animateLayout", "duration=" + duration);
		animate(duration, new AccelerateDecelerateInterpolator(),
				new AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						float value = (Float) animation.getAnimatedValue();
						int top = (int) (from + offset * value);
						layout.setPadding(paddingLeft, top, paddingRight,
								paddingButtom);
						if (value >= 1f && vf == View.VISIBLE) {
							layout.setVisibility(View.GONE);
						}
					}
				});
		return vf != View.VISIBLE;
	}

	/**
	 * Works like animateLayout(View) but slides horizontally. It animates the left padding against
	 * the measured width, so the local named top actually holds the left padding.
	 */
	public static boolean animateLayoutLeft(final View layout) {
		final int paddingTop = layout.getPaddingTop(), paddingRight = layout
				.getPaddingRight(), paddingButtom = layout.getPaddingBottom();
		final int vf = layout.getVisibility();
		int padingFrom = 0, padingOffset = 0;
		if (vf == View.VISIBLE) {
			MeasureUtil.measureView(layout);
			padingFrom = 0;
			padingOffset = -layout.getMeasuredWidth();
		} else {
			layout.setVisibility(View.VISIBLE);
			layout.setPadding(0, paddingTop, paddingRight, paddingButtom);
			MeasureUtil.measureView(layout);
			padingFrom = -layout.getMeasuredWidth();
			padingOffset = 0 - padingFrom;
			layout.setPadding(padingFrom, paddingTop, paddingRight,
					paddingButtom);
		}
		final int from = padingFrom;
		final int offset = padingOffset;
		long duration = 400;
		Log.i("animateLayout", "duration=" + duration);
		animate(duration, new AccelerateDecelerateInterpolator(),
				new AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						float value = (Float) animation.getAnimatedValue();
						int top = (int) (from + offset * value);
						layout.setPadding(top, paddingTop, paddingRight,
								paddingButtom);
						if (value >= 1f && vf == View.VISIBLE) {
							layout.setVisibility(View.GONE);
						}
					}
				});
		return vf != View.VISIBLE;
	}

	/**
	 * Sets the new image, then spins the view from 180 to 0 degrees about its center over 400 ms.
	 */
	public static void showRotate(ImageView v, int resid) {
		final float center = 0.5f;
		RotateAnimation rotateAnimation = new RotateAnimation(180, 0,
				Animation.RELATIVE_TO_SELF, center, Animation.RELATIVE_TO_SELF,
				center);
		// 设置动画执行的时间
		rotateAnimation.setDuration(400);
		v.setImageResource(resid);
		v.startAnimation(rotateAnimation);
	}

	/**
	 * @param view
	 * @param show
	 */
	public static void animateLayout(View view, boolean show) {
		final View layout = view;
		int padingFrom = 0, padingOffset = 0;

		// A negative top padding counts as hidden. In that state, hiding does nothing and showing
		// slides the padding back to 0.
		if (layout.getPaddingTop() < 0) {
			if (!show)
				return;
			padingFrom = layout.getPaddingTop();
			padingOffset = -padingFrom;
		} else {
			if (show) {
				// A view whose padding is at least 0 but has no height yet is passed to
				// MeasureUtil.hideLayout and the call is retried. Any other show request returns
				// without animating.
				if (layout.getHeight() <= 0) {
					MeasureUtil.hideLayout(layout);
					animateLayout(layout, show);
				}

				return;
			} else {
				padingFrom = 0;
				// Uses the laid-out height when there is one and falls back to a measured height
				// before the first layout.
				if (layout.getHeight() > 0) {
					padingOffset = -layout.getHeight();
				} else {
					MeasureUtil.measureView(layout);
					padingOffset = -layout.getMeasuredHeight();
				}
			}
		}
		final int from = padingFrom;
		final int offset = padingOffset;
		// The duration grows with distance. For example, duration_per 1 and offset -300 give 300
		// ms.
		long duration = duration_per * Math.abs(offset);
		Log.i("animateLayout", "duration=" + duration);
		animate(duration, new AccelerateDecelerateInterpolator(),
				new AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				int top = (int) (from + offset * value);
				// Every frame sets the left, right and bottom padding to 0.
				layout.setPadding(0, top, 0, 0);
			}
		});

	}

}
