/*
 * Shows a just-recorded video for review and lets the user keep it or discard it. processExtra
 * builds a VideoRecordFileInfo from the intent's path and duration extras plus the file's current
 * length. initVideoView plays that path, and initTitle wires the inherited title buttons.
 * Confirming returns the info as RESULT_OK under "record_file_info", while the left button and the
 * back key delete the file first. mRecordFileInfo must be built before initWidgets, since playback
 * is skipped while it is null.
 */
package cn.com.welnetro.driver.video.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;

import java.io.File;

public class MovieRecordSucceedActivity extends BaseChildActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_record_succeed);
	}

	@Override
	protected void processExtra() {
		Bundle mBundle = getIntent().getExtras();
		String recordFilePath = mBundle.getString("recordFilePath");
		// Duration defaults to 0 when the extra is absent.
		int recordFileDuration = mBundle.getInt("recordFileDuration", 0);
		// Size is 0 when the file does not exist, so the info object is still built.
		long recordFileSize = this.getFileSize(recordFilePath);
		mRecordFileInfo = new VideoRecordFileInfo(recordFilePath, recordFileSize, recordFileDuration);
	}

	@Override
	protected void initWidgets() {
		initVideoView();
		initTitle();
	}

	private void initTitle() {
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The file is deleted and no result is set, so the caller gets RESULT_CANCELED.
				deleteFile();
				closeActivity();
			}
		});
		// The right text button becomes the confirm action that keeps the recording.
		mTxtRight2.setVisibility(View.VISIBLE);
		mTxtRight2.setText("确定");
		mTxtRight2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeActivityAndSendBackFileInfo();
			}
		});
	}

	@Override
	protected void doWhenSwitchLeft() {

	}

	@Override
	protected void doWhenSwitchMiddle() {

	}

	@Override
	protected void doWhenSwitchRight() {

	}

	@Override
	protected String getActivityName() {
		return null;
	}

	private VideoView mVideoView;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back also discards the recording, then the default back handling proceeds.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			deleteFile();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void closeActivity() {
		finish();
	}

	/**
	 * 删除录制文件
	 */
	private void deleteFile(){
		// Null only when no info was built; the result of delete is not checked.
		if(mRecordFileInfo != null){
			File videoFile = new File(mRecordFileInfo.getFilePath());
			if(videoFile.exists()){
				videoFile.delete();
			}
		}
	}

	private void closeActivityAndSendBackFileInfo(){

		Intent intent = new Intent();
		// The same key MovieRecordingActivity uses for its result, so callers read one format.
		intent.putExtra("record_file_info", mRecordFileInfo);
		setResult(RESULT_OK, intent);

		finish();
	}

	private VideoRecordFileInfo mRecordFileInfo;

	private long getFileSize(String recordFilePath){
		File file = new File(recordFilePath);

		if(file == null || !file.exists()){
			return 0;
		}

		return file.length();
	}

	private void initVideoView() {
		mVideoView = (VideoView) findViewById(R.id.videoView);
		// Playback only starts when both the view and the file info exist.
		if (mVideoView != null && mRecordFileInfo != null) {
			MediaController mMediaController = new MediaController(
					MovieRecordSucceedActivity.this);
			mVideoView.setMediaController(mMediaController);
			mVideoView.setVideoPath(mRecordFileInfo.getFilePath());
			mVideoView.start();
			mVideoView.requestFocus();
		}
	}

}
