/*
 * Binds order records to rows of a comment management list. Each row shows the order number,
 * creation time, avatar, addresses and pay price, plus two action labels whose text and clicks
 * depend on the fragment type given to the constructor. In type 1, button 2 opens
 * CommentIssueActivity for a result. In type 2, the buttons fetch evaluation details through
 * getEvaluationDetail and then open the owner-comment or the own-comment screen. The hosting
 * BaseActivity supplies the loading dialog and launches those activities. notifyDataSetChanged
 * also clears the static BaseListFragment.isOnResume flag.
 */
package cn.com.welnetro.driver.personalcenter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.album.ImageUtil;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListAdapter;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.ResultEvaluationDetail;
import cn.com.welnetro.driver.model.ResultOrderList;
import cn.com.welnetro.driver.ordermgr.OrderUtil;
import cn.com.welnetro.driver.timelinelistview.TimeLineTitleListAdapter;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.TimeUtil;
import cn.com.welnetro.driver.view.CircularImage;

import java.util.List;

public class CommentManageAdapter extends BaseListAdapter {
	private BaseActivity mContext;
	private TimeLineTitleListAdapter mAdapter;
	/**
	 * Request code for startActivityForResult, so the hosting activity can tell
	 * CommentIssueActivity's result apart from others.
	 */
	private int REQ_COMMENT = 2;
	/**
	 * Taken from the context when it implements EmptyHelper, or set later through setEmptyHelper.
	 */
	private EmptyHelper mEmptyHelper;
	/**
	 * getView checks only the values 1 and 2 to choose which action buttons a row gets.
	 */
	private int mFragmentType;

	/**
	 * The list reference itself is kept, so changes the caller makes to that list appear here
	 * after notifyDataSetChanged.
	 */
	public CommentManageAdapter(BaseActivity context, List<?> list, int fragmentType) {
		this.mContext = context;
		this.mList = list;
		this.mFragmentType = fragmentType;
		if (context instanceof EmptyHelper) {
			mEmptyHelper = (EmptyHelper) context;
		}
	}

	public void setEmptyHelper(EmptyHelper emptyHelper) {
		this.mEmptyHelper = emptyHelper;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A new row is inflated, with its child views cached in a ViewHolder tag, only when
		// convertView is null. A recycled row takes its holder from the tag, so every view state
		// set below must be set again for each item.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment_manage, null);
			holder = new ViewHolder();
			holder.ItemOrderManage$txt_head1 = (TextView) convertView.findViewById(R.id.ItemTasksofCar$txt_head1);
			holder.ItemOrderManage$txt_head2 = (TextView) convertView.findViewById(R.id.ItemTasksofCar$txt_head2);
			holder.ItemOrderManage$txt_status = (TextView) convertView.findViewById(R.id.ItemTasksofCar$txt_status);
			holder.tv_comment_price = (TextView) convertView.findViewById(R.id.tv_comment_price);
			holder.tv_comment_price_txt = (TextView) convertView.findViewById(R.id.tv_comment_price_txt);
			holder.tv_comment_btn1 = (TextView) convertView.findViewById(R.id.tv_comment_btn1);
			holder.tv_comment_btn2 = (TextView) convertView.findViewById(R.id.tv_comment_btn2);
			holder.iv_comment_head = (CircularImage) convertView.findViewById(R.id.iv_comment_head);
			holder.orderListView = (ListView) convertView.findViewById(R.id.orderListView);

			holder.linear_ordinary = (LinearLayout) convertView.findViewById(R.id.linear_ordinary);
			holder.linear_cabinet = (LinearLayout) convertView.findViewById(R.id.linear_cabinet);
			holder.linear_loading_address = (LinearLayout) convertView.findViewById(R.id.linear_loading_address);
			holder.tv_extract_address = (TextView) convertView.findViewById(R.id.tv_cabinet_address);
			holder.tv_return_address = (TextView) convertView.findViewById(R.id.tv_return_address);

			holder.tv_star = (TextView) convertView.findViewById(R.id.tv_start);
			holder.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
			holder.linear_start = (LinearLayout) convertView.findViewById(R.id.linear_start);
			holder.linear_end = (LinearLayout) convertView.findViewById(R.id.linear_end);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Items must be ResultOrderList instances, otherwise this cast throws ClassCastException.
		final ResultOrderList result = (ResultOrderList) mList.get(position);
		holder.ItemOrderManage$txt_head1.setText(R.string.comment_order_no);
		holder.tv_comment_price.setText(R.string.comment_price_txt);
		holder.ItemOrderManage$txt_head2.setText(result.getOrderId());
		holder.ItemOrderManage$txt_status.setText(TimeUtil.getFormatDate("yyyy-MM-dd HH:mm", result.getCreateTime()));
		ImageUtil.showImage(result.getPicture(), holder.iv_comment_head, ImageUtil.getOptions(
				R.drawable.person_btn_head_portrait, R.drawable.person_btn_head_portrait, R.drawable.person_btn_head_portrait),
				null);

		String[] goodsAddress = result.getGoodsAddress();
		String[] unloadAddress = result.getUnloadAddress();

		String extractAddress = result.getExtractAddress();
		String returnAddress = result.getReturnAddress();
		String orderType = result.getOrderType();// 1表示普通货源 2表示集装箱

		// orderType "1" shows the ordinary layout with loading and unloading address lists. Any
		// other value, including null, takes the container branch, which shows loading, pick-up
		// and return addresses.
		if ("1".equalsIgnoreCase(orderType)) {
			holder.linear_cabinet.setVisibility(View.GONE);
			holder.linear_ordinary.setVisibility(View.VISIBLE);

			// Address containers are emptied first because a recycled row still holds the
			// TextViews added for its previous item.
			holder.linear_start.removeAllViews();
			holder.linear_end.removeAllViews();

			if (goodsAddress != null) {

				// One address is shown as it is, while two or more are each prefixed with a
				// bullet. For example, ["A","B"] produces "•A" and "•B"; an empty array adds
				// nothing.
				if (goodsAddress.length == 1) {
					TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, null);
					textView.setText(goodsAddress[0]);
					holder.linear_start.addView(textView);
				} else {
					for (int i = 0; i < goodsAddress.length; i++) {
						TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, null);
						textView.setText("•" + goodsAddress[i]);
						holder.linear_start.addView(textView);
					}
				}
			}

			// Unloading addresses follow the same single-or-bulleted rule, going into linear_end.
			if (unloadAddress != null) {
				if (unloadAddress.length == 1) {
					TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, null);
					textView.setText(unloadAddress[0]);
					holder.linear_end.addView(textView);
				} else {
					for (int i = 0; i < unloadAddress.length; i++) {
						TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, null);
						textView.setText("•" + unloadAddress[i]);
						holder.linear_end.addView(textView);
					}
				}
			}
		} else {

			holder.linear_cabinet.setVisibility(View.VISIBLE);
			holder.linear_ordinary.setVisibility(View.GONE);

			holder.linear_loading_address.removeAllViews();
			// In the container layout only goodsAddress fills a list; the pick-up and return
			// addresses are single strings set straight on their TextViews below.
			if (goodsAddress != null) {
				if (1 == goodsAddress.length) {
					TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, null);
					textView.setText(goodsAddress[0]);
					holder.linear_loading_address.addView(textView);
				} else {
					for (int i = 0; i < goodsAddress.length; i++) {
						TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, null);
						textView.setText("•" + goodsAddress[i]);
						holder.linear_loading_address.addView(textView);
					}
				}
			}

			holder.tv_extract_address.setText(extractAddress);
			holder.tv_return_address.setText(returnAddress);
		}

		// A price that is null or the literal string "null" shows a fixed fallback text instead of
		// the value.
		if (result.getPayPrice() != null && !result.getPayPrice().equals("null")) {
			holder.tv_comment_price_txt.setText(result.getPayPrice());
		} else {
			holder.tv_comment_price_txt.setText("以协议内容为准");
		}

		// Button 1 starts as the order status text in the base colour with no click handler, which
		// also drops a listener left by a recycled row. Type 2 may override this further down.
		holder.tv_comment_btn1.setText(OrderUtil.getStatus(result.getStatus()));
		holder.tv_comment_btn1.setTextColor(mContext.getResources().getColor(R.color.base));
		holder.tv_comment_btn1.setOnClickListener(null);

		// Type 1: button 2 passes the whole order as an extra and starts CommentIssueActivity for
		// a result with REQ_COMMENT.
		if (mFragmentType == 1) {
			holder.tv_comment_btn2.setText(R.string.comment_btn_txt);
			holder.tv_comment_btn2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, CommentIssueActivity.class);
					intent.putExtra("ResultOrderList", result);
					mContext.startActivityForResult(intent, REQ_COMMENT);
				}
			});
		}

		if (mFragmentType == 2) {// 评价
			// A status of "61" (trimmed, case-insensitive) or exactly "7" turns button 1 into the
			// owner-comment action, which requests evaluation type "0".
			if ("61".equalsIgnoreCase(result.getStatus().trim()) || "7".equals(result.getStatus())) {
				// Button 1 is shown here so its owner-comment action can be tapped.
				holder.tv_comment_btn1.setVisibility(View.VISIBLE);
				holder.tv_comment_btn1.setText(R.string.comment_owner_comment);
				holder.tv_comment_btn1.setTextColor(mContext.getResources().getColor(R.color.base));
				holder.tv_comment_btn1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getEvaluationDetail(result.getOrderId(), "0", result);
					}
				});
			}
			// Status "62" swaps in a grey label and keeps the null listener set above, so the
			// label cannot be tapped.
			if ("62".equalsIgnoreCase(result.getStatus().trim())) {
				holder.tv_comment_btn1.setText(R.string.comment_cargo_commented_no);
				holder.tv_comment_btn1.setTextColor(mContext.getResources().getColor(R.color.gray));
			}
			// In type 2, button 2 always requests evaluation type "1", which getEvaluationDetail
			// routes to MyCommentActivity.
			holder.tv_comment_btn2.setText(R.string.comment_view_comment);

			holder.tv_comment_btn2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getEvaluationDetail(result.getOrderId(), "1", result);
				}
			});
		}
		return convertView;
	}

	/**
	 * 获取评价详情
	 */
	private void getEvaluationDetail(String orderId, final String evaluationType,
			final ResultOrderList orderResult) {
		// Posts orderId and evaluationType to the evaluation-detail endpoint. On result 0, type
		// "0" opens OwnerCommentActivity with the detail, and any other type opens
		// MyCommentActivity with both the order and the detail. Other result codes show the server
		// description, and the dialog shown after the request is hidden in finish.
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {

			@Override
			public void noResponse() {
			}

			@Override
			public void finish() {
				mContext.hideLoadingDialog();
			}

			@Override
			public void callback(Object responseJson) {
				ResultEvaluationDetail result = JSONUtil.parseToJavaBean(responseJson,
						ResultEvaluationDetail.class);
				ResultEvaluationDetail evaluationResult = result;
				switch (result.getResult()) {
				case 0:
					Log.d("evaluationResult", "get from internet ==> " + evaluationResult.toString());
					Intent intent;
					if ("0".equalsIgnoreCase(evaluationType)) {
						intent = new Intent(mContext, OwnerCommentActivity.class);
						intent.putExtra("ResultEvaluationDetail", evaluationResult);
					} else {
						intent = new Intent(mContext, MyCommentActivity.class);
						intent.putExtra("ResultOrderList", orderResult);
						intent.putExtra("ResultEvaluationDetail", evaluationResult);
					}
					mContext.startActivity(intent);
					break;
				default:
					MethodUtil.showToast(mContext, result.getDescription());
					break;
				}
			}
		});
		mTask.requestDataByPostHttps(mContext, "/AppApi/authen/order/getEvaluationDetail.json",
				RequestData.postGetEvaluationDetail(orderId, evaluationType));
		mContext.showLoadingDialog(true);
	}

	public interface EmptyHelper {

		void doWhenNotEmpty(int position);

		void doWhenEmpty(int position);

	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();

		// Every data change also resets BaseListFragment.isOnResume, a static flag shared across
		// the whole process.
		BaseListFragment.isOnResume = false;
	}

	/**
	 * Holds a row's child views so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder {
		TextView ItemOrderManage$txt_head1;
		TextView ItemOrderManage$txt_head2;
		TextView ItemOrderManage$txt_status;
		RelativeLayout ItemOrderManage$inc_middle;
		TextView textview_ordermanager_start;
		TextView textview_ordermanager_finish;
		TextView tv_comment_price;
		TextView tv_comment_price_txt;
		TextView tv_comment_btn1;
		TextView tv_comment_btn2;
		CircularImage iv_comment_head;
		ListView orderListView;
		LinearLayout linear_ordinary;
		LinearLayout linear_cabinet;
		LinearLayout linear_loading_address;
		LinearLayout linear_start;
		LinearLayout linear_end;
		TextView tv_extract_address;
		TextView tv_return_address;
		TextView tv_star;
		TextView tv_end;
	}

	public interface OrderManageInterface {
		void refresh(int position);
	}
}
