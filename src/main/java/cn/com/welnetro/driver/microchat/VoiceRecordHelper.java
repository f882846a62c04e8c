/*
 * Runs a press-and-hold voice recording for chat, with a 60-second limit, and passes finished
 * files to a subclass. startRecord gives haptic and sound feedback, checks the SD card, builds a
 * timestamped .mp3 path under a folder for each account, starts VoiceRecorder and schedules a
 * one-second countdown. finishRecord stops the countdown, throws away recordings that are too
 * short or marked as failed or cancelled, and otherwise stops the recorder and calls recordingDone
 * with the path and how long the button was held. When the countdown runs out, mHandler stops the
 * recording and asks the user what to do. All state is changed on the thread of mHandler's looper,
 * and release stops everything.
 */
package cn.com.welnetro.driver.microchat;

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

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.message.VoiceRecorder;
import cn.com.welnetro.driver.util.AudioUtil;
import cn.com.welnetro.driver.util.DirMgr;
import cn.com.welnetro.driver.util.LoginUtil;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.TimeUtil;

import com.zalvilio.cdcutils.method.LogMgr;

import java.io.IOException;

/**
 * Subclasses must implement recordingDone; pauseRecord, sendRecord, playRecord and cancelRecord do
 * nothing here.
 */
public abstract class VoiceRecordHelper implements VoiceRecordHelperInterface {

	private String mAccount;
	private Context mContext;
	private Vibrator mVibrator;
	private MediaPlayer mMediaPlayer;
	private VoiceRecorder mRecorder;
	private String mFilePath;
	private String mFileName;
	private String mDirName;
	/**
	 * startRecord sets this to STATE_NORMAL and the countdown timeout sets STATE_TIMEOUT;
	 * finishRecord reads it to decide whether to delete the file, keep it, or stop early.
	 */
	private int mCurrentState;
	/**
	 * This flag blocks a second start while a recording is running. It becomes true only after the
	 * recorder reports RECORDING_STATE.
	 */
	private boolean mRecording = false;
	private static final int STATE_NORMAL = 0;
	private static final int STATE_EXCEPTION = 1;
	private static final int STATE_TIMEOUT = 2;
	private static final int STATE_CANCEL = 3;
	/**
	 * For RECORDING_UPDATE, arg1 holds the number of seconds left.
	 */
	private static final int RECORDING_UPDATE = 1001;
	private static final int RECORDING_STOP = 1002;
	private static final int RECORDING_RESET = 1003;
	private long mDownTime = 0;
	private long mUpTime = 0;

	private TimerRunnable mTimerRunnable;

	/**
	 * The no-argument Handler field is bound to the looper of the thread that builds this object,
	 * so construction must happen on a thread that has a looper. The context is also used for
	 * AlertDialog, which needs an activity context.
	 */
	public VoiceRecordHelper(Context context) {
		mContext = context;
		mRecorder = new VoiceRecorder(mContext);
	}

	/**
	 * Messages are taken from the handler's pool, and arg1 carries an extra number such as the
	 * seconds left.
	 */
	private void sendMessage(int what, int arg1) {
		if (null != mHandler) {
			Message message = Message.obtain(mHandler, what);
			message.arg1 = arg1;
			mHandler.sendMessage(message);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RECORDING_STOP:
				// The mRecording check ignores a stop message that arrives after finishRecord or
				// release has already ended the recording.
				if (mRecording) {
					mCurrentState = STATE_TIMEOUT;
					mRecorder.stopRecording();
					mRecording = false;
					if (mTimerRunnable != null) {
						mHandler.removeCallbacks(mTimerRunnable);
						mTimerRunnable = null;
					}
					// The dialog cannot be dismissed without choosing a button; "取消" deletes the
					// recorded file.
					new AlertDialog.Builder(mContext)
							.setTitle(R.string.app_name)
							.setMessage("本条语音已经达到上限60秒，是否发送该语音消息？")
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											mRecorder.delete();
										}
									})
							.setPositiveButton("发送", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
										}
									}).setCancelable(false)
							.show();
				}
				break;
			}
		}
	};

	/**
	 * 开始录音
	 */
	@Override
	public void startRecord() {
		// While a recording is running, repeated presses do nothing, including the vibration and
		// the sound cue.
		if (!mRecording) {
			pressEffect();
			if (!DirMgr.hasSDCard(mContext)) {
				MethodUtil.showToast(mContext, R.string.recording_please_insert_your_sdcard);
				return;
			} else if (!DirMgr.isSDCardSpaceEnough()) {
				MethodUtil.showToast(mContext, R.string.recording_storage_is_full);
				return;
			} else {
				// The press time is taken before the recorder starts, so the held time measured in
				// finishRecord includes the recorder's start-up time.
				mDownTime = System.currentTimeMillis();
				// 设置当前录制状态为正常
				mCurrentState = STATE_NORMAL;
				// 暂停播放
				AudioUtil.stopAudioPlayback(mContext);
				// The account is looked up once and cached, so later recordings go into the same
				// account folder.
				if (TextUtils.isEmpty(mAccount)) {
					mAccount = LoginUtil.getLoginUserInfo(mContext)
							.getAccount();
				}
				mDirName = DirMgr.PATH_IM_VOICE_SEND + "/" + mAccount;
				// The 17-digit yyyyMMddHHmmssSSS name includes milliseconds, so two recordings in
				// the same second still get different files.
				mFileName = TimeUtil.getFormatDate("yyyyMMddHHmmssSSS",
						System.currentTimeMillis()) + ".mp3";
				mFilePath = mDirName + "/" + mFileName;
				// 开始录音
				mRecorder.startRecording(mDirName, mFilePath);
				// 1：正在录音
				if (mRecorder.state() == VoiceRecorder.RECORDING_STATE) {
					mRecording = true;

					// A new runnable starts its count again at 60 and first runs one second from
					// now.
					mTimerRunnable = new TimerRunnable();
					mHandler.postDelayed(mTimerRunnable, 1000);
				}
			}
		}
	}

	/**
	 * 完成录音
	 */
	@Override
	public void finishRecord() {
		if (mRecording) {
			mRecording = false;
			// 计时器不执行
			if (mTimerRunnable != null) {
				mHandler.removeCallbacks(mTimerRunnable);
				mTimerRunnable = null;
			}
			// RECORDING_RESET is posted 800 ms after each finish that was recording.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mHandler.sendEmptyMessage(RECORDING_RESET);
				}
			}, 800);
			// In the exception state the file is deleted without calling recordingDone; in the
			// timeout state finishRecord returns before the held time is measured.
			if (STATE_EXCEPTION == mCurrentState) {
				mRecorder.delete();
				return;
			} else if (STATE_TIMEOUT == mCurrentState) {
				return;
			}
			mUpTime = System.currentTimeMillis();
			long pressedTime = mUpTime - mDownTime;
			// Example: a hold of 1200 ms deletes the file, while a hold of 1500 ms or more in
			// STATE_NORMAL is kept and reported. A held time of zero or less skips the short check
			// and goes on to the state checks.
			if (pressedTime < 1500 && pressedTime > 0) {
				// 将已经录制的音频文件删除
				mRecorder.delete();
			} else if (STATE_CANCEL == mCurrentState) {
				// 将已经录制的音频文件删除
				mRecorder.delete();
			} else if (STATE_NORMAL == mCurrentState) {
				// 将数据写入音频文件 并释放资源
				mRecorder.stopRecording();
				LogMgr.showLog(mContext, "生成 --> " + mFilePath);
				// 完成录音 执行回调
				recordingDone(mFilePath, pressedTime);
			}
			// Clearing both times means a stale press time cannot carry into the next recording.
			mDownTime = 0;
			mUpTime = 0;
		}
	}
	
	/**
	 * 完成录音 执行回调
	 * 
	 * @param filePath
	 *            文件路径
	 * @param time
	 *            录制时长（毫秒数）
	 */
	public abstract void recordingDone(String filePath, long time);

	/**
	 * 按下效果：震动并播放提示音
	 */
	private void pressEffect() {

		// The vibrator is looked up on first use and reused after that.
		if (null == mVibrator) {
			mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		}
		mVibrator.vibrate(50);

		Uri audioUri = Uri.parse("android.resource://com.zalvilio.hehecar/2131034117");
		if (null == mMediaPlayer) {
			mMediaPlayer = new MediaPlayer();
		}
		// The shared player is reset before setDataSource on every press, so it can be reused for
		// the cue each time.
		mMediaPlayer.reset();
		try {
			// The cue plays on the ring stream, so its volume follows the ringer setting.
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
			mMediaPlayer.setDataSource(mContext, audioUri);
			// prepare runs synchronously on the calling thread before start. Any failure is only
			// printed, and recording still goes ahead.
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
	 * Counts down one tick per second starting from 60. For example, the first run lowers count to
	 * 59 and posts an update, and the 60th run, about 60 seconds in, reaches 0 and posts
	 * RECORDING_STOP. Once mRecording is false with count still above 0, the runnable stops
	 * rescheduling itself.
	 */
	private class TimerRunnable implements Runnable {

		private int count = 60;

		@Override
		public void run() {
			--count;
			if (mRecording && count > 0) {
				sendMessage(RECORDING_UPDATE, count);
				mHandler.postDelayed(this, 1000);
			} else if (count <= 0) {
				sendMessage(RECORDING_STOP, 0);
			}
		}
	}

	@Override
	public void pauseRecord() {
	}

	@Override
	public void sendRecord(String Url) {
	}

	@Override
	public void playRecord(String Url) {
	}

	@Override
	public void cancelRecord() {
	}

	/**
	 * 销毁资源
	 */
	public void release() {
		// The flag is cleared first and the timer and any queued stop message are removed, so no
		// countdown tick or timeout dialog can fire after release.
		mRecording = false;
		if (mTimerRunnable != null) {
			mHandler.removeCallbacks(mTimerRunnable);
			mTimerRunnable = null;
		}
		mHandler.removeMessages(RECORDING_STOP);
		if (null != mVibrator) {
			mVibrator.cancel();
		}
		if (null != mMediaPlayer) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
		}
		if (null != mRecorder) {
			mRecorder.stopRecording();
		}
	}

}
