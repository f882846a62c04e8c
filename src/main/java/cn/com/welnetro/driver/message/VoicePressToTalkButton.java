/*
 * Press-to-talk button whose background and label follow one of three states set through setState;
 * getState reports the last value stored.
 */
package cn.com.welnetro.driver.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import cn.com.welnetro.driver.R;

public class VoicePressToTalkButton extends Button
{
	/**
	 * The values are not in display order: disabled is 3 and recording is 2.
	 */
	public static final int STATE_NORMAL = 1;  // 未录音状态
	public static final int STATE_DISABLED = 3; // 不可用
	public static final int STATE_RECORDING = 2; // 录音中
	
	private int mState = STATE_NORMAL;
	
	public VoicePressToTalkButton(Context context) 
	{
		super(context);
	}
	
	public VoicePressToTalkButton(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	public VoicePressToTalkButton(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	
	public int getState()
	{
		return mState;
	}
	
	/**
	 * Any value is stored, but one that matches no constant leaves the background and text
	 * unchanged.
	 */
	public void setState(int state)
	{
		this.mState = state;
		
		switch (state)
		{
			case STATE_NORMAL:
				setBackgroundResource(R.drawable.bg_msg_button_voice_off);
				setText(R.string.toolbar_press2talk);
				break;
				
			case STATE_DISABLED:
				// Disabled shares the active background with recording but keeps the press-to-talk
				// label of the normal state.
				setBackgroundResource(R.drawable.bg_msg_button_voice_on);
				setText(R.string.toolbar_press2talk);
				break;
				
			case STATE_RECORDING:
				setBackgroundResource(R.drawable.bg_msg_button_voice_on);
				setText(R.string.toolbar_release2end);
				break;
				
			default:
				break;
		}
	}
}
