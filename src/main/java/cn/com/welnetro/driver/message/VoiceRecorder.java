/*
 * Records a single microphone clip to a given file path with MediaRecorder, choosing the format
 * from the file extension. startRecording first ends any running clip, then prepares and starts a
 * new recorder; stopRecording releases it and stores the clip length in whole seconds. mState and
 * mRecorder move together between IDLE_STATE and RECORDING_STATE, and delete removes the last file
 * after stopping.
 */
package cn.com.welnetro.driver.message;

import android.content.Context;
import android.media.MediaRecorder;

import com.zalvilio.cdcutils.method.LogMgr;

import cn.com.welnetro.driver.util.DirMgr;

import java.io.File;

/**
 * Records one voice message at a time from the microphone: AMR for ".amr" files, AAC (ADTS)
 * otherwise.
 */
public class VoiceRecorder {

	public static final int IDLE_STATE = 0;
	public static final int RECORDING_STATE = 1;

	/** Seconds recorded by the last recording, set when it stops. */
	public int mSampleLength = 0;

	private Context mContext;
	private MediaRecorder mRecorder;
	private File mSampleFile;
	private long mSampleStart = 0;
	private int mState = IDLE_STATE;

	public VoiceRecorder(Context context) {
		mContext = context;
	}

	/**
	 * 开始录音：dir 目录，path 录音文件完整路径。失败时状态仍为 IDLE_STATE。
	 */
	public void startRecording(String dir, String path) {
		// Ends any running clip first, so its recorder is released and its length is saved before
		// the new one starts.
		stopRecording();
		DirMgr.mkdir(dir);
		mSampleFile = new File(path);
		// Reset here so a failed start does not leave the previous clip's length behind.
		mSampleLength = 0;
		mRecorder = new MediaRecorder();
		try {
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// The check ignores case, so ".AMR" also records AMR narrow-band.
			if (path.toLowerCase().endsWith(".amr")) {
				mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			} else {
				mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
				mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			}
			mRecorder.setOutputFile(mSampleFile.getAbsolutePath());
			mRecorder.prepare();
			mRecorder.start();
		} catch (Exception e) {
			LogMgr.showLog(mContext, "VoiceRecorder --> start failed: " + e.getMessage());
			// The recorder is released and nulled on failure, so stopRecording and getMaxAmplitude
			// treat the recorder as idle.
			mRecorder.reset();
			mRecorder.release();
			mRecorder = null;
			return;
		}
		// The start time is taken only after start() succeeds, so the measured length covers
		// actual recording.
		mSampleStart = System.currentTimeMillis();
		mState = RECORDING_STATE;
	}

	/**
	 * 停止录音，保存文件并记下录音秒数。
	 */
	public void stopRecording() {
		if (mRecorder == null) {
			return;
		}
		try {
			mRecorder.stop();
		} catch (RuntimeException e) {
			// stopped too early: no valid data was written
			LogMgr.showLog(mContext, "VoiceRecorder --> stop failed: " + e.getMessage());
		}
		mRecorder.release();
		mRecorder = null;
		// Integer division truncates: a clip stopped 3500 ms after the start gives 3.
		mSampleLength = (int) ((System.currentTimeMillis() - mSampleStart) / 1000);
		mState = IDLE_STATE;
	}

	/**
	 * 停止录音并删除录音文件。
	 */
	public void delete() {
		stopRecording();
		if (mSampleFile != null) {
			mSampleFile.delete();
		}
		mSampleFile = null;
		mSampleLength = 0;
	}

	public int state() {
		return mState;
	}

	/**
	 * 自上次调用以来的最大音量（0..32767），未录音时为0。
	 */
	public int getMaxAmplitude() {
		// Returns 0 when idle instead of calling into a released recorder.
		if (mState != RECORDING_STATE || mRecorder == null) {
			return 0;
		}
		try {
			return mRecorder.getMaxAmplitude();
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
