/*
 * Plays voice clips through a single MediaPlayer and drives the playing animation of the
 * VoicePlayingImageView for the clip. When created with a ChatRoomActivity it registers a stop
 * listener there, letting the activity halt playback and reset the icon. A play call while audio
 * is playing only stops it; otherwise the player is reset, loaded from the path, prepared
 * synchronously and started.
 */
package cn.com.welnetro.driver.message;

import android.content.Context;
import android.media.MediaPlayer;

public class VoicePlayer 
{
	private MediaPlayer mPlayer;
	/**
	 * Icon of the clip last started, kept so a later play, stop or completion can end its
	 * animation.
	 */
	private VoicePlayingImageView mImg;
	
	public VoicePlayer(Context context)
	{
		mPlayer = new MediaPlayer();
		
		if (context instanceof ChatRoomActivity)
		{
			((ChatRoomActivity) context).setVoicePlayListener(new VoicePlayListener() {
				@Override
				public void stop() {
					if (mPlayer.isPlaying())
					{
						mPlayer.stop();
						if (mImg != null)
						{
							mImg.endAnimation();
						}
					}
				}
			});
		}
	}
	
	public void play(String path, VoicePlayingImageView img, boolean isReceive)
	{
		if (mImg != null)
		{
			// The previous clip's icon goes back to its idle image before anything else.
			mImg.endAnimation();
		}
		try 
		{
			if (mPlayer.isPlaying())
			{
				mPlayer.stop();
			}
			else
			{
				mPlayer.reset();
				mPlayer.setDataSource(path);
				mPlayer.prepare();
				mPlayer.start();
				mImg = img;
				mImg.setReceive(isReceive);
				mImg.startAnimation();
				// On completion the icon then held in mImg is returned to its idle image.
				mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
				{
					@Override
					public void onCompletion(MediaPlayer mp) {
						mImg.endAnimation();
					}
				});
			}
		} 
		catch (Exception e) 
		{
			// Failures while loading or preparing the path are only printed, and the new icon is
			// not animated.
			e.printStackTrace();
		}
	}
	
	public static interface VoicePlayListener
	{
		void stop();
	}
}
