/*
 * Plays one video in a VideoView with a media controller, choosing the source from the launching
 * intent: a local file path when the local flag is true, otherwise a URI string. startPlay reads
 * the extras and hands off to one of two play methods, each of which shows the progress bar before
 * starting playback. The prepared listener hides the bar again. The activity finishes itself when
 * playback completes, or after any error once a toast describing the error has been shown.
 * initWidget has to run before startPlay, because both play methods use mVideoView and
 * mProgressBar.
 */
package cn.com.welnetro.driver.video.play;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;

public class VideoPlayActivity extends BaseChildActivity {

	/**
	 * Intent extra keys read by startPlay; a missing local flag defaults to false, so the URL key
	 * is used.
	 */
	public static final String INTENT_PARAM_VIDEO_URL = "videoUrl";
	public static final String INTENT_PARAM_VIDEO_PATH = "videoPath";
	public static final String INTENT_PARAM_VIDEO_IS_LOCAL = "videoIsLocal";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_video_play);
	}

	@Override
	protected void processExtra() {

	}

	@Override
	protected void initWidgets() {
		initWidget();
		// Order matters: startPlay dereferences mVideoView, which only initWidget assigns.
		startPlay();
	}

	private void startPlay() {
		Intent intent = getIntent();
		if (intent.getBooleanExtra(INTENT_PARAM_VIDEO_IS_LOCAL, false)) {
			String videoPath = intent.getStringExtra(INTENT_PARAM_VIDEO_PATH);
			playLocalVideo(videoPath);
		} else {
			String videoUri = intent.getStringExtra(INTENT_PARAM_VIDEO_URL);
			PlayUriVideo(videoUri);
		}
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
	private ProgressBar mProgressBar;

	private void initWidget() {
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		initVideoView();
	}

	private void playLocalVideo(String videoPath) {
		showVideoProgressBar();
		// VideoView keeps the start request and begins playback once the source is prepared; until
		// then the progress bar stays visible.
		mVideoView.setVideoPath(videoPath);
		mVideoView.start();
		mVideoView.requestFocus();
	}

	private void PlayUriVideo(String videoUri) {
		showVideoProgressBar();
		// The URL string is parsed as is, so a local path must go through the local flag instead.
		Uri uri = Uri.parse(videoUri);
		mVideoView.setVideoURI(uri);
		mVideoView.start();
		mVideoView.requestFocus();
	}

	private void showVideoProgressBar() {
		// findViewById returns null when the layout has no such id, so the bar is optional.
		if (mProgressBar != null) {
			mProgressBar.setVisibility(android.view.View.VISIBLE);
		}
	}

	private void hideVideoProgressBar() {
		if (mProgressBar != null) {
			mProgressBar.setVisibility(android.view.View.GONE);
		}
	}

	private void initVideoView() {
		mVideoView = (VideoView) findViewById(R.id.video_view);
		final MediaController mMediaController = new MediaController(getContext());
		mVideoView.setMediaController(mMediaController);
		// Hiding the bar on prepare marks the point where loading ends and playback begins.
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				hideVideoProgressBar();
			}
		});

		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int type, int arg2) {
				// type is the "what" code of the error. arg2 is the extra code, used instead when it
				// is unsupported or timed out. Any code not listed gets the generic message.
				int code = (arg2 == MediaPlayer.MEDIA_ERROR_UNSUPPORTED
						|| arg2 == MediaPlayer.MEDIA_ERROR_TIMED_OUT) ? arg2 : type;
				// Example: what MEDIA_ERROR_UNKNOWN with extra MEDIA_ERROR_TIMED_OUT gives code
				// MEDIA_ERROR_TIMED_OUT and the timeout message; with extra 0, code stays
				// MEDIA_ERROR_UNKNOWN.
				switch (code) {
				case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
					Toast.makeText(getContext(), "播放出错，不支持该视频格式",
							Toast.LENGTH_SHORT).show();
					break;
				case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
					Toast.makeText(getContext(), "播放出错，媒体服务终止",
							Toast.LENGTH_SHORT).show();
					break;
				case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
					Toast.makeText(getContext(), "播放出错，连接超时",
							Toast.LENGTH_SHORT).show();
					break;
				case 801:
					Toast.makeText(getContext(), "播放出错，找不到该视频源",
							Toast.LENGTH_SHORT).show();
					break;
				case MediaPlayer.MEDIA_ERROR_UNKNOWN:
					Toast.makeText(getContext(), "播放出错，未知错误",
							Toast.LENGTH_SHORT).show();
					break;
				default:
					Toast.makeText(getContext(), "播放出错", Toast.LENGTH_SHORT)
							.show();
					break;
				}
				// Every error closes the screen, whichever message was shown.
				closeActivity();
				// Returning true marks the error as handled, so VideoView shows no dialog of its
				// own and the completion listener is not called for it.
				return true;
			}
		});

		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				// Reaching the end of the video closes the player.
				closeActivity();
			}
		});
	}

	private void closeActivity() {
		finish();
	}

	private Context getContext() {
		return this;
	}
}
