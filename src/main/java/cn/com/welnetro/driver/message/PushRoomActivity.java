/*
 * Shows the push messages of one push conversation, which MessageCenterActivity passes in through
 * the intent. Messages are read from the push table by an action, which is the second character of
 * the conversation type; for example "P3" gives "3". queryPushEntities builds a DBExecuteDao whose
 * query and finish callbacks both branch on a mode. FIRST_QUERY, run on every resume, replaces the
 * list. REFRESH, on pull-down, puts an earlier page in front. UPDATE, on a matching new message,
 * appends rows. mPushEntities is the list handed to the adapter, and processExtra fills
 * mConversationEntity, which initWidgets and every query read.
 */
package cn.com.welnetro.driver.message;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.db.DBExeDaoImpl;
import cn.com.welnetro.driver.db.DBExecuteDao;
import cn.com.welnetro.driver.db.DaoBase;
import cn.com.welnetro.driver.db.DaoTablePushInfo;
import cn.com.welnetro.driver.microchat.ConversationEntity;
import cn.com.welnetro.driver.microchat.PushEntity;
import cn.com.welnetro.driver.view.FastScrollManaer;
import cn.com.welnetro.driver.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class PushRoomActivity extends BaseRoomActivity {

	private XListView mListView;
	private PushRoomAdapter mAdapter;

	// 消息记录
	private List<PushEntity> mPushEntities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

		FastScrollManaer.setFastScrollForListView(this, mListView);

		// FIRST_QUERY has no case of its own, so it takes the default branch in both callbacks: a
		// page of 10 from 0, replacing the list.
		queryPushEntities(10, 0, FIRST_QUERY, mListView.getScrollY());
	}

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_push_room);
	}

	@Override
	protected void processExtra() {
		// Reads the entity MessageCenterActivity stored under the class-name key.
		mConversationEntity = (ConversationEntity) (getIntent().getSerializableExtra(ConversationEntity.class.getName()));
	}

	@Override
	protected void initWidgets() {
		mImgLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTxtLeft.setText(mConversationEntity.getConversationName());
		mTxtLeft.setVisibility(View.VISIBLE);

		mTxtRight2.setText("设置");
		mTxtRight2.setVisibility(View.GONE);
		mTxtRight2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		mListView = (XListView) findViewById(R.id.LayoutMessageRoomContent$xlv);
		// The list is created here and shared with the adapter, so it is never null when the
		// callbacks use it.
		mListView.setAdapter(mAdapter = new PushRoomAdapter(this, mPushEntities = new ArrayList<PushEntity>()));
		mListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				mListView.stopRefresh();
				// The page argument is the count of messages already shown; for example, with 10
				// rows loaded the next request asks for 10 more with pageNo 10.
				queryPushEntities(10, mPushEntities.size(), REFRESH, mListView.getScrollY());
			}

			@Override
			public void onLoadMore() {

			}
		});
		// Load-more is off, so only pull-down adds earlier pages.
		mListView.setPullLoadEnable(false);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PushEntity item = (PushEntity) (((Adapter) (parent.getAdapter())).getItem(position));

				if ("2".equals(item.getContent().getMessageType())) {
					
				}
			}
		});
		mListView.setScrollToTopAfterPullToRefresh(false);
	}

	@Override
	protected String getActivityName() {
		return PushRoomActivity.class.getName();
	}

	// 收到新消息时
	@Override
	protected void getMessage(String conversationItemId) {
		// Only messages whose id string equals this room's conversation type trigger an update.
		if (mConversationEntity.getConversationType().equals(conversationItemId)) {
			super.getMessage(conversationItemId);

			queryPushEntities(10, 0, UPDATE, mListView.getScrollY());
		}
	}

	/**
	 * The mode picks both the rows queried and how finish merges them into mPushEntities.
	 */
	private static final int REFRESH = 1;
	private static final int UPDATE = 2;
	private static final int FIRST_QUERY = 3;

	// 分页查询推送消息
	private void queryPushEntities(final int pageSize, final int pageNo, final int jointType, final int currentY) {
		DBExecuteDao dbExecuteDao = new DBExecuteDao(new DBExeDaoImpl() {

			@Override
			public Cursor query(DaoBase daoBase) {
				DaoTablePushInfo daoTablePushInfo = (DaoTablePushInfo) daoBase;

				switch (jointType) {
				case REFRESH:
					// substring(1, 2) needs a type of at least two characters, such as "P0" to
					// "P4".
					return daoTablePushInfo.queryPushEntitiesByActionOrderBySendTimeDesc(mConversationEntity.getConversationType().substring(1, 2),
							pageSize, pageNo);
				case UPDATE:
					// limit becomes the index of the adapter's last message id in the full id
					// list, the count of entries ahead of it; for example, found at index 2, 2
					// rows are fetched from offset 0. If it is not found, limit stays 0.
					if (mAdapter.getCount() > 0) {
						int limit = 0;

						List<PushEntity> allPushIdByActionOrderBySendTime = (List<PushEntity>) daoTablePushInfo.cursor2List(
								daoTablePushInfo.queryAllPushIdByActionOrderBySendTime(mConversationEntity.getConversationType().substring(1, 2)), false);

						for (int i = 0; i < allPushIdByActionOrderBySendTime.size(); i++) {
							if (((PushEntity) mAdapter.getItem(mAdapter.getCount() - 1)).getContent().getId()
									.equals(allPushIdByActionOrderBySendTime.get(i).getContent().getId())) {
								limit = i;
								break;
							}
						}
						return daoTablePushInfo.queryPushEntitiesByActionOrderBySendTimeDesc(mConversationEntity.getConversationType().substring(1, 2),
								limit, 0);
					} else {
						// With nothing shown yet, an update acts like a first page query.
						return daoTablePushInfo.queryPushEntitiesByActionOrderBySendTimeDesc(mConversationEntity.getConversationType().substring(1, 2),
								pageSize, pageNo);
					}
				default:
					return daoTablePushInfo.queryPushEntitiesByActionOrderBySendTimeDesc(mConversationEntity.getConversationType().substring(1, 2),
							pageSize, pageNo);
				}
			}

			@Override
			public List<PushEntity> cursor2Result(DaoBase daoBase, Cursor cursor, boolean isLoadMore) {
				DaoTablePushInfo daoTablePushInfo = (DaoTablePushInfo) daoBase;
				return (List<PushEntity>) daoTablePushInfo.cursor2List(cursor, true);
			}

			@Override
			public void finish(Object result, boolean isLoadMore) {
				// A null result changes nothing on screen.
				if (result != null) {
					switch (jointType) {
					case REFRESH:
						// Earlier rows go in front; selecting index result.size() keeps the row
						// that was first in view. A page under 10, such as 7 rows, means nothing
						// is left, so pull-down is turned off.
						mPushEntities.addAll(0, (List<PushEntity>) result);

						mListView.setPullRefreshEnable(((List<PushEntity>) result).size() < 10 ? false : true);

						mAdapter.notifyDataSetChanged();
						mListView.setSelection(((List<PushEntity>) result).size());
						break;
					case UPDATE:
						// New rows are appended and the list jumps to the last one; pull-down
						// stays on only while 10 or more rows are loaded.
						mPushEntities.addAll((List<PushEntity>) result);

						mListView.setPullRefreshEnable(mPushEntities.size() < 10 ? false : true);

						mAdapter.notifyDataSetChanged();
						mListView.setSelection(mAdapter.getCount() - 1);
						break;
					default:
						// The default branch replaces the list and also scrolls to the last row.
						mPushEntities.clear();
						mPushEntities.addAll((List<PushEntity>) result);

						mListView.setPullRefreshEnable(mPushEntities.size() < 10 ? false : true);

						mAdapter.notifyDataSetChanged();
						mListView.setSelection(mAdapter.getCount() - 1);
						break;
					}
				}
			}
		});
		dbExecuteDao.queryData(true, null);
	}
}
