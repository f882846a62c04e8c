/*
 * Scanner screen that returns the first 11 characters of the scanned text to its caller.
 */
package cn.com.welnetro.driver.zxing;

import android.content.Intent;

/** 二维码扫描 */
public class ScanActivity extends CaptureActivity {
	@Override
	public void handleDecode(final String result) {
		playBeepSoundAndVibrate();
		Intent intent =new Intent();
		 
		// A 15-character scan returns its first 11 characters as "result_bar_code"; null or
		// shorter text returns RESULT_CANCELED with no data.
		if(result != null && result.length() >= 11 ){
			intent.putExtra("result_bar_code", result.substring(0, 11));
			setResult(RESULT_OK, intent);
			finish();
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected String getActivityName() {
		return ScanActivity.class.getName();
	}
}
