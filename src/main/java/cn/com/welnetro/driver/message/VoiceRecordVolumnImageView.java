/*
 * Shows the recorder's input level as one of four background drawables, refreshing while the
 * recorder set with setRecorder is recording. changeVolumnImg reads the maximum amplitude, maps it
 * to a level and, while recording lasts, schedules a message to its own Handler that calls it
 * again every 100 ms; one outside call starts the loop and it stops once the recorder leaves the
 * recording state.
 */
package cn.com.welnetro.driver.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.com.welnetro.driver.R;

/**
 * 录制消息音量显示实现接口. 
 * @className：VoiceRecordVolumnImageView
 * @packageName：cn.com.welnetro.driver.message
 *
 */
public class VoiceRecordVolumnImageView extends ImageView {
	
	static final int ANIMATION_INTERVAL = 100;//100ms
	
	static final int MSG_CHANGE_VOLUMN_IMG = 1001;
	static final int VOLUMN_LEVEL_SIZE = 4;
	
	private VoiceRecorder mRecorder;
	private int mLevel;//音量等级
	private Handler mHandler;

	/**
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public VoiceRecordVolumnImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init ();
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public VoiceRecordVolumnImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init ();
	}

	/**
	 * @param context
	 */
	public VoiceRecordVolumnImageView(Context context) {
		super(context);
		init ();
	}
	
	@SuppressLint("HandlerLeak")
	private void init () {
		// The Handler is bound to the thread that constructs the view.
		mLevel = 0;
		mHandler = new Handler () {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case MSG_CHANGE_VOLUMN_IMG:
						changeVolumnImg();
						break;
					default:
						break;
				}
			}
			
		};
	}
	
	/**
	 * @param recorder the recorder to set
	 */
	public void setRecorder(VoiceRecorder recorder) {
		this.mRecorder = recorder;
	}
	
	public void changeVolumnImg () {
		// With no recorder the previous level is redrawn.
		if (null != mRecorder) {
			int curVolumn = mRecorder.getMaxAmplitude ();
			// Scales amplitude into four bands of 8192: 20000 * 4 / 32768 = 2, 5000 gives 0.
			mLevel = (curVolumn*VOLUMN_LEVEL_SIZE) / 32768;
		}
		// Clamps so the level always selects one of the four drawables.
		if (mLevel >= VOLUMN_LEVEL_SIZE) {
			mLevel = VOLUMN_LEVEL_SIZE - 1;
		}
		switch (mLevel) {
			case 0:
				setBackgroundResource(R.drawable.im_record_volumn_level_0);
				break;
			case 1:
				setBackgroundResource(R.drawable.im_record_volumn_level_1);
				break;
			case 2:
				setBackgroundResource(R.drawable.im_record_volumn_level_2);
				break;
			case 3:
				setBackgroundResource(R.drawable.im_record_volumn_level_3);
				break;
			default:
				break;
		}
		if (null != mRecorder) {
			//录制中时继续刷新音量
			if (VoiceRecorder.RECORDING_STATE == mRecorder.state()) {
				// The delayed runnable only posts the message; the handler then calls this method
				// again.
				mHandler.postDelayed(new Runnable () {
					@Override
					public void run() {
						mHandler.sendEmptyMessage (MSG_CHANGE_VOLUMN_IMG);
					}
					
				}, ANIMATION_INTERVAL);
			}
		}
	}
	
}
