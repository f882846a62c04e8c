/*
 * Button that counts down after startTimeCount: it shows the seconds left and is unclickable, and
 * when the timer finishes it shows the after hint and becomes clickable. Building a timer resets
 * the text to the before hint.
 */
package cn.com.welnetro.driver.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 
 * 倒计时按钮，用于登录或注册页面获得验证码
 * 
 */

public class TimingButton extends Button {

	private String beforeHint = "获取验证码";
	
	private String afterHint = "再次点击";

	/**
	 * Built after the Button constructor has run, so its setText shows the default hint; 60
	 * seconds in 1-second ticks.
	 */
	private TimeCount timeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象


	public TimingButton(Context context) {
		super(context, null);
	}

	public TimingButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimingButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The hints are assigned before the new timer is built because its constructor reads
	 * beforeHint.
	 */
	public void initTimingButton(String beforeHint, String afterHint, long ms){
		this.beforeHint = beforeHint;
		this.afterHint = afterHint;
		timeCount = new TimeCount(ms, 1000);
	}
	
	public void startTimeCount() {
		timeCount.start();
	}

	// 继承 CountDownTimer
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
			TimingButton.this.setText(beforeHint);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			TimingButton.this.setText(afterHint);
			TimingButton.this.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			TimingButton.this.setClickable(false);
			// Integer division truncates: 59500 ms left shows 59.
			TimingButton.this.setText("重新获取(" + millisUntilFinished / 1000
					+ ")");
		}
	}
}
