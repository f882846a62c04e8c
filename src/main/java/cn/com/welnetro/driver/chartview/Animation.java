package cn.com.welnetro.driver.chartview;

/**
 * Entry animation of a chart: each point moves from a start point to its place, eased. The start
 * point is given as fractions of the chart area (x from the left, y from the bottom); -1 keeps the
 * point's own coordinate. The overlap factor says how much the points' moves overlap in time
 * (1: all together, 0: one after the other, in the given order or else left to right). An alpha
 * of 1 or more fades the lines in that many times faster than they move; -1 draws them opaque.
 */
public class Animation {

	private static final long DEFAULT_DURATION = 1000;

	private long mDuration = DEFAULT_DURATION;
	private BaseEasingMethod mEasing = new QuintEaseOut();
	private int mAlpha = -1;
	private float mOverlapFactor = 1;
	private int[] mOrder;
	private float mStartX = -1;
	private float mStartY = 0;

	public Animation setEasing(BaseEasingMethod easing) {
		mEasing = easing;
		return this;
	}

	public Animation setAlpha(int alpha) {
		mAlpha = alpha;
		return this;
	}

	public Animation setOverlap(float factor, int[] order) {
		mOverlapFactor = Math.max(0, Math.min(1, factor));
		mOrder = order;
		return this;
	}

	public Animation setStartPoint(float x, float y) {
		mStartX = x;
		mStartY = y;
		return this;
	}

	long getDuration() {
		return mDuration;
	}

	float getStartX() {
		return mStartX;
	}

	float getStartY() {
		return mStartY;
	}

	/** 0..255 alpha of the lines at the elapsed part time */
	int alphaAt(float time) {
		return mAlpha < 1 ? 255 : (int) (255 * Math.min(1, time * mAlpha));
	}

	/** Eased progress (0..1) of point index of count at the elapsed part time. */
	float progressAt(int index, int count, float time) {
		int rank = index;
		if (mOrder != null) {
			for (int r = 0; r < mOrder.length; r++) {
				if (mOrder[r] == index) {
					rank = r;
				}
			}
		}
		float window = count <= 1 ? 1 : 1f / (1 + (count - 1) * (1 - mOverlapFactor));
		float start = rank * window * (1 - mOverlapFactor);
		return mEasing.next(Math.max(0, Math.min(1, (time - start) / window)));
	}
}
