package cn.com.welnetro.driver.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Audio helpers.
 */
public class AudioUtil {

	/**
	 * Asks other apps' players to pause (takes transient audio focus), e.g. before recording.
	 */
	@SuppressWarnings("deprecation")
	public static void stopAudioPlayback(Context context) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (am != null) {
			am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		}
	}
}
