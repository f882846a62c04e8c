/*
 * Icon that cycles through three wave frames while a voice clip plays, using left-facing frames
 * for received clips and right-facing ones for sent clips. setReceive picks the direction, resets
 * to frame 1 and marks the animation running; each startAnimation call draws the current frame,
 * advances the level and, while running, schedules the next call 300 ms later through the handler.
 * endAnimation stops the cycle and shows the idle image for the same direction. setReceive must
 * come before startAnimation, since frames are only rescheduled while isRunning is true.
 */
package cn.com.welnetro.driver.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.com.welnetro.driver.R;

public class VoicePlayingImageView extends ImageView
{
	/**
	 * True selects the left frames and the receive idle image; false selects the right frames and
	 * the send idle image.
	 */
	private boolean isReceive;
	/**
	 * Frame to draw on the next startAnimation call, kept between 1 and 3.
	 */
	private int level = 1;
	private boolean isRunning;
	private Handler mHandler;
	
	public VoicePlayingImageView(Context context)
	{
		super(context);
		init();
	}
	
	public VoicePlayingImageView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init();
	}
	
	public VoicePlayingImageView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		init();
	}
	
	@SuppressLint("HandlerLeak") 
	private void init()
	{
		level = 1;
		// Message 1 draws the next frame only while isRunning holds, and endAnimation also
		// cancels any pending frame.
		mHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg) 
            {
                switch (msg.what) 
                {
                    case 1:
                    	if (isRunning)
                    	{
                    		startAnimation();
                    	}
                        break;
                }
            }
        };
	}
	
	public void setReceive(boolean isReceive)
	{
		this.isReceive = isReceive;
		level = 1;
		isRunning = true;
	}
	
	/**
	 * Called without a prior setReceive, this draws one frame and then falls back to the idle
	 * image, because isRunning is false.
	 */
	public void startAnimation()
	{
		if (isReceive)
		{
			switch (level)
			{
				case 1:
					setImageResource(R.drawable.im_record_play_left_1);
					break;
					
				case 2:
					setImageResource(R.drawable.im_record_play_left_2);
					break;
					
				case 3:
					setImageResource(R.drawable.im_record_play_left_3);
					break;
					
				default:
					break;
			}
		}
		else
		{
			switch (level)
			{
				case 1:
					setImageResource(R.drawable.im_record_play_right_1);
					break;
					
				case 2:
					setImageResource(R.drawable.im_record_play_right_2);
					break;
					
				case 3:
					setImageResource(R.drawable.im_record_play_right_3);
					break;
					
				default:
					break;
			}
		}
		
		// Example: level 3 draws frame 3 and wraps to 1, so frames repeat 1, 2, 3, 1 at 300 ms
		// steps.
		if (level < 3)
		{
			level++;
		}
		else
		{
			level = 1;
		}
		
		if (isRunning)
		{
			// The delayed runnable sends message 1 instead of calling startAnimation directly, so
			// the handler's isRunning check decides whether the next frame is drawn.
			mHandler.postDelayed(new Runnable() 
			{
				@Override
				public void run() 
				{
					mHandler.sendEmptyMessage(1);
				}
			}, 300);
		}
		else
		{
			if (isReceive)
			{
				setImageResource(R.drawable.im_chat_voice_show_receive);
			}
			else
			{
				setImageResource(R.drawable.im_chat_voice_show_send);
			}
		}
	}
	
	public void endAnimation()
	{
		// A frame already posted is cancelled here, and the handler also skips frames while
		// isRunning is false.
		isRunning = false;
		mHandler.removeCallbacksAndMessages(null);
		if (isReceive)
		{
			setImageResource(R.drawable.im_chat_voice_show_receive);
		}
		else
		{
			setImageResource(R.drawable.im_chat_voice_show_send);
		}
	}
	
}
