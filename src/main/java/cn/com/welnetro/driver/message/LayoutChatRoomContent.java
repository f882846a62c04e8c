/*
 * Wraps the chat message list and couples its gestures to the input toolbar. A quick upward swipe
 * longer than a quarter of the screen height opens the keyboard, and any change in the list's
 * scroll state hides it. The host context must be a ChatRoomActivity, because every constructor
 * casts to it and the listeners reach its mLayoutChatRoomToolbar. The toolbar detaches the scroll
 * listener while it opens the keyboard and later reattaches it through setOnScrollListener, once
 * it has repositioned the list.
 */
package cn.com.welnetro.driver.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.view.XListView;

public class LayoutChatRoomContent extends RelativeLayout {
	
	/**
	 * Cast in each constructor, so inflating this view in any other context throws
	 * ClassCastException at construction time.
	 */
	private ChatRoomActivity mContext;
	/**
	 * Assigned at the end of init, after the touch listener exists, but it is read only when a
	 * touch arrives. Integer division by 4 gives the swipe threshold, for example 1920 px gives
	 * 480 px.
	 */
	private int mScreenHeight;
	private XListView mXListView;
	
	public LayoutChatRoomContent(Context context) {
		super(context);
		this.mContext = (ChatRoomActivity) context;
		init();
	}
	
	public LayoutChatRoomContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = (ChatRoomActivity) context;
		init();
	}
	
	public LayoutChatRoomContent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = (ChatRoomActivity) context;
		init();
	}
	
	private void init(){
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.layout_message_room_content, this, true);
		mXListView = (XListView) view.findViewById(R.id.LayoutMessageRoomContent$xlv);
		// A swipe up longer than a quarter of the screen opens the keyboard
		mXListView.setOnTouchListener(new OnTouchListener() {	
			// Raw screen Y of the last ACTION_DOWN, kept per listener instance and compared on the
			// matching ACTION_UP.
			private float yDown = 0.0f;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					this.yDown = event.getRawY();
					break;
				case MotionEvent.ACTION_UP:
					float yUp = event.getRawY();
					// The difference is positive only when the finger moved up. Example: down at
					// 1500 and up at 900 gives 600 > 480, so the keyboard opens and the event is
					// consumed. Shorter or downward moves return false and the list handles them
					// normally.
					if(yDown - yUp > mScreenHeight / 4){
						mContext.mLayoutChatRoomToolbar.showKeyboard();
						return true;
					}
					break;
				default:
					break;
				}
				return false;
			}
		});
		setOnScrollListener();
		mScreenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
	}
	
	/**
	 * Called by the toolbar's showKeyboard, so the list scroll made before the listener returns
	 * cannot trigger hideKeyboard.
	 */
	public void clearOnScrollListener(){
		if(mXListView != null){
			mXListView.setOnScrollListener(null);
		}
	}
	
	public void setOnScrollListener(){
		if(mXListView != null){
			mXListView.setOnScrollListener(mOnScrollListener);
		}
	}
	
	public void setSelection(int position){
		if(mXListView != null){
			mXListView.setSelection(position);
		}
	}
	
	public int getXListViewBottom(){
		return mXListView == null ? 0 : mXListView.getBottom();
	}
	
	/**
	 * Any scroll state change, including the start of a finger drag, closes the keyboard and every
	 * toolbar panel. onScroll is left empty, so scroll position itself is ignored.
	 */
	AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			mContext.mLayoutChatRoomToolbar.hideKeyboard();
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {

		}
	};

}
