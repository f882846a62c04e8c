/*
 * Drives a hold-to-record voice message from touch events on a press-to-talk button. DOWN starts a
 * recorder writing an .amr file under a per-account folder, MOVE above the button marks the press
 * for cancel, and UP or CANCEL either deletes the file or hands its path and length to the
 * subclass's finishRecording. A main-thread Handler carries TimerRunnable's countdown ticks, the
 * 60-second stop that asks whether to send, and a delayed reset of the button. The button's own
 * state gates input: after release it is disabled until the reset message returns it to normal.
 */
package cn.com.welnetro.driver.message;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.util.AudioUtil;
import cn.com.welnetro.driver.util.DirMgr;
import cn.com.welnetro.driver.util.LoginUtil;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.TimeUtil;

import com.zalvilio.cdcutils.method.LogMgr;

import java.io.IOException;

/**
 * 录制消息操作处理. 
 * @className：VoiceRecordTouchListener
 * @packageName：cn.com.welnetro.driver.message
 *
 */
public abstract class VoiceRecordTouchListener implements View.OnTouchListener{
	//消息处理
	private final static int RECORDING_UPDATE = 1001;//更新 
	private final static int RECORDING_STOP = 1002;//停止录制 
	private final static int RECORDING_RESET = 1003;//重置录制
	
	/**
	 * 实时长录制计时器. 
	 * @className：TimerRunnable
	 * @packageName：cn.com.welnetro.driver.message
	 *
	 */
	private class TimerRunnable implements Runnable{
		/**
		 * Seconds left; each run first decrements, so the first tick (after 1 s) reports 59 and
		 * the 60th run reaches 0 and sends RECORDING_STOP.
		 */
		private int count = 60;//录制倒计时
		
		@Override
		public void run() {
			count--;
			if (mRecording && count > 0) {
				sendMessage(RECORDING_UPDATE, count);
				// Re-posts itself each second only while recording, so clearing mRecording or
				// removing the callback on UP ends the loop.
				mHandler.postDelayed(this, 1000);
			} else if (count <= 0) {
				sendMessage(RECORDING_STOP, 0);
			}
		}
	}
	
	//规范录制过程
	private static final int STATE_NORMAL = 0;
	private static final int STATE_EXCEPTION = 1; 
	private static final int STATE_TIMEOUT = 2;
	private static final int STATE_CANCEL = 3;
	
	/**
	 * Outcome of the current press, set to NORMAL on DOWN and read on UP: EXCEPTION if the
	 * recorder never entered recording, CANCEL after moving up or a touch cancel, TIMEOUT after
	 * the 60-second stop; only NORMAL sends on UP.
	 */
	private int mCurrentState;//当前录制状态
	private Context mContext;//公共上下文环境
	/**
	 * True only between a successful start and UP or timeout; the timer and RECORDING_STOP both
	 * check it.
	 */
	private boolean mRecording = false;//是否开始录音
	private VoiceRecorder mRecorder;
	
	private long mDownTime = 0;
	private long mUpTime = 0;

	private VoicePressToTalkButton mPressToTalk;
	private LayoutChatRoomRecording mLayoutChatRoomRecording;
	private View mLayoutChatRoomRecordingTooShortHint;
	private TimerRunnable mTimerRunnable;
	
	/**
	 * Looked up once and reused for every later file path.
	 */
	private String mAccount;//用户账号
	private String mDirName;
	private String mFileName;
	
	/**
	 * constructor
	 * @param context
	 */
	public VoiceRecordTouchListener (Context context) {
		this.mContext = context;
	}
	
	/**
	 * @param msgWhat
	 * @param msgArg1
	 */
	private void sendMessage (int msgWhat, int msgArg1) {
		if (null != mHandler) {
			Message msg = Message.obtain (mHandler, msgWhat);
			msg.arg1 = msgArg1;
			mHandler.sendMessage (msg);
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//check instance of current touch view
		if (!(v instanceof VoicePressToTalkButton)) {
			throw new RuntimeException (VoiceRecordTouchListener.class.getSimpleName () + " is only suittable for " + VoicePressToTalkButton.class.getSimpleName ());
		}
		// Views are fetched on every touch, so the subclass's getters are called each time.
		mPressToTalk = (VoicePressToTalkButton)v;
		mLayoutChatRoomRecording = getLayoutChatRoomRecording();
		mLayoutChatRoomRecordingTooShortHint = getLayoutChatRoomRecordingTooShortHint();
		if (null == mRecorder) {
			// One recorder is created lazily and reused across presses.
			mRecorder = new VoiceRecorder (mContext);
		}

		//按钮已释放，等待重置
		if (VoicePressToTalkButton.STATE_DISABLED == mPressToTalk.getState()) {
			// Disabled from release until RECORDING_RESET, about 800 ms, so quick re-presses are
			// ignored.
			return false;
		}
		// STATE_NORMAL is the idle value set by the reset. An UP or CANCEL arriving while the button
		// is still idle, with no handled DOWN before it, is dropped.
		if (VoicePressToTalkButton.STATE_NORMAL == mPressToTalk.getState() && (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction())) {
			return false;
		}
		//重定向
		switch(event.getAction ()) {
			case MotionEvent.ACTION_DOWN:
				//聲音提示
				pressEffect();
				if (!DirMgr.hasSDCard (mContext)) {
					MethodUtil.showToast(mContext, R.string.recording_please_insert_your_sdcard);
					return false;
				}
				if (!DirMgr.isSDCardSpaceEnough()) {
					MethodUtil.showToast(mContext, R.string.recording_storage_is_full);
					// The button stays idle here, so the following UP or CANCEL is dropped by the
					// idle check above.
					break;
				}

				mDownTime = System.currentTimeMillis();
				mPressToTalk.setState(VoicePressToTalkButton.STATE_RECORDING);
				mCurrentState = STATE_NORMAL;
				//停止其他音频播放
				AudioUtil.stopAudioPlayback(mContext);
				//获取用户账号信息
				if (TextUtils.isEmpty(mAccount)) {
					mAccount = LoginUtil.getLoginUserInfo(mContext).getAccount();
				}
				//录制文件路径
				mDirName = DirMgr.PATH_IM_VOICE_SEND + "/" + mAccount;
				// The millisecond timestamp gives each press its own file name in the account
				// folder.
				mFileName = mDirName + "/" + TimeUtil.getFormatDate("yyyyMMddHHmmssSSS", System.currentTimeMillis()) + ".amr";
				//开启录制
				mRecorder.startRecording(mDirName, mFileName);
				//开启音频约制 - 界面重置
				mLayoutChatRoomRecording.resetSelf(mRecorder);
				//开启计时器（录制中）
				if (VoiceRecorder.RECORDING_STATE == mRecorder.state()) {
					mRecording = true;
					mTimerRunnable = new TimerRunnable ();
					mHandler.postDelayed(mTimerRunnable, 1000);
				} else {
					mCurrentState = STATE_EXCEPTION;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				//取按钮在屏幕上的位置
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                //取按钮坐标点第二个位置 location[1]
                //event.getRawY (); 动作发生时距离Y轴的位置
                float Y = event.getRawY();
				// Moving more than 20 px above the button's top marks the recording as cancelled.
				// Moving back inside while still recording restores the view and the normal
				// state, so the recording is kept on UP.
				if(Y < location[1]-20){
                	mLayoutChatRoomRecording.whenMoveUpper();
                	mCurrentState = STATE_CANCEL;
                } else {
                	mLayoutChatRoomRecording.whenMoveInner();
                	if (STATE_CANCEL == mCurrentState && mRecording) {
                		mCurrentState = STATE_NORMAL;
                	}
                }
				break;
			case MotionEvent.ACTION_CANCEL:
				// Only a normal press becomes cancelled; EXCEPTION or TIMEOUT are kept so UP
				// handles them as such.
				if (STATE_NORMAL == mCurrentState) {
					mCurrentState = STATE_CANCEL;
				}
				//继续按释放处理
			case MotionEvent.ACTION_UP:
				//按钮恢复
				mPressToTalk.setState(VoicePressToTalkButton.STATE_DISABLED);
				//停止计时器
				mRecording = false;
				if (null != mTimerRunnable) {
					mHandler.removeCallbacks(mTimerRunnable);
					mTimerRunnable = null;
				}
				//界面重置
				mLayoutChatRoomRecording.setVisibility (View.GONE);
				// The reset runs 800 ms later, which is how long the too-short hint stays visible.
				mHandler.postDelayed(new Runnable () {
					@Override
					public void run() {
						mHandler.sendEmptyMessage (RECORDING_RESET);
					}
					
				}, 800);
				if (STATE_EXCEPTION == mCurrentState) {
					mRecorder.delete();
				} else if (STATE_TIMEOUT == mCurrentState) {
					//do nothing
				} else {
					mUpTime = System.currentTimeMillis ();
					//取时间差
					long timeDiff = mUpTime - mDownTime;
					// Example: DOWN at 10 000 ms, UP at 10 900 ms gives 900 < 1500, so the hint
					// shows and the file is deleted, even if the press was marked cancelled.
					if (timeDiff < 1500 && timeDiff > 0) {
						mLayoutChatRoomRecordingTooShortHint.setVisibility(View.VISIBLE);
						mRecorder.delete();
					} else {
						if (STATE_CANCEL == mCurrentState) {
							mRecorder.delete();
						} else {
							if (STATE_NORMAL == mCurrentState) {
								//停止录制
								mRecorder.stopRecording ();
								LogMgr.showLog(mContext, "生成 --> " + mFileName);
								// The recorder's mSampleLength is passed as the length argument.
								finishRecording(mFileName, mRecorder.mSampleLength);
							}
						}
					}
					// Cleared only on these paths; the exception and timeout paths leave the times
					// until the next DOWN.
					mDownTime = 0;
					mUpTime = 0;
				}
				break;
			default:
				break;
		}
		return true;
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler () {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case RECORDING_UPDATE:
					if (null != mLayoutChatRoomRecording) {
						mLayoutChatRoomRecording.updateSelf(msg);
					}
					break;
				case RECORDING_STOP:
					// An UP may already have ended recording before a queued STOP arrives; this
					// check makes that STOP do nothing.
					if (mRecording) {
						// TIMEOUT makes the later UP skip both delete and send.
						mCurrentState = STATE_TIMEOUT;
						mRecorder.stopRecording();
						mRecording = false;
						if (null != mTimerRunnable) {
							mHandler.removeCallbacks(mTimerRunnable);
							mTimerRunnable = null;
						}
						// Not cancelable, so the user must choose; each button either deletes the
						// file or sends it.
						new AlertDialog.Builder (mContext)
							.setTitle(R.string.app_name)
							.setMessage("本条语音已经达到上限60秒，是否发送该语音消息？")
							.setNegativeButton ("取消", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									mRecorder.delete();
								}
							})
							.setPositiveButton("发送", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finishRecording(mFileName, mRecorder.mSampleLength);
								}
							})
							.setCancelable(false)
							.show();
					}
					break;
				case RECORDING_RESET:
					// Hides the too-short hint and re-enables the button, ending the disabled
					// window set on UP.
					mLayoutChatRoomRecordingTooShortHint.setVisibility (View.GONE);
					//按钮恢复初始状态
					mPressToTalk.setState(VoicePressToTalkButton.STATE_NORMAL);
					break;
				default:
					break;
			}
		}
		
	};
	
	/**
	 * 按下反馈声音响应
	 */
	private Vibrator mVibrator;
	private MediaPlayer mMediaPlayer;
	/**
	 * Vibrates 50 ms and plays a sound on the ring stream; failures are only printed, so DOWN
	 * handling goes on either way.
	 */
	private void pressEffect() {
		if (null == mVibrator) {
			mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		}
		mVibrator.vibrate(50);//设置震动50毫秒
		Uri mediaUri = Uri.parse("android.resource://com.zalvilio.hehecar/2131034116");
		if (null == mMediaPlayer) {
			mMediaPlayer = new MediaPlayer();
		}
		// A reused MediaPlayer must be back in its idle state before setDataSource can be called
		// again.
		mMediaPlayer.reset();
		try {
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
			mMediaPlayer.setDataSource(mContext, mediaUri);
			// prepare() is synchronous, so the sound loads on the touch thread before start().
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取录制控件
	 * @return
	 */
	public abstract LayoutChatRoomRecording getLayoutChatRoomRecording();
	
	/**
	 * Shown when a press is released in under 1.5 s and hidden again by RECORDING_RESET.
	 */
	public abstract View getLayoutChatRoomRecordingTooShortHint();
	
	/**
	 * 录制完成之后的业务处理
	 */
	public abstract void finishRecording (String path, int length);
	
}
