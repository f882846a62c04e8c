/*
 * Shows the logged-in user's conversations as a list where rows can be swiped left. The list is
 * reloaded from the conversation table on create, on every resume and on every incoming message.
 * queryMessage fills mList, the list handed to the adapter, and drops conversations that have no
 * latest message item id. Tapping a row opens PushRoomActivity for push types P0 to P4, or a chat
 * room for CS. Clicking a swiped row's back view dismisses it, and onDismiss removes it from mList
 * and deletes its conversation, push, chat item and image rows.
 */
package cn.com.welnetro.driver.message;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.db.DBExeDaoImpl;
import cn.com.welnetro.driver.db.DBExecuteDao;
import cn.com.welnetro.driver.db.DaoBase;
import cn.com.welnetro.driver.db.DaoTableAppendixImage;
import cn.com.welnetro.driver.db.DaoTableChatItem;
import cn.com.welnetro.driver.db.DaoTableConversationInfo;
import cn.com.welnetro.driver.db.DaoTablePushInfo;
import cn.com.welnetro.driver.microchat.ConversationEntity;
import cn.com.welnetro.driver.view.BaseSwipeListViewListener;
import cn.com.welnetro.driver.view.FastScrollManaer;
import cn.com.welnetro.driver.view.SwipeListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 消息盒子
 * 
 */
public class MessageCenterActivity extends BaseChildActivity {

	private MessageCenterAdapter mAdapter;
	private SwipeListView mListView;
	/**
	 * Assigned at the end of initWidgets; the empty hint helper only reads it when the adapter
	 * calls showEmptyHint.
	 */
	private TextView mEmptyHint;

	// 记录消息
	private List<ConversationEntity> mList = new ArrayList<ConversationEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		queryMessage();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Fast scroll is set up again on every resume, after initWidgets has created mListView.
		FastScrollManaer.setFastScrollForListView(this, mListView);

		queryMessage();
	}

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_message_center);
	}

	@Override
	protected void processExtra() {
	}

	@Override
	protected void initWidgets() {
		mImgLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTxtLeft.setText("消息盒子");
		mTxtLeft.setVisibility(View.VISIBLE);

		mListView = (SwipeListView) findViewById(R.id.ActivityMessageCenter$listview);
		// The adapter is built over mList, so every change to mList below is followed by
		// notifyDataSetChanged to redraw.
		mListView.setAdapter(mAdapter = new MessageCenterAdapter(this, mList));

		mAdapter.setEmptyHintHelper(new BaseListFragment.EmptyHintHelper() {

			@Override
			public void showEmptyHint(boolean isShow) {
				mEmptyHint.setText("暂无消息");
				mEmptyHint.setVisibility(isShow ? View.VISIBLE : View.GONE);
			}
		});

		
		mListView.setSwipeListViewListener(new BaseSwipeListViewListener() {

			@Override
			public void onClickFrontView(int position) {
				// Any open row is closed before acting, so a tapped row never stays swiped open
				// behind the next screen.
				mListView.closeOpenedItems();

				ConversationEntity conversationEntity = (ConversationEntity) (mAdapter.getItem(position));

				String conversationType = conversationEntity.getConversationType();

				// P0 to P4 are push conversations; the whole entity goes into the intent under the
				// class-name key, which PushRoomActivity reads back in processExtra. CM and CG
				// taps do nothing.
				if ("P0".equals(conversationType) || "P1".equals(conversationType) || "P2".equals(conversationType) || "P3".equals(conversationType)
						|| "P4".equals(conversationType)) {
					Intent intent = new Intent(MessageCenterActivity.this, PushRoomActivity.class);
					intent.putExtra(ConversationEntity.class.getName(), conversationEntity);
					startActivity(intent);
				} else if ("CS".equals(conversationType)) {
					// A CS conversation opens a chat with the sender id, name and avatar stored on
					// the conversation, for the current user.
					ChatRoomUtil.goToChatRoomActivity(MessageCenterActivity.this, mLoginUserInfo.getUserId(),

					conversationEntity.getConversationFromId(), conversationEntity.getConversationName(), conversationEntity.getConversationAvatar());
				} else if ("CM".equals(conversationType)) {

				} else if ("CG".equals(conversationType)) {

				}
			}

			@Override
			public void onListChanged() {
				// Closing open rows on any list change or new swipe keeps at most one row revealed
				// at a time.
				mListView.closeOpenedItems();
			}

			@Override
			public void onStartOpen(int position, int action, boolean right) {
				mListView.closeOpenedItems();
			}

			@Override
			public void onClickBackView(int position) {
				// Closes the revealed row and then dismisses it, which leads to onDismiss for the
				// same position.
				mListView.closeAnimate(position);
				mListView.dismiss(position);
			}

			@Override
			public void onDismiss(int[] reverseSortedPositions) {
				// Only the first position in the array is removed from mList, and its entity
				// supplies the ids for the deletes below.
				ConversationEntity conversationEntity = mList.remove(reverseSortedPositions[0]);

				// Each table gets its own DAO for this user, used for one delete and then closed.
				DaoTableConversationInfo daoTableConversationInfo = new DaoTableConversationInfo(MessageCenterActivity.this, mLoginUserInfo.getUserId());
				daoTableConversationInfo.deleteConversationEntityByConversationId(conversationEntity.getConversationId());
				daoTableConversationInfo.closeDao();

				DaoTablePushInfo daoTablePushInfo = new DaoTablePushInfo(MessageCenterActivity.this, mLoginUserInfo.getUserId());
				// Push rows are deleted by action matching the conversation's from id, not by
				// conversation id like the other three tables.
				daoTablePushInfo.deletePushEntityByAction(conversationEntity.getConversationFromId());
				daoTablePushInfo.closeDao();

				DaoTableChatItem daoTableChatItem = new DaoTableChatItem(MessageCenterActivity.this, mLoginUserInfo.getUserId());
				daoTableChatItem.deleteChatEntityItemByConversationId(conversationEntity.getConversationId());
				daoTableChatItem.closeDao();

				DaoTableAppendixImage daoTableAppendixImage = new DaoTableAppendixImage(MessageCenterActivity.this, mLoginUserInfo.getUserId());
				daoTableAppendixImage.deleteImagesByConversationId(conversationEntity.getConversationId());
				daoTableAppendixImage.closeDao();

				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onClosed(int position, boolean fromRight) {
			}
		});

		// swipe mode, left swipe action and left offset of an opened item
		mListView.setSwipeMode(SwipeListView.SWIPE_MODE_LEFT);
		mListView.setSwipeActionLeft(SwipeListView.SWIPE_ACTION_REVEAL);
		// The revealed row keeps a quarter of the screen width in view; for example, on a 1080 px
		// wide screen the offset is 1080 * 3 / 4 = 810 px.
		mListView.setOffsetLeft(getApplicationContext().getResources().getDisplayMetrics().widthPixels * 3 / 4);
		mListView.setAnimationTime(200);
		mListView.setSwipeOpenOnLongPress(false);

		mEmptyHint = (TextView) findViewById(R.id.LayoutCommonEmptyHint$txt_empty_hint);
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
		return MessageCenterActivity.class.getName();
	}

	// 收到新消息时
	@Override
	protected void getMessage(String message) {
		// Any new message reloads the whole conversation list rather than patching a single row.
		super.getMessage(message);

		queryMessage();
	}

	// 查询会话信息
	private void queryMessage() {
		// The callbacks supply the cursor, turn it into ConversationEntity objects, and then apply
		// the list to the screen.
		DBExecuteDao dbExecuteDao = new DBExecuteDao(new DBExeDaoImpl() {

			@Override
			public Cursor query(DaoBase daoBase) {
				DaoTableConversationInfo daoTableConversationInfo = (DaoTableConversationInfo) daoBase;
				return daoTableConversationInfo.queryConversationEntitiesOrderBySendTime();
			}

			@SuppressWarnings("unchecked")
			@Override
			public List<ConversationEntity> cursor2Result(DaoBase daoBase, Cursor cursor, boolean isLoadMore) {
				DaoTableConversationInfo daoTableConversationInfo = (DaoTableConversationInfo) daoBase;
				return (List<ConversationEntity>) daoTableConversationInfo.cursor2List(cursor, false);
			}

			@Override
			public void finish(Object result, boolean isLoadMore) {
				// A null result leaves the current list and screen untouched.
				if (result != null) {
					mList.clear();

					List<ConversationEntity> list = (List<ConversationEntity>) result;

					Iterator<ConversationEntity> iter = list.iterator();

					while (iter.hasNext()) {
						ConversationEntity item = iter.next();

						// Conversations whose latest message item id is null or empty are removed,
						// so they never appear in the list.
						if (TextUtils.isEmpty(item.getLatestMessageItemId())) {
							iter.remove();
						}
					}

					mList.addAll(list);

					mAdapter.notifyDataSetChanged();
				}
			}
		});
		// A new DAO for the logged-in user is passed in each time, and query and cursor2Result
		// cast it back.
		dbExecuteDao.queryData(true, new DaoTableConversationInfo(MessageCenterActivity.this, mLoginUserInfo.getUserId()));
	}
}
