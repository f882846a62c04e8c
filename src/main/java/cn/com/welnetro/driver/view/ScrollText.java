/*
 * Cycles a list of strings through one TextView child per string, sliding the current child out
 * and the next one in at a fixed interval. setShowTexts rebuilds the children, the two
 * AnimationSets and the Handler. showScrollTexts also starts a background thread that sleeps,
 * posts an out message for the child at index and an in message for the following child, and wraps
 * to the first child after the last. The Handler runs those messages on the thread that built it,
 * where the animations start and visibility changes. The static run flag and thread count let
 * pause and continue stop the loop without starting a second worker.
 */
package cn.com.welnetro.driver.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ScrollText extends LinearLayout {

	private Context _context;

	/**
	 * Shared by all instances, this counts live worker threads, and startThread launches a new
	 * worker only when the count is zero or less.
	 */
	private volatile static int threadNum = 0;
	/**
	 * Static loop condition the worker reads on each pass; clearing it ends the loop after the
	 * current sleep.
	 */
	private volatile static boolean _runFlag = true;

	private String[] _showTexts;
	/**
	 * Position of the child being shown; the worker advances it and wraps it to 0 at
	 * getChildCount(), and prepare resets it.
	 */
	private int index = 0;
	/**
	 * Milliseconds the worker sleeps before each switch; it is read on every pass, so a change
	 * applies from the next switch.
	 */
	private int _showTextStayTime = 3000;
	/**
	 * Message codes the worker posts to the Handler; the TextView to animate travels in msg.obj.
	 */
	private final static int _ANIM_OUT_FLAG = 111110;
	private final static int _ANIM_IN_FLAG = 111111;
	/**
	 * Milliseconds for each slide; the value is copied into the animations when prepare runs, so
	 * set it before setShowTexts.
	 */
	private int _animDurationTime = 300;

	private AnimationSet _animOut, _animIn;
	/**
	 * Static, so a worker posts to whichever Handler the latest prepare call created.
	 */
	private static Handler _handler;

	public final static int _ANIM_TYPE_FROM_BOTTOM_TO_TOP = 0;
	public final static int _ANIM_TYPE_FROM_TOP_TO_BOTTOM = 1;
	public final static int _ANIM_TYPE_FROM_LEFT_TO_RIGHT = 2;
	public final static int _ANIM_TYPE_FROM_RIGHT_TO_LEFT = 3;

	/**
	 * Read only in initAnim, so changing it after setShowTexts has no effect until the next
	 * prepare.
	 */
	private int _animType = _ANIM_TYPE_FROM_BOTTOM_TO_TOP;

	public ScrollText(Context context) {
		super(context);
		_context = context;
		initLayout();
	}

	public ScrollText(Context context, AttributeSet attrs) {
		super(context, attrs);
		_context = context;
		initLayout();
	}

	public ScrollText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		_context = context;
		initLayout();
	}

	public ScrollText setAnimType(int type) {
		_animType = type;
		return this;
	}

	public ScrollText setShowTextStayTime(int time) {
		_showTextStayTime = time;
		return this;
	}

	public ScrollText setAnimDurationTime(int time) {
		_animDurationTime = time;
		return this;
	}

	private void initLayout() {
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * 直接显示文字的方法
	 * 
	 * @param showTexts
	 */
	public ScrollText setShowTexts(String[] showTexts) {
		this._showTexts = showTexts;
		// Rebuilds the children and animations at once but does not start the worker.
		prepare();
		return this;
	}

	/**
	 * 获取所需要显示的文字
	 * 
	 * @return
	 */
	public String[] getShowTexts() {
		return this._showTexts;
	}

	private void clearAllViews() {
		removeAllViews();
	}

	private void prepare() {
		index = 0;
		clearAllViews();
		addTextViews(_showTexts);
		initAnim();
		initHandler();
	}

	private void initHandler() {
		// new Handler() binds to the Looper of the calling thread, so prepare must run on a thread
		// with a Looper, normally the UI thread, and the view changes below then happen there.
		_handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				TextView tvTemp;
				switch (msg.what) {
				case _ANIM_IN_FLAG:
					tvTemp = (TextView) msg.obj;
					tvTemp.startAnimation(_animIn);
					tvTemp.setVisibility(View.VISIBLE);
					break;
				case _ANIM_OUT_FLAG:
					tvTemp = (TextView) msg.obj;
					tvTemp.startAnimation(_animOut);
					// A GONE child takes no space in the vertical layout, which leaves room for
					// the next child.
					tvTemp.setVisibility(View.GONE);

				}
			};
		};
	}

	private void initAnim() {
		// Values other than the four type constants match no case and leave _animIn and _animOut
		// as they were.
		switch (_animType) {
		case _ANIM_TYPE_FROM_RIGHT_TO_LEFT:
			initAnimFromRightToLeft();
			break;
		case _ANIM_TYPE_FROM_LEFT_TO_RIGHT:
			initAnimFromLeftToRight();
			break;
		case _ANIM_TYPE_FROM_BOTTOM_TO_TOP:
			initAnimFromBottonToTop();
			break;
		case _ANIM_TYPE_FROM_TOP_TO_BOTTOM:
			initAnimFromTopToBottom();
			break;

		}
	}

	private void initAnimFromRightToLeft() {
		// 进入
		_animIn = new AnimationSet(true);
		// Offsets are fractions of the view's own size: the view enters from one width to the
		// right (x 1 to 0) and leaves one width to the left (x 0 to -1).
		TranslateAnimation transIn = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		transIn.setDuration(_animDurationTime);
		transIn.setFillAfter(true);
		transIn.setFillEnabled(true);
		transIn.setRepeatCount(0);
		_animIn.addAnimation(transIn);
		// 出去
		_animOut = new AnimationSet(true);
		TranslateAnimation transOut = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		transOut.setDuration(_animDurationTime);
		transOut.setFillAfter(true);
		transOut.setFillEnabled(true);
		transOut.setRepeatCount(0);
		_animOut.addAnimation(transOut);
	}

	private void initAnimFromLeftToRight() {
		// 进入
		_animIn = new AnimationSet(true);
		// Mirror of the right-to-left case: the view enters from x -1 and leaves to x 1.
		TranslateAnimation transIn = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		transIn.setDuration(_animDurationTime);
		transIn.setFillAfter(true);
		transIn.setFillEnabled(true);
		transIn.setRepeatCount(0);
		_animIn.addAnimation(transIn);
		// 出去
		_animOut = new AnimationSet(true);
		TranslateAnimation transOut = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		transOut.setDuration(_animDurationTime);
		transOut.setFillAfter(true);
		transOut.setFillEnabled(true);
		transOut.setRepeatCount(0);
		_animOut.addAnimation(transOut);
	}

	private void initAnimFromTopToBottom() {
		// 进入
		_animIn = new AnimationSet(true);
		// Vertical slide: the view enters from one height above (y -1 to 0) and leaves one height
		// below (y 0 to 1).
		TranslateAnimation transIn = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
		transIn.setDuration(_animDurationTime);
		transIn.setFillAfter(true);
		transIn.setFillEnabled(true);
		transIn.setRepeatCount(0);
		_animIn.addAnimation(transIn);
		// 出去
		_animOut = new AnimationSet(true);
		TranslateAnimation transOut = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		transOut.setDuration(_animDurationTime);
		transOut.setFillAfter(true);
		transOut.setFillEnabled(true);
		transOut.setRepeatCount(0);
		_animOut.addAnimation(transOut);
	}

	private void initAnimFromBottonToTop() {
		// 进入
		_animIn = new AnimationSet(true);
		// Default type: the view enters from one height below (y 1 to 0) and leaves upward (y 0 to
		// -1).
		TranslateAnimation transIn = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		transIn.setDuration(_animDurationTime);
		transIn.setFillAfter(true);
		transIn.setFillEnabled(true);
		transIn.setRepeatCount(0);
		_animIn.addAnimation(transIn);
		// 出去
		_animOut = new AnimationSet(true);
		TranslateAnimation transOut = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
		transOut.setDuration(_animDurationTime);
		transOut.setFillAfter(true);
		transOut.setFillEnabled(true);
		transOut.setRepeatCount(0);
		_animOut.addAnimation(transOut);
	}

	/**
	 * 开始滚动
	 */
	private void startScroll() {
		// The flag is set before starting so the new worker's loop condition holds.
		_runFlag = true;
		startThread();
	}

	/**
	 * 第一次显示滚动文字的方法(带动画)
	 * 
	 * @param texts
	 */
	public void showScrollTexts(String[] texts) {
		setShowTexts(texts);
		startScroll();
	}

	/**
	 * 第一次显示滚动文字的方法(带动画)<br>
	 * ps:每次显示两条
	 * 
	 * @param texts
	 */
	public void showDoubleScrollTexts(String[] texts) {
		// 处理待显示的文字
		String[] changedTexts = new String[getHalfCeil(texts.length)];
		// Joins consecutive strings with a newline; the test passes only when a partner exists at
		// i*2+1. With 5 texts the array has 3 slots: texts 0 and 1, texts 2 and 3, then text 4
		// alone because 4 < 4 fails.
		for (int i = 0; i < changedTexts.length; i++) {
			if (i * 2 < texts.length - 1) {
				changedTexts[i] = new StringBuilder(String.valueOf(texts[i * 2])).append("\n").append(texts[i * 2 + 1]).toString();
			} else {// 个数只有一个
				changedTexts[i] = texts[i * 2];
			}
		}
		showScrollTexts(changedTexts);
	}

	private int getHalfCeil(int i) {
		// Rounds half up: 5 gives 3, 4 gives 2, 0 gives 0.
		return i % 2 == 0 ? (i / 2) : ((i + 1) / 2);
	}

	/**
	 * 暂停滚动
	 */
	public void pauseScroll() {
		// The worker re-checks the flag after its current sleep and posts nothing once it is
		// false; threadNum drops only when that thread ends.
		_runFlag = false;
	}

	/**
	 * 继续滚动
	 */
	public void continueScroll() {
		// If an old worker is still sleeping, threadNum is above zero, so startThread starts
		// nothing and the old worker keeps looping because the flag is true again.
		if (!_runFlag) {
			_runFlag = true;
			startThread();
		}
	}

	private void startThread() {
		if (threadNum <= 0) {
			new Thread(new Runnable() {
				public void run() {
					TextView tvTemp;
					while (_runFlag) {
						try {
							Thread.sleep(_showTextStayTime);
							// After the sleep, the flag is checked again so a pause during the
							// sleep posts nothing, and index is bounded because the children may
							// have been replaced.
							if (_runFlag && index < getChildCount()) {
								tvTemp = (TextView) getChildAt(index);
								// Views are changed only through the Handler because this worker
								// is not the UI thread.
								_handler.obtainMessage(_ANIM_OUT_FLAG, tvTemp)
										.sendToTarget();
								if (index < getChildCount()) {
									index++;
									// Wraps after the last child: with 3 children, index 2 becomes
									// 3 and then 0, so the first text slides back in.
									if (index == getChildCount())
										index = 0;
									tvTemp = (TextView) getChildAt(index);
									_handler.obtainMessage(_ANIM_IN_FLAG, tvTemp)
											.sendToTarget();
								}
							}
						} catch (InterruptedException e) {
							// An interrupt clears the shared flag and ends the loop the same way
							// pauseScroll does.
							_runFlag = false;
							e.printStackTrace();
						}
					}
					// Runs once the loop exits, so a later startThread can launch a fresh worker.
					decreaseThreadNum();
				}
			}).start();
			increaseThreadNum();
		}
	}

	private void addTextViews(String[] showTexts) {
		for (int i = 0; i < showTexts.length; i++) {
			TextView tvTemp = new TextView(_context);
			// Every child asks for the full size with vertically centred text; while cycling,
			// children stay attached and only their visibility changes.
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.LEFT;
			tvTemp.setGravity(Gravity.CENTER_VERTICAL);
			tvTemp.setText(showTexts[i]);
			addView(tvTemp, lp);
		}
	}

	private synchronized void increaseThreadNum() {
		threadNum++;
	}

	private synchronized void decreaseThreadNum() {
		threadNum--;
	}
}
