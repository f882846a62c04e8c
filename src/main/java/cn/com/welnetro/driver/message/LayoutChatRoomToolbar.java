/*
 * Chat room input bar made of a text field with emotion, toolbox and voice buttons, a send button,
 * and the panels beneath it. There are four modes: keyboard, emotion panel, toolbox panel and
 * press-to-talk. Each show method sets every icon and visibility, so any mode can follow any
 * other, and tapping the button of the open mode returns to the keyboard. The keyboard, emotion
 * and toolbox modes also scroll the message list after a 400 ms delay. The class relies on the
 * ChatRoomActivity host for keyboard control, soft input mode, sending text and the content view.
 */
package cn.com.welnetro.driver.message;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.emotion.LayoutEmotionPanel;
import cn.com.welnetro.driver.util.MethodUtil;

public class LayoutChatRoomToolbar extends LinearLayout{
	
	private ChatRoomActivity mContext;
		
	private EditText mInput;
	private ImageView mEmotion;
	private ImageView mToolbox;
	private ImageView mVoice;
	
	private LayoutEmotionPanel mLayoutEmotion;
	private LayoutChatRoomToolbox mLayoutToolbox;
	/**
	 * Spacer given the same height as the panels by adjustHeight; only the emotion and toolbox
	 * modes show it.
	 */
	private View mViewStub;
	private VoicePressToTalkButton mPressToTalk;
	
	private TextView mSend;
	
	/**
	 * Created lazily. Each execute starts a new AsyncTask, so one holder serves repeated calls.
	 */
	private ListViewScrollTask mListViewScrollTask;
	
	public LayoutChatRoomToolbar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = (ChatRoomActivity) context;
		init();
	}
	
	public LayoutChatRoomToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = (ChatRoomActivity) context;
		init();
	}

	public LayoutChatRoomToolbar(Context context) {
		super(context);
		this.mContext = (ChatRoomActivity) context;
		init();
	}

	private void init(){		
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		View view = inflater.inflate(R.layout.layout_chat_room_toolbar, this, true);
		
		mInput = (EditText) view.findViewById(R.id.LayoutChatRoomToolbar$edit_text);
		mInput.setVisibility(VISIBLE);
		mInput.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				showKeyboard();	
			}
		});
		mInput.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {				
				// Send and voice buttons swap places: any non-empty text shows send, and empty
				// text brings back voice.
				if(s.length() > 0){
					mSend.setVisibility(VISIBLE);
					mVoice.setVisibility(GONE);
				} else {
					mSend.setVisibility(GONE);
					mVoice.setVisibility(VISIBLE);
				}
			}
		});
		
		mEmotion = (ImageView) view.findViewById(R.id.LayoutChatRoomToolbar$img_emotion);
		mEmotion.setImageResource(R.drawable.zg_dialogue_icon4);
		mEmotion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each of the three mode buttons toggles: if its own panel is showing, the tap
				// returns to keyboard mode.
				if(mLayoutEmotion.getVisibility() == VISIBLE){
					showKeyboard();
				} else {
					showEmotion();
				}	
			}
		});
		
		mToolbox = (ImageView) view.findViewById(R.id.LayoutChatRoomToolbar$img_toolbox);
		mToolbox.setImageResource(R.drawable.zg_dialogue_icon5);
		mToolbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mLayoutToolbox.getVisibility() == VISIBLE){
					showKeyboard();
				} else {
					showToolbox();
				}
			}
		});
		
		mVoice = (ImageView) view.findViewById(R.id.LayoutChatRoomToolbar$img_voice);
		mVoice.setImageResource(R.drawable.zg_dialogue_icon7);
		mVoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mPressToTalk.getVisibility() == View.VISIBLE){
					showKeyboard();
				} else {
					showVoice();
				}
			}
		});
		
		mLayoutEmotion = (LayoutEmotionPanel) view.findViewById(R.id.LayoutChatRoomToolbar$layout_emotion_panel);
		mLayoutEmotion.init(mInput);
		mLayoutEmotion.setVisibility(GONE);
		
		mLayoutToolbox = (LayoutChatRoomToolbox) view.findViewById(R.id.LayoutChatRoomToolbar$layout_toolbox);
		mLayoutToolbox.setVisibility(GONE);
		
		mViewStub = (View) view.findViewById(R.id.LayoutChatRoomToolbar$view_stub);
		mViewStub.setVisibility(GONE);
		
		mPressToTalk = (VoicePressToTalkButton) view.findViewById(R.id.LayoutChatRoomToolbar$btn_voice);
		mPressToTalk.setVisibility(GONE);
		
		mSend = (TextView) view.findViewById(R.id.LayoutChatRoomToolbar$txt_send);
		mSend.setVisibility(GONE);
		mSend.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Only zero-length text is refused here, and in that case the text watcher
				// normally keeps this button hidden.
				if(TextUtils.isEmpty(mInput.getText())){
					MethodUtil.showToast(mContext, "不能发送空消息");
					return;
				} else {
					// The input is cleared only inside the afterSend callback, so the typed text
					// stays if the helper never calls back.
					mContext.sendText(mInput.getText().toString(), new ChatRoomHelper.TextListener() {						
						@Override
						public void afterSend() {
							clearInputText();						
						}
					});
				}
			}
		});
	}
	
	public void clearInputText(){
		if(mInput != null){
			mInput.setText("");
		}
	}
	
	/**
	 * Gives the emotion panel, toolbox and spacer one shared height so they line up. A height of 0
	 * or less changes nothing and returns false. This relies on each view already having layout
	 * params, which holds after inflation into this layout.
	 */
	public boolean adjustHeight(int height){
		if(height <= 0){
			return false;
		}

		ViewGroup.LayoutParams lp;
		lp = mLayoutEmotion.getLayoutParams();
		lp.height = height;
		mLayoutEmotion.setLayoutParams(lp);
		
		lp = mLayoutToolbox.getLayoutParams();
		lp.height = height;
		mLayoutToolbox.setLayoutParams(lp);
		
		lp = mViewStub.getLayoutParams();
		lp.height = height;
		mViewStub.setLayoutParams(lp);
		
		return true;
	}
	
	public interface LayoutChatRoomToolbarListener{
		void switchSoftInputMode(int mode);
	}
	
	/**
	 * Detaches the list's scroll listener first, because the list's scroll handling calls
	 * hideKeyboard. The delayed task scrolls the list and only then reattaches the listener.
	 * ADJUST_RESIZE lets the keyboard shrink the window while the spacer and panels are hidden.
	 */
	public void showKeyboard(){
		mContext.mLayoutChatRoomContent.clearOnScrollListener();
		
		mInput.setVisibility(VISIBLE);
		mContext.showKeyboard();

		mViewStub.setVisibility(GONE);
		mContext.switchSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		
		mEmotion.setImageResource(R.drawable.zg_dialogue_icon4);
		mLayoutEmotion.setVisibility(GONE);
		
		mToolbox.setImageResource(R.drawable.zg_dialogue_icon5);
		mLayoutToolbox.setVisibility(GONE);
		
		mVoice.setImageResource(R.drawable.zg_dialogue_icon7);
		mPressToTalk.setVisibility(GONE);
		
		if(mListViewScrollTask == null){
			mListViewScrollTask = new ListViewScrollTask();
		}
		mListViewScrollTask.execute();
		
		mInput.requestFocus();
	}	
	
	/**
	 * Called from the list's scroll listener. It returns to plain text state without changing the
	 * soft input mode or scrolling the list.
	 */
	public void hideKeyboard(){		
		mContext.hideKeyboard();
		
		mViewStub.setVisibility(GONE);
		mInput.setVisibility(VISIBLE);
		mEmotion.setImageResource(R.drawable.zg_dialogue_icon4);
		mLayoutEmotion.setVisibility(GONE);
		
		mToolbox.setImageResource(R.drawable.zg_dialogue_icon5);
		mLayoutToolbox.setVisibility(GONE);
		
		mVoice.setImageResource(R.drawable.zg_dialogue_icon7);
		mPressToTalk.setVisibility(GONE);
	}
	
	/**
	 * The soft input mode switches to ADJUST_PAN before the keyboard is hidden and the spacer is
	 * shown. Icon8 marks the button of the open panel, and the other buttons get their default
	 * icons back.
	 */
	private void showEmotion(){
		mContext.switchSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

		mViewStub.setVisibility(VISIBLE);
		mContext.hideKeyboard();
		
		mInput.setVisibility(VISIBLE);
		mEmotion.setImageResource(R.drawable.zg_dialogue_icon8);
		mLayoutEmotion.setVisibility(VISIBLE);	
		
		mToolbox.setImageResource(R.drawable.zg_dialogue_icon5);
		mLayoutToolbox.setVisibility(GONE);
		
		mVoice.setImageResource(R.drawable.zg_dialogue_icon7);
		mPressToTalk.setVisibility(GONE);
		
		if(mListViewScrollTask == null){
			mListViewScrollTask = new ListViewScrollTask();
		}
		mListViewScrollTask.execute();
	}
	
	private void showToolbox(){
		mContext.switchSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);		

		mViewStub.setVisibility(View.VISIBLE);
		mContext.hideKeyboard();
		
		mInput.setVisibility(VISIBLE);
		mEmotion.setImageResource(R.drawable.zg_dialogue_icon4);
		mLayoutEmotion.setVisibility(GONE);	
		
		mToolbox.setImageResource(R.drawable.zg_dialogue_icon8);
		mLayoutToolbox.setVisibility(VISIBLE);
		
		mVoice.setImageResource(R.drawable.zg_dialogue_icon7);
		mPressToTalk.setVisibility(GONE);
		
		if(mListViewScrollTask == null){
			mListViewScrollTask = new ListViewScrollTask();
		}
		mListViewScrollTask.execute();
	}
	
	/**
	 * Voice mode hides the text field and shows the press-to-talk button. The spacer stays hidden
	 * and the list is not scrolled.
	 */
	private void showVoice(){
		mContext.hideKeyboard();	
		mViewStub.setVisibility(GONE);
		
		mContext.switchSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);		
		mInput.setVisibility(GONE);
		
		mEmotion.setImageResource(R.drawable.zg_dialogue_icon4);
		mLayoutEmotion.setVisibility(GONE);	
		
		mToolbox.setImageResource(R.drawable.zg_dialogue_icon5);
		mLayoutToolbox.setVisibility(GONE);
		
		mVoice.setImageResource(R.drawable.zg_dialogue_icon8);
		mPressToTalk.setVisibility(VISIBLE);
	}
	
	// Waits briefly for the layout to settle, then scrolls the list and re-attaches its scroll listener
	private class ListViewScrollTask{
		public void execute(){
			new AsyncTask<Object, Object, Object>() {
				@Override
				protected Object doInBackground(Object... params) {
					try {
						// Sleeps 400 ms on a background thread, then onPostExecute runs on the
						// main thread to set the selection and reattach the scroll listener. An
						// interruption is only logged and the post step still runs.
						Thread.sleep(400);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					return null;
				}
				@Override
				protected void onPostExecute(Object result) {
					mContext.mLayoutChatRoomContent.setSelection(mContext.mLayoutChatRoomContent.getXListViewBottom());
					mContext.mLayoutChatRoomContent.setOnScrollListener();
				}
			}.execute();
		}			
	}

	/**
	 * The given listener receives the press-to-talk button's touches and so drives recording.
	 */
	public void setVoiceRecordTouchListener(VoiceRecordTouchListener voiceRecordTouchListener) {
		mPressToTalk.setOnTouchListener(voiceRecordTouchListener);
	}
	
}
