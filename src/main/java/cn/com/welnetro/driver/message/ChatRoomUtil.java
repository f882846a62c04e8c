package cn.com.welnetro.driver.message;

import android.content.Intent;

import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.db.DaoTableConversationInfo;
import cn.com.welnetro.driver.microchat.ChatTypeRole;
import cn.com.welnetro.driver.microchat.ConversationEntity;
import cn.com.welnetro.driver.model.RoleHelper;
import cn.com.welnetro.driver.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 聊天室公用内部跳转方法类
 * </pre>
 * 
 */
public class ChatRoomUtil {
	/**
	 * Opens the chat room for conversationFromId. If no stored conversation exists, one is created
	 * first.
	 */
	public static void goToChatRoomActivity(BaseActivity mContext, String userId, String conversationFromId, String mConversationName, String mConversationAvatar) {
		ConversationEntity mConversationEntity;
		DaoTableConversationInfo daoTableConversationInfo = new DaoTableConversationInfo(mContext, userId);
		mConversationEntity = (ConversationEntity) daoTableConversationInfo.cursor2Entity(
				daoTableConversationInfo.queryConversationEntityByConversationFromId(conversationFromId));
		
		// The new conversation is inserted before the activity starts, so the room can find it in
		// the database. Its id is "CS" plus the from id. The members are the other side with role
		// 2 and the current user with role 0. Notifications, sound and vibration are all on.
		if(null == mConversationEntity) {/* 如果会话不存在，新建 */
			mConversationEntity = new ConversationEntity();
			mConversationEntity.setConversationId("CS" + conversationFromId/* 聊天室则采用指定规则 */);
			mConversationEntity.setConversationType("CS");
			mConversationEntity.setConversationName(mConversationName);
			mConversationEntity.setConversationAvatar(mConversationAvatar);
			mConversationEntity.setConversationFromId(conversationFromId);
			List<RoleHelper> members = new ArrayList<RoleHelper>();
			UserInfo userInfo = new UserInfo();
			userInfo.setRole(ChatTypeRole.TYPE_MEMBER);
			userInfo.setRoleId(conversationFromId);
			members.add(userInfo);
			UserInfo userInfo2 = new UserInfo();
			userInfo2.setRole(ChatTypeRole.TYPE_CREATOR);
			userInfo2.setRoleId(userId);
			members.add(userInfo2);
			mConversationEntity.setMembers(members);
			mConversationEntity.setIsTop(0l);
			mConversationEntity.setIsNotify("Y");
			mConversationEntity.setIsSoundHint("Y");
			mConversationEntity.setIsVibrationHint("Y");
			daoTableConversationInfo.insert(mConversationEntity);
		}
		daoTableConversationInfo.closeDao();
		
		Intent intent = new Intent(mContext, ChatRoomActivity.class);
		// Extra flag that marks the launch as coming from this helper.
		intent.putExtra(ChatRoomUtil.class.getName(), true); // 防空判别
		// False makes back return to the previous screen instead of home.
		intent.putExtra("return_home", false/*设置false只返回前一个界面*/);
		intent.putExtra(ConversationEntity.class.getName(), mConversationEntity);
		mContext.startActivity(intent);
	}
}
