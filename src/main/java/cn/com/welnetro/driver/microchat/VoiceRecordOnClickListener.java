/*
 * Records a voice message on a toggle: the first call to record() starts capture into a
 * timestamped .amr file under a per-account folder, and the next call stops it and either hands
 * the file to finishRecording or deletes it. Fields shared by both calls hold the recording flag,
 * the state and the press time, so the two calls must come in order. A TimerRunnable on mHandler
 * counts down once per second. When it runs out, mHandler stops the recorder and opens a dialog
 * asking whether to send the file. Subclasses supply finishRecording and the too-short hint view.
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
import android.view.View;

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
 * 麦克风Button的OnClickListener抽象类
 */
public abstract class VoiceRecordOnClickListener {

    /**
     * True only between a start that reached VoiceRecorder.RECORDING_STATE and the matching stop
     * or timeout; record() uses it to pick start or stop.
     */
    private boolean mRecording = false; // 是否正在录音
    /**
     * Holds one of the STATE_ constants; reset to STATE_NORMAL at each start and read on stop to
     * choose delete or send.
     */
    private int mCurrentState;           // 录音状态，正常录制、录音异常、录音超过规定时长、录音取消

    private MediaPlayer mMediaPlayer;    // 播放器
    private Vibrator mVibrator;          // 震动器
    private VoiceRecorder mRecorder;      // 录音器

    private Context mContext;
    private TimerRunnable mTimerRunnable;// 麦克风计时器

    private String mAccount;
    private String mDirName;
    private String mFileName;
    private String mFilePath;

    /**
     * Wall-clock times of start and stop; their difference decides whether a recording is too
     * short to keep.
     */
    private long mDownTime = 0; // Down Time
    private long mUpTime = 0;   // Up Time

    private static final int STATE_NORMAL = 0;
    private static final int STATE_EXCEPTION = 1;	// 录音异常
    private static final int STATE_TIMEOUT = 2;		// 录音超过60秒，自动停止录音
    private static final int STATE_CANCEL = 3;		// 取消录音

    /**
     * Message codes for mHandler; RECORDING_UPDATE carries the seconds left in arg1.
     */
    private static final int RECORDING_UPDATE = 1001;
    private static final int RECORDING_STOP = 1002;
    private static final int RECORDING_RESET = 1003;

    public VoiceRecordOnClickListener(Context context) {
        this.mContext = context;
    }

    public abstract void finishRecording(String filePath, int totalTime);
    public abstract View getLayoutChatRoomRecordingTooShortHint();

    /**
     * 发送消息
     *
     * @param what
     * @param arg1
     */
    private void sendMessage(int what, int arg1) {
        // Drops the message if the handler is not yet set, instead of failing.
        if (mHandler != null) {
            Message message = Message.obtain(mHandler, what);
            message.arg1 = arg1;
            mHandler.sendMessage(message);
        }

    }

    /**
     * Toggles between starting and stopping; the vibration and sound play only on the start
     * branch.
     */
    public void record(){
        // The recorder is created lazily on the first call and reused afterwards.
        if(null == mRecorder)
            mRecorder = new VoiceRecorder(mContext);

        if(!mRecording){
            pressEffect();

            // Returning here leaves mRecording false, so the next call tries to start again.
            if (!DirMgr.hasSDCard(mContext)) {
                MethodUtil.showToast(mContext, R.string.recording_please_insert_your_sdcard);
                return;
            }

            // 存储空间不足，请及时清理部分存储空间
            if (!DirMgr.isSDCardSpaceEnough()) {
                MethodUtil.showToast(mContext, R.string.recording_storage_is_full);
                return;
            }

            // Taken before the recorder starts, so the measured length includes the start-up time.
            mDownTime = System.currentTimeMillis();
            mCurrentState = STATE_NORMAL;
            //暂停前台音频播放
            AudioUtil.stopAudioPlayback(mContext);

            // 准备好SDCARD
            if (TextUtils.isEmpty(mAccount)) {
                // 获取登录账户信息
                mAccount = LoginUtil.getLoginUserInfo(mContext).getAccount();
            }
            // The folder is per account; the file name is a 17-digit timestamp down to
            // milliseconds plus ".amr", so two presses in the same millisecond would share a name.
            mDirName = DirMgr.PATH_IM_VOICE_SEND + "/" + mAccount;
            mFileName = TimeUtil.getFormatDate("yyyyMMddHHmmssSSS",
                    System.currentTimeMillis())
                    + ".amr";
            mFilePath = mDirName + "/" + mFileName;
            mRecorder.startRecording(mDirName, mFilePath);
            // Only a recorder that reached the recording state arms the timer; otherwise the call
            // ends with nothing recorded and mRecording still false.
            if (mRecorder.state() == VoiceRecorder.RECORDING_STATE) {
                mRecording = true;
                mTimerRunnable = new TimerRunnable();
                // The first tick comes one second after the start.
                mHandler.postDelayed(mTimerRunnable, 1000);
            }
        }else{
            // Removing the pending tick first keeps a late RECORDING_STOP from acting on a
            // recording that has already ended.
            mRecording = false;
            if (mTimerRunnable != null) {
                mHandler.removeCallbacks(mTimerRunnable);
                mTimerRunnable = null;
            }

            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(RECORDING_RESET);

                }
            };

            // Posts RECORDING_RESET 800 ms later, whichever branch follows.
            mHandler.postDelayed(runnable, 800);
            if (STATE_EXCEPTION == mCurrentState) {
                // 录音异常，不应该将该录音文件发送给对方，因此删除该录音文件。

                mRecorder.delete();
            } else if (STATE_TIMEOUT == mCurrentState) {
                // 录音超过60秒，已在计时结束时处理

            } else {
                mUpTime = System.currentTimeMillis();
                long millis = mUpTime - mDownTime;
                // Example: press at 0 ms and release at 1200 ms gives 1200, which is under 1500,
                // so the file is deleted. A result of 0 or less skips this check and falls to the
                // state checks.
                if (millis < 1500l && millis > 0) {
                    // 录音时间小于1.5秒，删除录音文件

                    mRecorder.delete();


                } else if (STATE_CANCEL == mCurrentState) {
                    // 取消录音，删除录音文件

                    mRecorder.delete();
                } else if (mCurrentState == STATE_NORMAL) {
                    mRecorder.stopRecording();

                    LogMgr.showLog(mContext, "生成 --> " + mFilePath);

                    // stopRecording runs first so the file is complete before its path and
                    // mSampleLength go to the subclass.
                    finishRecording(mFilePath, mRecorder.mSampleLength);
                }
                // The times are cleared only on this branch, so the exception and timeout paths
                // keep their old values.
                mDownTime = 0;
                mUpTime = 0;
            }
        }
    }

    /**
     * 录音计时器，到达60秒后停止录音
     */
    private class TimerRunnable implements Runnable {
        /**
         * Seconds left; each run takes one off before it checks.
         */
        private int count = 60;

        @Override
        public void run() {
            // Trace: the runs happen at 1 s, 2 s and so on, and count goes 59, 58 …; on the 60th
            // run it reaches 0 and RECORDING_STOP is sent. A run after a manual stop sends
            // nothing.
            count--;
            if (mRecording && count > 0) {
                sendMessage(RECORDING_UPDATE, count);
                mHandler.postDelayed(this, 1000);
            } else {
                if (count <= 0) {
                    // 录音时长到达上限
                    sendMessage(RECORDING_STOP, 0);
                }
            }
        }

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so
     * messages and posted runnables run there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 录音时长到了60秒，提示并做发送录音处理
                case RECORDING_STOP:
                    // The check skips a stop that arrives after the user has already ended the
                    // recording.
                    if (mRecording) {
                        mCurrentState = STATE_TIMEOUT;
                        mRecorder.stopRecording();
                        mRecording = false;
                        if (mTimerRunnable != null) {
                            mHandler.removeCallbacks(mTimerRunnable);
                            mTimerRunnable = null;
                        }

                        // The dialog cannot be dismissed by back or outside touch, so one of the
                        // two buttons decides the file's fate: Cancel deletes it, Send passes it
                        // on.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle(R.string.app_name).setMessage("本条语音已经达到上限60秒，是否发送该语音消息？")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        mRecorder.delete();
                                    }
                                })
                                .setPositiveButton("发送", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        finishRecording(mFilePath, mRecorder.mSampleLength);
                                    }
                                }).setCancelable(false).show();
                    }
                    break;
                default:
                    break;
            }
        }

    };

    // 按一下的效果
    private void pressEffect() {
        // The vibrator service is looked up once and cached.
        if (mVibrator == null) {
            mVibrator = (Vibrator) mContext
                    .getSystemService(Context.VIBRATOR_SERVICE);
        }
        mVibrator.vibrate(50); // 震动50毫秒

        // Plays a bundled sound resource on the ring stream as press feedback.
        Uri mUri = Uri.parse("android.resource://com.zalvilio.hehecar/2131034117");
        if (mMediaPlayer == null)
            mMediaPlayer = new MediaPlayer();

        // reset lets a reused player take a new data source.
        mMediaPlayer.reset();
        // After playback the player is released. The field is cleared only if it still points at
        // that player, so the next press makes a fresh one.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                if (mMediaPlayer == mp) {
                    mMediaPlayer = null;
                }
            }
        });
        // Playback errors are printed and swallowed; the vibration has already happened, and
        // recording goes on.
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            mMediaPlayer.setDataSource(mContext, mUri);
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
}
