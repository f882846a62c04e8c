package cn.com.welnetro.driver.message;

import android.os.RemoteException;

import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.db.DaoTableConversationInfo;
import cn.com.welnetro.driver.microchat.ConversationEntity;

/**
 * <pre>
 * 消息聊天室基类
 * </pre>
 * 
 */
public class BaseRoomActivity extends BaseChildActivity implements
		IMessageRoom {
	/**
	 * 会话列表实体
	 */
	protected ConversationEntity mConversationEntity;
	
	/**
	 * Null until aidlReady delivers a connection, so onStart and onStop skip the remote calls
	 * until then.
	 */
	private ISecondary mSecondary;
	
	@Override
	protected void initWidgets() {
		
	}

	@Override
	protected void doSetContentView() {
		
	}

	@Override
	protected void processExtra() {
		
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
		return BaseRoomActivity.class.getName(); 
	}
	
	@Override
	protected void aidlReady(ISecondary secondary) {
		if(null != secondary) {
			this.mSecondary = secondary;
			try {
				secondary.clearNotification(this.mConversationEntity.getConversationId());
				secondary.setCurrentConversationId(this.mConversationEntity.getConversationId());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onStart() {
		// Marks this conversation as current again each time the room becomes visible.
		if(null != this.mSecondary) {
			try {
				this.mSecondary.setCurrentConversationId(mConversationEntity.getConversationId());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		// Replaces the current conversation with an empty id while the room is hidden.
		if(null != this.mSecondary) {
			try {
				this.mSecondary.setCurrentConversationId("");
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		super.onStop();
	}
	
	@Override
	public void finish() {
		// Resets the unread count to 0 for this conversation before the activity closes.
		DaoTableConversationInfo daoTableConversationInfo = new DaoTableConversationInfo(this, super.mLoginUserInfo.getUserId());
		daoTableConversationInfo.modifyUnreadNumByConversationId(mConversationEntity.getConversationId(), 0);
		daoTableConversationInfo.closeDao();
		super.finish();
	}
}
