/*
 * Hosts a one-page pager holding SystemMessageFragment, plus an edit mode for choosing messages to
 * delete or mark as read. The title-bar icon toggles edit mode, showing or hiding the bottom bar
 * and calling showSelect on the cached fragment. Broadcasts with the actions complete, change,
 * empty and full update the bottom-bar labels and their colours, and set the delete and readed
 * flags. Those flags decide what the two bottom buttons ask the fragment to do. The receiver is
 * registered in initWidgets and released in onDestroy.
 */
package cn.com.welnetro.driver.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.adapter.CommonMessageAdapter;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;
import cn.com.welnetro.driver.fragment.SystemMessageFragment;

public class SystemMessageActivity extends BaseChildActivity implements
		BaseListFragment.FragmentHelper, CommonMessageAdapter.BottomClickListener {

	@Bind(R.id.layout_viewpager)
	public ViewPager						viewPager;

	@Bind(R.id.txt_delete_msg_status)
	public TextView							txt_delete_msg_status;

	@Bind(R.id.txt_modify_msg_status)
	public TextView							txt_modify_msg_status;

	private CommonPageAdapter				mPageAdapter;
	/**
	 * Set only by a change broadcast; true means the current selection can be deleted, and it
	 * gates both bottom buttons.
	 */
	private boolean							delete			= false;
	/**
	 * Also set only by a change broadcast; true makes the modify button mark the selection as read
	 * instead of marking everything.
	 */
	private boolean							readed			= false;

	@Bind(R.id.layout_bottom)
	public RelativeLayout					layout_bottom;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_message);
		BaseApplication.addActivity(this);
		// Bound after setContentView so the pager and bottom-bar views are found in the inflated
		// layout.
		ButterKnife.bind(this);
	}

	@Override
	protected void processExtra() {

	}

	@Override
	public void startLoading(int type) {

	}

	@Override
	public void stopLoading() {

	}

	@Override
	public void dismissKeyboard() {
		hideKeyboard();
	}

	@Override
	public void refresh() {

	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.msg_manage_system);
		mImgLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				finish();
			}
		});
		mTxtRight1.setText("编辑");
		mImgRight1.setVisibility(View.VISIBLE);
		mImgRight1.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_message_edit));
		// One tab title and one fragment class, so page 0 is the only page, and later code casts
		// it to SystemMessageFragment.
		mPageAdapter = new CommonPageAdapter(getSupportFragmentManager(),
				new String[] { getString(R.string.order_manage_tab_completed), },
				new String[] { SystemMessageFragment.class.getName(), }, null);
		viewPager.setAdapter(mPageAdapter);
		setViewListener();

		// These four actions are the ones messageModifyReceiver handles; the matching unregister
		// happens in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("complete");
		filter.addAction("change");
		filter.addAction("empty");
		filter.addAction("full");
		registerReceiver(messageModifyReceiver, filter);
	}

	private void setViewListener() {

		mImgRight1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label text itself holds the mode: reading edit means not yet editing, so
				// this branch enters edit mode and resets the bottom labels to delete and
				// mark-all-read.
				if (mTxtRight1.getText().toString().equals("编辑")) {
					mTxtRight1.setText("取消");
					layout_bottom.setVisibility(View.VISIBLE);
					txt_delete_msg_status.setText("删除");
					txt_modify_msg_status.setText("全部已读");
					((SystemMessageFragment) mPageAdapter.getCachedFragment(0))
							.showSelect(false);
				} else {
					mTxtRight1.setText("编辑");
					// Leaving edit mode hides the bottom bar, but the delete and readed flags keep
					// their last values until the next change broadcast.
					layout_bottom.setVisibility(View.GONE);
					((SystemMessageFragment) mPageAdapter.getCachedFragment(0))
							.showSelect(true);
				}
			}
		});
	}

	@OnClick(R.id.txt_delete_msg_status)
	public void delete(View v) {
		// Does nothing until a change broadcast has reported a deletable selection, matching the
		// greyed label.
		if (delete) {
			((SystemMessageFragment) mPageAdapter.getCachedFragment(0))
					.modifyMsgStatus("3");
		}
	}

	@OnClick(R.id.txt_modify_msg_status)
	public void modify(View v) {
		// Three outcomes. If readed is set, the selection gets status 2. If nothing deletable is
		// selected, allReaded is called. A deletable but not readable selection does nothing,
		// matching the greyed label the receiver set.
		if (readed) {
			((SystemMessageFragment) mPageAdapter.getCachedFragment(0))
					.modifyMsgStatus("2");
		} else {
			if (!delete) {
				((SystemMessageFragment) mPageAdapter.getCachedFragment(0))
						.allReaded("0");
			}
		}
	}

	// 编辑状态的广播器
	BroadcastReceiver						messageModifyReceiver	= new BroadcastReceiver() {

																		// complete ends edit mode by hiding the bar and
																		// restoring the edit label; empty and full hide or
																		// show the edit icon; change carries the selection
																		// state.
																		@Override
																		public void onReceive(
																				Context context,
																				Intent intent) {
																			if (intent
																					.getAction()
																					.equals("complete")) {
																				layout_bottom
																						.setVisibility(View.GONE);
																				mTxtRight1
																						.setText("编辑");
																			} else if (intent
																					.getAction()
																					.equals("change")) {
																				// Missing extras read as false, so a change
																				// broadcast without them disables delete and enables
																				// mark-all-read.
																				boolean canDelete = intent
																						.getBooleanExtra(
																								"canDelete",
																								false);
																				boolean canReaded = intent
																						.getBooleanExtra(
																								"canReaded",
																								false);
																				delete = canDelete;
																				readed = canReaded;
																				txt_delete_msg_status
																						.setTextColor((canDelete ? getResources()
																								.getColor(
																										R.color.message_text_able)
																								: getResources()
																										.getColor(
																												R.color.message_text_unable)));
																				if (canReaded) {
																					txt_modify_msg_status
																							.setText("标为已读");
																					txt_modify_msg_status
																							.setTextColor(getResources()
																									.getColor(
																											R.color.message_text_able));
																				} else {
																					// With canReaded false, canDelete true gives the
																					// mark-read label in the disabled colour, and
																					// canDelete false gives the mark-all-read label in
																					// the enabled colour.
																					txt_modify_msg_status
																							.setText(canDelete ? "标为已读"
																									: "全部已读");
																					txt_modify_msg_status
																							.setTextColor((!canDelete ? getResources()
																									.getColor(
																											R.color.message_text_able)
																									: getResources()
																											.getColor(
																													R.color.message_text_unable)));
																				}
																			} else if (intent
																					.getAction()
																					.equals("empty")) {
																				mImgRight1
																						.setVisibility(View.GONE);
																			} else if (intent
																					.getAction()
																					.equals("full")) {
																				mImgRight1
																						.setVisibility(View.VISIBLE);
																			}

																		}
																	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initWidgets; after this the receiver gets no more
		// broadcasts.
		unregisterReceiver(messageModifyReceiver);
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

		// Returns the fully qualified class name rather than a display label.
		return SystemMessageActivity.class.getName();
	}

}
