package cn.com.welnetro.driver.message;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.album.ImageUtil;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListAdapter;
import cn.com.welnetro.driver.constants.UrlConstants;
import cn.com.welnetro.driver.db.DaoTableChatItem;
import cn.com.welnetro.driver.db.DaoTablePushInfo;
import cn.com.welnetro.driver.emotion.EmotionUtil;
import cn.com.welnetro.driver.microchat.ChatEntityItem;
import cn.com.welnetro.driver.microchat.ConversationEntity;
import cn.com.welnetro.driver.microchat.PushEntity;
import cn.com.welnetro.driver.util.TimeUtil;

import java.util.List;

/**
 * 消息盒子Adapter
 * 
 */
public class MessageCenterAdapter extends BaseListAdapter {

	private LayoutInflater mInflater;
	private BaseActivity mContext;

	/**
	 * Stores the caller's list by reference, with no copy.
	 */
	public MessageCenterAdapter(BaseActivity context, List<ConversationEntity> list) {
		super();
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever rows are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {

		ViewHolder holder;

		ConversationEntity conversationEntity = (ConversationEntity) mList.get(position);
		String conversationType = conversationEntity.getConversationType();

		if (convertview == null) {
			convertview = mInflater.inflate(R.layout.item_message_center, parent, false);

			holder = new ViewHolder();

			holder.avatar = (ImageView) convertview.findViewById(R.id.ItemMessageCenter$avatar);
			holder.title = (TextView) convertview.findViewById(R.id.ItemMessageCenter$txt_title);
			holder.displayContent = (TextView) convertview.findViewById(R.id.ItemMessageCenter$txt_content);
			holder.time = (TextView) convertview.findViewById(R.id.ItemMessageCenter$txt_time);
			holder.unreadNum = (TextView) convertview.findViewById(R.id.ItemMessageCenter$txt_count);
			holder.delete = (RelativeLayout) convertview.findViewById(R.id.example_row_b_action_4);

			// Stored under a resource-id key so that other tags on the same view are not
			// overwritten.
			convertview.setTag(R.id.message_conversation_convertview, holder);
		} else {
			holder = (ViewHolder) convertview.getTag(R.id.message_conversation_convertview);
		}

		// Stays null for CM, CG and unknown types. The preview helper then returns null and the
		// text view shows nothing.
		String displayContent = null;

		if ("P0".equals(conversationType) || "P1".equals(conversationType) || "P2".equals(conversationType) || "P3".equals(conversationType)
				|| "P4".equals(conversationType)) {
			// One DAO is opened and closed per row bind. The latest message id must match a stored
			// push row, or pushEntity has nothing to read.
			DaoTablePushInfo daoTablePushInfo = new DaoTablePushInfo(mContext, mContext.mLoginUserInfo.getUserId());
			PushEntity pushEntity = (PushEntity) daoTablePushInfo.cursor2Entity(daoTablePushInfo.queryPushEntityByPushId(conversationEntity
					.getLatestMessageItemId()));
			displayContent = pushEntity.getContent().getContent();
			daoTablePushInfo.closeDao();

			// The avatar URL is the server file prefix plus the conversation's avatar path.
			ImageUtil.showImage(UrlConstants.getServerFile() + conversationEntity.getConversationAvatar(), holder.avatar, ImageUtil.getOptions(
					R.drawable.null_picture, R.drawable.null_picture, R.drawable.null_picture), null);
		} else if ("CS".equals(conversationType)) {
			DaoTableChatItem daoTableChatItem = new DaoTableChatItem(mContext, mContext.mLoginUserInfo.getUserId());
			ChatEntityItem chatEntityItem = (ChatEntityItem) daoTableChatItem.cursor2Entity(daoTableChatItem
					.queryChatEntityItemByItemId(conversationEntity.getLatestMessageItemId()));
			displayContent = chatEntityItem.getContent();
			daoTableChatItem.closeDao();

			ImageUtil.showImage(UrlConstants.getServerFile() + conversationEntity.getConversationAvatar(), holder.avatar, ImageUtil.getOptions(
					R.drawable.zg_avatar_default, R.drawable.zg_avatar_default, R.drawable.zg_avatar_default), null);
		} else if ("CM".equals(conversationType)) {

		} else if ("CG".equals(conversationType)) {

		}

		holder.title.setText(conversationEntity.getConversationName());

		int unreadNum = conversationEntity.getUnreadNum();
		// Zero or negative counts hide the badge.
		if (unreadNum <= 0) {
			holder.unreadNum.setVisibility(View.GONE);
		} else {
			holder.unreadNum.setText(getOmittedUnreadNum(unreadNum));
			holder.unreadNum.setVisibility(View.VISIBLE);
		}

		// The preview is cut to 20 characters. For example, a 25-character message shows its first
		// 20 characters followed by " ...".
		holder.displayContent.setText(getOmittedExpressionStringWithSizeControl(mContext, displayContent, 20, 4, 24, 4, 24));

		// Send time is divided by 1000 with integer division. For example, 90500 becomes 90.
		holder.time.setText(TimeUtil.getDistanceTime(conversationEntity.getSendTime() / 1000L));

		return convertview;
	}

	@Override
	public int getViewTypeCount() {
		// Every row uses item_message_center, so any recycled view fits any position.
		return 1;
	}

	class ViewHolder {
		ImageView avatar;
		TextView title;
		TextView displayContent;
		TextView time;
		TextView unreadNum;
		RelativeLayout delete;
	}

	/**
	 * 获取消息预览省略内容
	 */
	private SpannableString getOmittedExpressionStringWithSizeControl(Context context, String content, int maxLength, int width, int height, int leftM,
			int rightM) {

		if (content == null) {
			return null;
		}
		if (content.length() <= maxLength) {
			return EmotionUtil.getExpressionStringWithSizeControl(context, content, width, height, leftM, rightM);
		} else {
			return EmotionUtil.getExpressionStringWithSizeControl(context, content.substring(0, maxLength) + " ...", width, height, leftM, rightM);
		}
	}

	/**
	 * 获取未读消息数,过大时省略
	 */
	private String getOmittedUnreadNum(int unreadNum) {
		// 99 shows "99". 100 and above show "...".
		return unreadNum < 100 ? String.valueOf(unreadNum) : "...";
	}
}
