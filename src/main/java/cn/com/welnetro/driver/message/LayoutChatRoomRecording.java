/*
 * Recording overlay shown while a voice message is recorded. It shows a seconds countdown, a
 * volume image bound to a VoiceRecorder, and a hint line with an optional cancel icon. The caller
 * calls resetSelf at the start of each recording. It calls whenMoveUpper or whenMoveInner as the
 * finger leaves or re-enters the talk area, and updateSelf for each countdown Message.
 */
package cn.com.welnetro.driver.message;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;

public class LayoutChatRoomRecording extends LinearLayout{
	
	private Context mContext;
	
	/**
	 * Appended after the seconds count, so 60 displays as 60".
	 */
	public static final String SECOND = "\"";
	
	private TextView mTimeLeftHint;
	
	private TextView mTimeLeft;
	private VoiceRecordVolumnImageView mVolumn;
	
	private ImageView mCancel;
	
	private TextView mCancelHint;
	
	public LayoutChatRoomRecording(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}
	
	public LayoutChatRoomRecording(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public LayoutChatRoomRecording(Context context) {
		super(context);
		this.mContext = context;
		init();
	}
	
	private void init(){
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.layout_chat_room_recording, this, true);
		
		mTimeLeftHint = (TextView) view.findViewById(R.id.LayoutChatRoomRecording$txt_time_left_hint);
		mTimeLeft = (TextView) view.findViewById(R.id.LayoutChatRoomRecording$txt_time_left);
		// Starting countdown text, shown until the first updateSelf call arrives.
		mTimeLeft.setText("60" + SECOND);
		mVolumn =  (VoiceRecordVolumnImageView) view.findViewById(R.id.LayoutChatRoomRecording$img_volume);
		
		mCancel = (ImageView) view.findViewById(R.id.LayoutChatRoomRecording$img_cancel);
		mCancel.setVisibility(GONE);
		
		mCancelHint = (TextView) view.findViewById(R.id.LayoutChatRoomRecording$txt_cancel);
		
	}
	
	/**
	 * Restores every element changed by the other methods: countdown text, white colours, volume
	 * image, hidden cancel icon and bottom hint. It then binds the recorder to the volume view,
	 * refreshes its image, and shows the overlay. Without it, red text and the cancel state carry
	 * over into the next recording.
	 */
	public void resetSelf(VoiceRecorder recorder){
		mTimeLeft.setText("60" + SECOND);
		
		mTimeLeftHint.setTextColor(Color.WHITE);
		mTimeLeft.setTextColor(Color.WHITE);
		
		mVolumn.setVisibility(VISIBLE);
		mVolumn.setRecorder(recorder);
		mVolumn.changeVolumnImg();
		
		mCancel.setVisibility(GONE);
		
		mCancelHint.setText(R.string.recording_tips_bottom);
		// A resource id of 0 removes the background that whenMoveUpper applied.
		mCancelHint.setBackgroundResource(0);
		
		setVisibility(VISIBLE);
	}
	
	/**
	 * Cancel state: the cancel icon replaces the volume image and the hint switches to its upper
	 * text with a highlighted background. whenMoveInner reverses exactly these four changes.
	 */
	public void whenMoveUpper(){
		mVolumn.setVisibility(GONE);
		mCancel.setVisibility(VISIBLE);
		
		mCancelHint.setText(R.string.recording_tips_above);
		mCancelHint.setBackgroundResource(R.drawable.im_record_cancel_bg);
	}
	
	public void whenMoveInner(){
		mVolumn.setVisibility(VISIBLE);
		mCancel.setVisibility(GONE);
		
		mCancelHint.setText(R.string.recording_tips_bottom);
		mCancelHint.setBackgroundResource(0);
	}

	/**
	 * arg1 holds the seconds left. The colour turns red only when the value is exactly 10 and
	 * stays red for 9, 8 and so on until resetSelf. A sequence that skips 10 never turns red, and
	 * a null message changes nothing.
	 */
	public void updateSelf(Message message){
		int timeCountDown = 0;
		if(message != null){
			timeCountDown = message.arg1;
			if(timeCountDown == 10){
				mTimeLeftHint.setTextColor(Color.RED);
				mTimeLeft.setTextColor(Color.RED);
			}
			mTimeLeft.setText(timeCountDown + SECOND);
		}
	}

}
