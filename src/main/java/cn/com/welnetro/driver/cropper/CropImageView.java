/*
 * Keeps both the displayed image and the crop rectangle in view coordinates. updateRects
 * recomputes the image's on-screen rectangle from the drawable size, the image matrix and the
 * padding, and gives an empty crop rectangle a default place. Drawing, touch handling and cropping
 * each call updateRects first, so the crop always matches the current layout. Setting a bitmap,
 * switching the ratio mode or resizing the view empties the crop, so its next use re-centres it. A
 * touch down picks a handle, move events drag or resize, and any other action ends the gesture.
 */
package cn.com.welnetro.driver.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * ImageView for editing a bitmap: it rotates the bitmap in place and, while the crop view is
 * shown, draws a crop rectangle over the image that can be moved (drag inside) and resized (drag
 * a corner), always inside the image. getCroppedImage cuts the rectangle's region out of the
 * bitmap. With a fixed aspect ratio the rectangle stays square.
 */
public class CropImageView extends ImageView {

	/**
	 * Which part of the crop rectangle the current gesture drags; it is chosen on ACTION_DOWN and
	 * used by each ACTION_MOVE.
	 */
	private static final int HANDLE_NONE = 0;
	private static final int HANDLE_MOVE = 1;
	private static final int HANDLE_LEFT_TOP = 2;
	private static final int HANDLE_RIGHT_TOP = 3;
	private static final int HANDLE_LEFT_BOTTOM = 4;
	private static final int HANDLE_RIGHT_BOTTOM = 5;

	private Bitmap mBitmap;
	private boolean mShowCrop = false;
	private boolean mFixedAspectRatio = false;

	/** 裁剪框和图片在控件中的位置 */
	private final RectF mCropRect = new RectF();
	private final RectF mImageRect = new RectF();

	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mDimPaint = new Paint();
	/**
	 * 24dp touch tolerance around each corner; twice this value is also the smallest crop size.
	 */
	private final float mTouchRadius;
	private int mHandle = HANDLE_NONE;
	private float mLastX, mLastY;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mTouchRadius = 24 * density;
		setScaleType(ScaleType.FIT_CENTER);
		mBorderPaint.setColor(Color.WHITE);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(2 * density);
		// Translucent black, laid over the image outside the crop.
		mDimPaint.setColor(0x99000000);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		mBitmap = bm;
		// Emptied so the next updateRects centres a new crop on this image.
		mCropRect.setEmpty();
		super.setImageBitmap(bm);
	}

	public Bitmap getCurrentBitmap() {
		return mBitmap;
	}

	/** 顺时针旋转 degrees 度(负数为逆时针) */
	public void rotateImage(int degrees) {
		if (mBitmap == null) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// Rotates with the given matrix into a new bitmap, whose width and height swap for 90
		// degrees. Going through setImageBitmap also resets the crop.
		setImageBitmap(Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true));
	}

	public void showCropView() {
		mShowCrop = true;
		invalidate();
	}

	public void hideCropView() {
		mShowCrop = false;
		invalidate();
	}

	public void setFixedAspectRatio(boolean fixedAspectRatio) {
		mFixedAspectRatio = fixedAspectRatio;
		mCropRect.setEmpty();
		invalidate();
	}

	/** 裁剪框所框住的那部分位图 */
	public Bitmap getCroppedImage() {
		// Without a bitmap, or before the drawable has a size, the whole bitmap is returned.
		if (mBitmap == null || !updateRects()) {
			return mBitmap;
		}
		// Converts view pixels to bitmap pixels. Example: a 2000-px-wide bitmap shown 500 px wide
		// gives a scale of 4, so a crop 50 px right of the image edge starts at x = 200.
		float scaleX = mBitmap.getWidth() / mImageRect.width();
		float scaleY = mBitmap.getHeight() / mImageRect.height();
		int x = Math.max(0, Math.round((mCropRect.left - mImageRect.left) * scaleX));
		int y = Math.max(0, Math.round((mCropRect.top - mImageRect.top) * scaleY));
		// Capped so rounding cannot reach past the bitmap's right or bottom edge.
		int width = Math.min(mBitmap.getWidth() - x, Math.round(mCropRect.width() * scaleX));
		int height = Math.min(mBitmap.getHeight() - y, Math.round(mCropRect.height() * scaleY));
		if (width <= 0 || height <= 0) {
			return mBitmap;
		}
		return Bitmap.createBitmap(mBitmap, x, y, width, height);
	}

	/** 计算图片显示区域；裁剪框为空时放在图片中央，占短边的八成 */
	private boolean updateRects() {
		Drawable drawable = getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return false;
		}
		mImageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		// The image matrix holds the FIT_CENTER scale and offset, relative to the content box, so
		// the padding is added after mapping.
		getImageMatrix().mapRect(mImageRect);
		mImageRect.offset(getPaddingLeft(), getPaddingTop());
		if (mCropRect.isEmpty()) {
			// Example: an image shown at 500x300 gets a 400x240 crop, or 240x240 with a fixed
			// aspect ratio, centred on the image.
			float width = mImageRect.width() * 0.8f;
			float height = mImageRect.height() * 0.8f;
			if (mFixedAspectRatio) {
				width = height = Math.min(width, height);
			}
			mCropRect.set(mImageRect.centerX() - width / 2, mImageRect.centerY() - height / 2,
					mImageRect.centerX() + width / 2, mImageRect.centerY() + height / 2);
		}
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mCropRect.setEmpty();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The image is drawn first, so the dimming and the border lie on top of it.
		super.onDraw(canvas);
		if (!mShowCrop || !updateRects()) {
			return;
		}
		// 裁剪框外的图片部分变暗
		canvas.drawRect(mImageRect.left, mImageRect.top, mImageRect.right, mCropRect.top, mDimPaint);
		canvas.drawRect(mImageRect.left, mCropRect.bottom, mImageRect.right, mImageRect.bottom, mDimPaint);
		canvas.drawRect(mImageRect.left, mCropRect.top, mCropRect.left, mCropRect.bottom, mDimPaint);
		canvas.drawRect(mCropRect.right, mCropRect.top, mImageRect.right, mCropRect.bottom, mDimPaint);
		canvas.drawRect(mCropRect, mBorderPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While the crop view is hidden, or before the image has a size, touches go to the normal
		// ImageView handling.
		if (!mShowCrop || !updateRects()) {
			return super.onTouchEvent(event);
		}
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mHandle = findHandle(x, y);
			mLastX = x;
			mLastY = y;
			// Returning false when the touch misses the crop rectangle means the rest of that
			// gesture is not sent to this view.
			return mHandle != HANDLE_NONE;
		case MotionEvent.ACTION_MOVE:
			if (mHandle == HANDLE_MOVE) {
				// The move is limited to the distance from the crop edge to the image edge on each
				// side, so the crop cannot leave the image.
				float dx = Math.max(mImageRect.left - mCropRect.left, Math.min(mImageRect.right - mCropRect.right, x - mLastX));
				float dy = Math.max(mImageRect.top - mCropRect.top, Math.min(mImageRect.bottom - mCropRect.bottom, y - mLastY));
				mCropRect.offset(dx, dy);
			} else if (mHandle != HANDLE_NONE) {
				resize(x, y);
			}
			// The next move is measured from the finger's position, even when the offset was
			// limited above.
			mLastX = x;
			mLastY = y;
			invalidate();
			return true;
		default:
			// UP, CANCEL and every other action end the drag.
			mHandle = HANDLE_NONE;
			return true;
		}
	}

	private int findHandle(float x, float y) {
		// Only the corners count as handles; they are checked before the inside test, so a touch
		// near a corner resizes instead of moving.
		boolean left = Math.abs(x - mCropRect.left) < mTouchRadius;
		boolean right = Math.abs(x - mCropRect.right) < mTouchRadius;
		boolean top = Math.abs(y - mCropRect.top) < mTouchRadius;
		boolean bottom = Math.abs(y - mCropRect.bottom) < mTouchRadius;
		if (left && top) {
			return HANDLE_LEFT_TOP;
		} else if (right && top) {
			return HANDLE_RIGHT_TOP;
		} else if (left && bottom) {
			return HANDLE_LEFT_BOTTOM;
		} else if (right && bottom) {
			return HANDLE_RIGHT_BOTTOM;
		}
		return mCropRect.contains(x, y) ? HANDLE_MOVE : HANDLE_NONE;
	}

	/** 拖动角：对角固定，角跟随手指(限制在图片内，且不小于最小尺寸) */
	private void resize(float x, float y) {
		boolean leftSide = mHandle == HANDLE_LEFT_TOP || mHandle == HANDLE_LEFT_BOTTOM;
		boolean topSide = mHandle == HANDLE_LEFT_TOP || mHandle == HANDLE_RIGHT_TOP;
		float fixedX = leftSide ? mCropRect.right : mCropRect.left;
		float fixedY = topSide ? mCropRect.bottom : mCropRect.top;
		// Twice the touch radius, but no more than the image's shorter side, so the minimum crop
		// always fits inside the image.
		float minSize = Math.min(2 * mTouchRadius, Math.min(mImageRect.width(), mImageRect.height()));
		// The finger is held inside the image, and the size is measured from the fixed opposite
		// corner. If the finger crosses that corner the size turns negative and is raised to
		// minSize.
		float width = leftSide ? fixedX - Math.max(x, mImageRect.left) : Math.min(x, mImageRect.right) - fixedX;
		float height = topSide ? fixedY - Math.max(y, mImageRect.top) : Math.min(y, mImageRect.bottom) - fixedY;
		width = Math.max(minSize, width);
		height = Math.max(minSize, height);
		if (mFixedAspectRatio) {
			// With a fixed ratio the shorter side wins, so the crop stays square and anchored at
			// the fixed corner.
			width = height = Math.min(width, height);
		}
		float newX = leftSide ? fixedX - width : fixedX + width;
		float newY = topSide ? fixedY - height : fixedY + height;
		// min and max keep left below right and top below bottom, whichever corner was dragged.
		mCropRect.set(Math.min(fixedX, newX), Math.min(fixedY, newY), Math.max(fixedX, newX), Math.max(fixedY, newY));
		// 最小尺寸可能把框推出图片，推回图片内
		mCropRect.offset(Math.max(0, mImageRect.left - mCropRect.left) - Math.max(0, mCropRect.right - mImageRect.right),
				Math.max(0, mImageRect.top - mCropRect.top) - Math.max(0, mCropRect.bottom - mImageRect.bottom));
	}
}
