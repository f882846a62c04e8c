/*
 * Shows a live camera preview and records it with audio to an mp4 file. initWithParams must run
 * before record, because record builds its directory from the stored path and a null path throws.
 * The open-camera flag takes effect only if it is set before the surface is created. The surface
 * callback opens the camera, and record unlocks it for a new MediaRecorder and starts a one-second
 * timer. stop can be reached from the timer, the error listener, surface destruction or callers,
 * and it releases the timer, then the recorder, then the camera.
 */
package cn.com.welnetro.driver.video.record;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Camera preview (SurfaceView) plus MediaRecorder. record() writes an mp4 into the directory of
 * the init params and counts seconds; at the maximum time it stops and calls
 * OnRecordFinishListener.onRecordFinish (on the timer thread). stop() may be called any number
 * of times.
 */
public class MovieRecorderView extends LinearLayout implements MediaRecorder.OnErrorListener {

	public interface OnRecordFinishListener {
		public void onRecordFinish();
	}

	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	private MediaRecorder mMediaRecorder;
	private Camera mCamera;
	private Timer mTimer;
	private OnRecordFinishListener mOnRecordFinishListener;

	private String mRecordFileDir;
	private boolean mIsOpenCamera = true;
	private int mRecordMaxTime = 60;	// 秒
	private int mRecordMinTime = 0;		// 秒
	private int mVideoQuality = CamcorderProfile.QUALITY_LOW;
	private volatile int mTimeCount;	// 已录制秒数
	private File mVecordFile;

	public MovieRecorderView(Context context) {
		this(context, null);
	}

	public MovieRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSurfaceView = new SurfaceView(context);
		addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// With the flag off, no preview appears and the camera is opened only by record.
				if (mIsOpenCamera) {
					initCamera();
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// Losing the surface ends any recording and frees the camera, for example when the
				// page goes to the background.
				stop();
			}
		});
	}

	public void initWithParams(MovieRecordInitParams params) {
		mRecordFileDir = params.recordFileDir;
		mIsOpenCamera = params.isOpenCamera;
		mRecordMaxTime = params.recordMaxTime;
		mRecordMinTime = params.recordMinTime;
		mVideoQuality = params.videoQuality;
	}

	private void initCamera() {
		// Stops a second call, such as record running after surfaceCreated, from opening the
		// camera again.
		if (mCamera != null) {
			return;
		}
		try {
			mCamera = Camera.open();
			mCamera.setDisplayOrientation(90);
			mCamera.setPreviewDisplay(mSurfaceHolder);
			mCamera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			// After a failed open or preview, mCamera ends up null, and record then goes on
			// without setCamera.
			freeCamera();
		}
	}

	private void freeCamera() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * 开始录制
	 */
	public void record(OnRecordFinishListener onRecordFinishListener) {
		mOnRecordFinishListener = onRecordFinishListener;
		File dir = new File(mRecordFileDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The start time in ms makes each name new, for example recording1458000000000.mp4.
		mVecordFile = new File(dir, "recording" + System.currentTimeMillis() + ".mp4");
		try {
			initCamera();
			mMediaRecorder = new MediaRecorder();
			if (mCamera != null) {
				// The camera must be unlocked before MediaRecorder can use it; releaseRecorder
				// locks it again.
				mCamera.unlock();
				mMediaRecorder.setCamera(mCamera);
			}
			mMediaRecorder.setOnErrorListener(this);
			mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
			// The sources are set before setProfile, and the output file before prepare, as
			// MediaRecorder's call order requires.
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			// An unsupported quality falls back to QUALITY_LOW.
			mMediaRecorder.setProfile(CamcorderProfile.hasProfile(mVideoQuality)
					? CamcorderProfile.get(mVideoQuality) : CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
			// Matches the 90-degree preview rotation so that players show the video upright.
			mMediaRecorder.setOrientationHint(90);
			mMediaRecorder.setOutputFile(mVecordFile.getAbsolutePath());
			mMediaRecorder.prepare();
			mMediaRecorder.start();
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			// On failure the recorder is released and the camera relocked, and no timer starts.
			releaseRecorder();
			return;
		}
		mTimeCount = 0;
		mTimer = new Timer();
		// The first tick comes after 1 s, then one every second. With a maximum of 60, the 60th
		// tick, about 60 s in, stops the recording.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Only the timer thread writes the count; volatile lets getTimeCount on other
				// threads see each increment.
				mTimeCount++;
				if (mTimeCount >= mRecordMaxTime) {
					stop();
					if (mOnRecordFinishListener != null) {
						mOnRecordFinishListener.onRecordFinish();
					}
				}
			}
		}, 1000, 1000);
	}

	/**
	 * 停止录制并释放相机
	 */
	public synchronized void stop() {
		// Synchronized because the UI thread, the timer thread and recorder callbacks can all call
		// it. Each part is set to null after release, so later calls skip it.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mMediaRecorder != null) {
			// The error listener is removed before stopping, so a failing stop does not call back
			// into onError.
			mMediaRecorder.setOnErrorListener(null);
			try {
				mMediaRecorder.stop();
			} catch (RuntimeException e) {
				// stop() right after start() throws; the file then holds no valid video
				e.printStackTrace();
			}
		}
		releaseRecorder();
		freeCamera();
	}

	private void releaseRecorder() {
		if (mMediaRecorder != null) {
			mMediaRecorder.release();
			mMediaRecorder = null;
			if (mCamera != null) {
				mCamera.lock();
			}
		}
	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		// After an error, recording stops without calling the finish listener.
		stop();
	}

	public int getRecordMaxTime() {
		return mRecordMaxTime;
	}

	public int getRecordMinTime() {
		// Stored only for callers; record and stop never check it.
		return mRecordMinTime;
	}

	public int getTimeCount() {
		return mTimeCount;
	}

	/** The file of the last recording, null before the first */
	public File getmVecordFile() {
		return mVecordFile;
	}
}
