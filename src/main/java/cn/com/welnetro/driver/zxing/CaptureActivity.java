/*
 * Starts AlbumActivity to get one picture and reads a QR code or barcode from it. onActivityResult
 * passes the returned path or URI to decodePicture. decodePicture shows a loading dialog and runs
 * QRCodeDecoder.scanImagePath on an AsyncTask. Back on the UI thread, it either shows a not-found
 * toast or passes the re-decoded text to handleDecode. Subclasses decide what the text means and
 * may call playBeepSoundAndVibrate.
 */
package cn.com.welnetro.driver.zxing;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.album.AlbumActivity;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.util.MethodUtil;

import com.google.zxing.Result;

/**
 * 二维码/条码识别基类. There is no live camera decoding here: the user takes or picks a picture
 * (AlbumActivity) and QRCodeDecoder reads the code from it. The decoded text goes to
 * handleDecode of the subclass.
 */
public abstract class CaptureActivity extends BaseChildActivity {

	private static final int REQ_SELECT_PICTURE = 1;
	private static final long VIBRATE_DURATION = 200L;

	/** 识别结果 */
	public abstract void handleDecode(String result);

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_capture);
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra() {
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText("扫一扫");
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.tv_capture_select).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CaptureActivity.this, AlbumActivity.class);
				intent.putExtra("choose_album_multiple", false);
				intent.putExtra("camera_enable", true);
				intent.putExtra("crop_enable", false);
				intent.putExtra("return_home", false);
				startActivityForResult(intent, REQ_SELECT_PICTURE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result without a photo URI, is ignored without a message.
		if (requestCode == REQ_SELECT_PICTURE && resultCode == RESULT_OK && data != null
				&& data.getStringExtra("key_photo_uri") != null) {
			decodePicture(data.getStringExtra("key_photo_uri"));
		}
	}

	private void decodePicture(final String uri) {
		showLoadingDialog(false);
		new AsyncTask<Void, Void, Result>() {
			@Override
			protected Result doInBackground(Void... params) {
				// Runs off the UI thread because reading and decoding the whole image can take a
				// while.
				return QRCodeDecoder.scanImagePath(CaptureActivity.this, uri);
			}

			@Override
			protected void onPostExecute(Result result) {
				hideLoadingDialog();
				if (result == null) {
					MethodUtil.showToast(CaptureActivity.this, "未识别到二维码或条码");
				} else {
					// recode repairs text that was decoded with the wrong charset before the
					// subclass sees it.
					handleDecode(QRCodeDecoder.recode(result.getText()));
				}
			}
		}.execute();
	}

	/**
	 * 识别成功: 提示音并振动
	 */
	public void playBeepSoundAndVibrate() {
		// The 150 ms beep runs asynchronously. The generator is released 300 ms later, after the
		// tone has ended, not right away.
		final ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
		toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				toneGenerator.release();
			}
		}, 300);
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(VIBRATE_DURATION);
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
}
