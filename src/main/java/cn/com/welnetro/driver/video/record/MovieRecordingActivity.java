/*
 * Records a video through MovieRecorderView, with a start/stop button and a counter that updates
 * once per second, and returns a VideoRecordFileInfo as RESULT_OK. Parameters come from a
 * serialized MovieRecordInitParams extra or, failing that, from defaults with a 60 s maximum and a
 * 0 s minimum. Both the recorder's finish callback and stopRecording check and set the volatile
 * success flag, so only the first of them posts message 1. The handler then calls
 * goToRecordSucceedActivity on the main thread, which stops the recorder and sets the result only
 * while isFinish is true. A recording no longer than the minimum is deleted and the screen stays
 * open.
 */
package cn.com.welnetro.driver.video.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.util.DirMgr;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class MovieRecordingActivity extends Activity {

	/**
	 * Extra keys; of these, only the init-params key is read here.
	 */
	public static final String INTENT_PARAM_RECORD_FILE_PATH = "recordFilePath";
	public static final String INTENT_PARAM_RECORD_DURATION = "recordFileDuration";
	public static final String INTENT_PARAM_RECORD_INIT_PARAMS = "recordInitParams";


	/**
	 * Results arriving under this request code are forwarded by onActivityResult.
	 */
	private static final int REQ_RECORD_SUCCEED = 1111;
	private static final String RECORD_FILE_DIR = DirMgr.PATH_CAMERA;
	private static final boolean RECORD_IS_OPEN_CAMARA = true;
	private static final int RECORD_MAX_TIME = 60;
	private static final int RECORD_MIN_TIME = 0;
	private static final int VIDEO_QUALITY = 4;



	private MovieRecorderView mRecorderView;
	private Button mShootBtn;
	private TextView tv_record_time;
	private TextView tv_recording;
	/**
	 * Seconds shown in the counter; reset to 0 on each start and incremented only on the UI
	 * thread.
	 */
	private int mRecourdTimeCount = 0;
	private Timer mTimer;

	private void closeActivity(){
		finish();
	}
	
	private void goToRecordSucceedActivity() {
		// isFinish is false after onSaveInstanceState, so in that case no result is set and the
		// recorder is not stopped here, although the activity still finishes.
		if (isFinish) {		//跳转时释放资源
			mRecorderView.stop();
			
			// The recorder is stopped before its file and time count are read.
			String recordFilePath = mRecorderView.getmVecordFile().toString();
			int recordFileDuration = mRecorderView.getTimeCount();
			long recordFileSize = this.getFileSize(recordFilePath);
			VideoRecordFileInfo mRecordFileInfo = new VideoRecordFileInfo(recordFilePath, recordFileSize, recordFileDuration);
			
			Intent intent = new Intent();
			intent.putExtra("record_file_info", mRecordFileInfo);
			setResult(RESULT_OK, intent);
		}
		// Clearing success lets any later message 1 be ignored by the handler.
		success = false;
		finish();
	}

	private long getFileSize(String recordFilePath){
		File file = new File(recordFilePath);

		if(file == null || !file.exists()){
			return 0;
		}

		return file.length();
	}

	/*
		录制结束后，返回的RESULT_OK的Intent数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQ_RECORD_SUCCEED:
			// Only a successful result that carries data is forwarded; otherwise this screen stays
			// open.
			if(resultCode == RESULT_OK && data != null){
				setResult(RESULT_OK, data);
				closeActivity();
			}
			break;
		}
	}

	private boolean isFinish = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_movie_recording);

		mRecorderView = (MovieRecorderView) findViewById(R.id.movieRecorderView);
		mShootBtn = (Button) findViewById(R.id.shoot_button);
		tv_record_time = (TextView) findViewById(R.id.tv_record_time);
		tv_recording = (TextView) findViewById(R.id.tv_recording);

		initRecordView();

		isRecording = false;
		mShootBtn.setText("开始");
		mShootBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The same button toggles between starting and stopping, and isRecording tracks
				// which state it is in.
				if (!isRecording) {
					isRecording = true;
					mShootBtn.setText("停止");
					tv_record_time.setVisibility(View.VISIBLE);
					tv_recording.setVisibility(View.VISIBLE);
					startRecording();
				} else {
					isRecording = false;
					mShootBtn.setText("开始");
					tv_record_time.setVisibility(View.INVISIBLE);
					tv_recording.setVisibility(View.INVISIBLE);
					stopRecording();	
				}
			}
		});
	}

	private boolean isRecording = false;
	
	/**
	 * 开始录制
	 */
	private void startRecording(){
		mRecorderView.record(new MovieRecorderView.OnRecordFinishListener() {
			
			@Override
			public void onRecordFinish() {
				// Fires only if no path has claimed success yet and the recorder's count is under
				// the 60 s constant.
				if(!success
						&& mRecorderView.getTimeCount() < RECORD_MAX_TIME){
					success = true;
					// Posting through the handler moves the navigation onto the main thread, where
					// the handler was created.
					handler.sendEmptyMessage(1);
				}
			}
		});
		startUpdateRecordTime();
	}
	
	/**
	 * Volatile because the recorder callback and the UI thread both read and write it.
	 */
	private volatile boolean success = false;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A message is dropped if success was cleared after it was posted.
			if(success){
				goToRecordSucceedActivity();
			}
		}
	};
	
	/**
	 * 开始更新视频录制时间
	 */
	private void startUpdateRecordTime(){
		mRecourdTimeCount = 0;
		mTimer = new Timer();
		// Zero delay and a 1000 ms period: with a maximum of 60, the tick at about 59 s raises the
		// count to 60, shows "60/60" and stops recording.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the timer's own thread, so the view updates are posted to the
				// UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mRecourdTimeCount++;
						tv_record_time.setText(mRecourdTimeCount + "/" + mRecorderView.getRecordMaxTime());
						if (mRecourdTimeCount >= mRecorderView.getRecordMaxTime()) {
							Toast.makeText(MovieRecordingActivity.this, "已达最大录制时间，拍摄自动停止", Toast.LENGTH_SHORT).show();
							stopRecording();
						}
					}
				});
			}
		}, 0, 1000);
	}
	
	/**
	 * 停止录制
	 */
	private void stopRecording(){
		stopUpdateRecordTime();
		// Strictly greater: with a minimum of 0, a count of 0 counts as too short, while a count
		// of 1 succeeds.
		if(mRecorderView.getTimeCount() > mRecorderView.getRecordMinTime()) {
			if (!success) {
				success = true;
				handler.sendEmptyMessage(1);
			}
		}else {
			success = false;
			if(mRecorderView.getmVecordFile() != null){
				mRecorderView.getmVecordFile().delete();
			}
			mRecorderView.stop();
			Toast.makeText(this, "视频录制时间太短", Toast.LENGTH_SHORT).show();
			deleteFailRecord();
		}
	}

	/**
	 * 停止更新视频录制时间
	 */
	private void stopUpdateRecordTime(){
		// The timer is null until the first recording starts; cancel stops any further ticks.
		if(mTimer != null){
			mTimer.cancel();
		}
	}

	/*
		删除录制失败的文件
	 */
	private void deleteFailRecord() {
		success = false;
		if(mRecorderView.getmVecordFile() != null){
			mRecorderView.getmVecordFile().delete();
		}
		mRecorderView.stop();
	}


	private void initRecordView() {
		MovieRecordInitParams params = null;
		// An extra replaces all of the defaults together, not field by field.
		if (this.getIntent().hasExtra(INTENT_PARAM_RECORD_INIT_PARAMS)) {
			params = (MovieRecordInitParams) this.getIntent().getSerializableExtra(INTENT_PARAM_RECORD_INIT_PARAMS);
		} else {
			params = new MovieRecordInitParams(RECORD_FILE_DIR, RECORD_IS_OPEN_CAMARA,RECORD_MAX_TIME, RECORD_MIN_TIME, VIDEO_QUALITY);
		}

		mRecorderView.initWithParams(params);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-arms result delivery and removes any file left from an earlier recording.
		isFinish = true;
		if (mRecorderView.getmVecordFile() != null) {
			mRecorderView.getmVecordFile().delete();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Once state is saved, navigation is blocked and any pending success is cancelled.
		isFinish = false;
		success = false;
		mRecorderView.stop();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		// Stops the ticks before the recorder is stopped and the activity is destroyed.
		stopUpdateRecordTime();
		mRecorderView.stop();
		super.onDestroy();
	}

	/**
	 * Callback contract: on success it gives the file path and duration, and on failure it gives
	 * no arguments.
	 */
	public interface OnShootCompletionListener{

		/**
		 * 视频录制成功回调
		 * @param videoFile
		 * @param duration
		 */
		public void OnShootSuccess(String videoFile, int duration);

		/**
		 * 视频录制失败回调
		 */
		public void OnShootFailure();
	}
}
