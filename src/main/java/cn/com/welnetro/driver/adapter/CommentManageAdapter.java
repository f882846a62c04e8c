/*
 * Fills each row of a comment-management list from a ResultOrderList and sets the row's two
 * buttons according to the list type. getView reuses row views through a ViewHolder and resets
 * what an earlier order may have changed. It then lays out the addresses by order type, formats
 * the price and wires the buttons. On type-1 lists the second button opens the comment-issue
 * screen. On type-2 lists the buttons call getEvaluationDetail, which posts a request and, on
 * result code 0, opens either the owner's evaluation or my own. Each data change also clears the
 * shared BaseListFragment.isOnResume flag.
 */
package cn.com.welnetro.driver.adapter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.activity.CommentIssueActivity;
import cn.com.welnetro.driver.activity.MyCommentActivity;
import cn.com.welnetro.driver.activity.OwnerCommentActivity;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListAdapter;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.ResultEvaluationDetail;
import cn.com.welnetro.driver.model.ResultOrderList;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.OrderUtil;
import cn.com.welnetro.driver.util.TimeUtil;
import cn.com.welnetro.driver.view.CircularImage;
import cn.com.welnetro.driver.webservice.WebServiceData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 评价管理
 *
 */
public class CommentManageAdapter extends BaseListAdapter {

	/**
	 * Serves as the inflater context, the owner of the wait dialog and the launcher of every
	 * screen. It is a BaseActivity, so replies to startActivityForResult come back to it.
	 */
	private BaseActivity mContext;
	/**
	 * Picks the button behaviour in getView: 1 for orders awaiting a comment, 2 for orders already
	 * commented. Any other value sets neither the second button's text nor its listener.
	 */
	private int mFragmentType;

	/**
	 * Request code passed to startActivityForResult when the comment-issue screen opens, so
	 * mContext can tell that screen's reply apart from others.
	 */
	private int REQ_COMMENT = 2;
	/**
	 * Always two decimals with a leading zero: 12.5 shows as 12.50, and 0.5 shows as 0.50.
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	private EmptyHelper mEmptyHelper;// 空回调对象
	private TimeLineTitleListAdapter mAdapter;

	public void setEmptyHelper(EmptyHelper emptyHelper) {
		this.mEmptyHelper = emptyHelper;
	}
	
	/**
	 * Uses the context as the empty-data callback when it implements EmptyHelper. A later
	 * setEmptyHelper call replaces it.
	 */
	public CommentManageAdapter(BaseActivity context, List<?> list, int fragmentType) {
		mContext = context;
		mList = list;
		mFragmentType = fragmentType;

		if (context instanceof EmptyHelper) {
			mEmptyHelper = (EmptyHelper) context;
		}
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
		// The row id is just the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when there is no recycled view. Its holder is kept as the tag, so
		// recycled rows skip the binding and lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_comment_manage, null);
			holder = new ViewHolder(convertView);
			holder.tv_star = (TextView) convertView.findViewById(R.id.tv_start);
			holder.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
			holder.orderListView = (ListView) convertView
					.findViewById(R.id.orderListView);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		final ResultOrderList result = (ResultOrderList) mList.get(position);
		
		// Every row rewrites all the fields it shows, because a recycled view still carries the
		// previous order's text.
		holder.ItemOrderManage$txt_head1.setText(R.string.comment_order_no);
		holder.tv_comment_price.setText(R.string.comment_price_txt);
		holder.ItemOrderManage$txt_head2.setText(result.getOrderId());
		holder.ItemOrderManage$txt_status.setText(TimeUtil.getFormatDate(
				"yyyy-MM-dd HH:mm", result.getCreateTime()));

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.person_btn_head_portrait)
				.showImageOnFail(R.drawable.person_btn_head_portrait)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
		// The head picture loads by URL. An empty URL or a failed load shows the default portrait,
		// and loaded images are cached in memory and on disk.
		ImageLoader.getInstance().displayImage(result.getPicture(), holder.iv_comment_head, options);

		String[] goodsAddress = result.getGoodsAddress();
		String[] unloadAddress = result.getUnloadAddress();
		String extractAddress = result.getExtractAddress();
		String returnAddress = result.getReturnAddress();

		String orderType = result.getOrderType();
		// Order type "1", compared ignoring case, uses the ordinary layout with separate start and
		// end address lists. Any other value, including null, uses the cabinet layout with
		// loading, extract and return addresses.
		if ("1".equalsIgnoreCase(orderType)) {
			holder.linear_cabinet.setVisibility(View.GONE);
			holder.linear_ordinary.setVisibility(View.VISIBLE);
			// Clearing first is needed because a recycled row still holds the address views of its
			// last order. Without it, addresses would pile up while scrolling.
			holder.linear_start.removeAllViews();
			holder.linear_end.removeAllViews();

			if (null != goodsAddress) {
				// A single address is shown as is. With two or more, each line gets a leading
				// bullet: ["A","B"] gives "•A" and "•B". An empty array adds nothing, and a null
				// array leaves the list empty.
				if (goodsAddress.length == 1) {
					TextView tv = (TextView) LayoutInflater.from(mContext)
							.inflate(R.layout.layout_textview_address, null);
					tv.setText(goodsAddress[0]);
					holder.linear_start.addView(tv);
				} else {
					for (int i = 0; i < goodsAddress.length; i++) {
						TextView tv = (TextView) LayoutInflater.from(mContext)
								.inflate(R.layout.layout_textview_address, null);
						tv.setText("\u2022" + goodsAddress[i]);
						holder.linear_start.addView(tv);
					}
				}
			}

			if (null != unloadAddress) {
				if (unloadAddress.length == 1) {
					TextView tv = (TextView) LayoutInflater.from(mContext)
							.inflate(R.layout.layout_textview_address, null);
					tv.setText(unloadAddress[0]);
					holder.linear_end.addView(tv);
				} else {
					for (int i = 0; i < unloadAddress.length; i++) {
						TextView tv = (TextView) LayoutInflater.from(mContext)
								.inflate(R.layout.layout_textview_address, null);
						tv.setText("\u2022" + unloadAddress[i]);
						holder.linear_end.addView(tv);
					}
				}
			}
		} else {
			holder.linear_cabinet.setVisibility(View.VISIBLE);
			holder.linear_ordinary.setVisibility(View.GONE);
			holder.linear_loading_address.removeAllViews();

			// Loading addresses follow the same single-versus-bulleted rule as the ordinary
			// layout. Extract and return addresses are single strings set directly.
			if (null != goodsAddress && 1 == goodsAddress.length) {
				TextView tv = (TextView) LayoutInflater.from(mContext).inflate(
						R.layout.layout_textview_address, null);
				tv.setText(goodsAddress[0]);
				holder.linear_loading_address.addView(tv);
			} else if (null != goodsAddress) {
				for (int i = 0; i < goodsAddress.length; i++) {
					TextView tv = (TextView) LayoutInflater.from(mContext)
							.inflate(R.layout.layout_textview_address, null);
					tv.setText("\u2022" + goodsAddress[i]);
					holder.linear_loading_address.addView(tv);
				}
			}

			holder.tv_extract_address.setText(extractAddress);
			holder.tv_return_address.setText(returnAddress);
		}

		// A missing price, either Java null or the text "null", shows the agreement wording
		// instead. Otherwise the string is parsed and formatted, so "12.5" gives " ¥12.50". A
		// value that is not a number makes parseDouble throw NumberFormatException.
		if (result.getPayPrice() == null || result.getPayPrice().equals("null")) {
			holder.tv_comment_price_txt.setText("以协议内容为准");
		} else {
			holder.tv_comment_price_txt.setText(" ¥"
					+ df.format(Double.parseDouble(result.getPayPrice())));
		}

		// Button one is first reset to the order's status text, the original colours kept in the
		// holder, and no click listener. This undoes any change a type-2 row made to this recycled
		// view.
		holder.tv_comment_btn1
				.setText(OrderUtil.getStatus(result.getStatus()));
		holder.tv_comment_btn1.setTextColor(holder.btn1Colors);
		holder.tv_comment_btn1.setOnClickListener(null);

		if (mFragmentType == 1) {// 待评价订单
			holder.tv_comment_btn2.setText(R.string.comment_btn_txt);// 发布评价
			holder.tv_comment_btn2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							CommentIssueActivity.class);
					// The order travels as the "ResultOrderList" extra. The reply comes back to
					// mContext under REQ_COMMENT.
					intent.putExtra("ResultOrderList", result);
					mContext.startActivityForResult(intent, REQ_COMMENT);
				}
			});
		} 
		
		if (mFragmentType == 2) {// 已评价订单

			// Status "61" after trimming, or exactly "7", means the owner has commented. The first
			// button then turns base-coloured and fetches the owner's evaluation, type "0".
			// getStatus must not return null here, or trim throws.
			if ("61".equalsIgnoreCase(result.getStatus().trim())||"7".equals(result.getStatus())) {
				holder.tv_comment_btn1.setVisibility(View.VISIBLE);
				holder.tv_comment_btn1
						.setText(R.string.comment_owner_comment);// 货主已评价
				holder.tv_comment_btn1.setTextColor(mContext.getResources()
						.getColor(R.color.base));// 货主已评价
				holder.tv_comment_btn1
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								getEvaluationDetail(result.getOrderId(), "0", result);// 货主评价
							}
						});
			}

			// Status "62" changes only the text and sets it grey. The click listener stays cleared
			// from the reset above.
			if ("62".equalsIgnoreCase(result.getStatus().trim())) {
				holder.tv_comment_btn1
						.setText(R.string.comment_cargo_commented_no);// 等待货主评价
				holder.tv_comment_btn1.setTextColor(mContext.getResources()
						.getColor(R.color.gray));// 等待货主评价
			}

			// On type-2 lists the second button always fetches my own evaluation, type "1".
			holder.tv_comment_btn2.setText(R.string.comment_view_comment);// 查看我的评价
			holder.tv_comment_btn2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getEvaluationDetail(result.getOrderId(), "1", result);// 我的评价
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

		// The wait dialog opened here is closed in every callback path: no response, finish, and a
		// parsed reply.
		WebServiceData.showlDialog(mContext, "请稍候", true, false);

		RequestDao mTask = new RequestDao(
				new RequestCallbackDao() {

					@Override
					public void noResponse() {
						WebServiceData.dismissDialog();
					}

					@Override
					public void finish() {
						WebServiceData.dismissDialog();
					}

					@Override
					public void callback(Object resultsObj) {
						WebServiceData.dismissDialog();
						// The reply is parsed into ResultEvaluationDetail. Result 0 means success,
						// and any other code shows its description as a toast.
						ResultEvaluationDetail result = JSONUtil
								.parseToJavaBean(resultsObj,
										ResultEvaluationDetail.class);
						switch (result.getResult()) {
						case 0:// 成功
							Log.d("evaluationResult",
									"get from internet ==> "
											+ result.toString());
							Intent intent = null;
							// Type "0" opens the owner's evaluation with only the detail. Any
							// other type opens my evaluation and also passes the order under
							// "ResultOrderList".
							if ("0".equalsIgnoreCase(evaluationType)) {
								intent = new Intent(mContext,
										OwnerCommentActivity.class);// 货主评价
								intent.putExtra("ResultEvaluationDetail",
										result);
							} else {
								intent = new Intent(mContext,
										MyCommentActivity.class);// 我的评价
								intent.putExtra("ResultOrderList", orderResult);
								intent.putExtra("ResultEvaluationDetail",
										result);
							}

							mContext.startActivity(intent);
							break;
						default:
							MethodUtil.showToast(mContext,
									result.getDescription());
							break;
						}
					}

				});
		// Posts to the evaluation-detail path with a body built from the order id and the
		// evaluation type. The callbacks above run once the request ends.
		mTask.requestDataByPostHttps(
				mContext,
				"/AppApi/authen/order/getEvaluationDetail.json",
				RequestData.postGetEvaluationDetail(orderId, evaluationType));
	}

	/**
	 * 空数据回调接口
	 */
	public interface EmptyHelper {

		/**
		 * 显示空数据
		 */
		void doWhenEmpty(int count);

		/**
		 * 显示有数据
		 */
		void doWhenNotEmpty(int count);

	}

	/**
	 * Holds one row's views. Most fields are bound by ButterKnife in the constructor. tv_star,
	 * tv_end and orderListView are looked up in getView.
	 */
	class ViewHolder {
		ListView orderListView;

		TextView tv_star, tv_end;
		@Bind(R.id.ItemTasksofCar$txt_head1)
		TextView ItemOrderManage$txt_head1;
		@Bind(R.id.ItemTasksofCar$txt_head2)
		TextView ItemOrderManage$txt_head2;
		@Bind(R.id.ItemTasksofCar$txt_status)
		TextView ItemOrderManage$txt_status;
		// 订单类型-普通
		@Bind(R.id.linear_ordinary)
		LinearLayout linear_ordinary;
		@Bind(R.id.linear_start)
		LinearLayout linear_start;
		@Bind(R.id.linear_end)
		LinearLayout linear_end;
		// 订单类型-柜提
		@Bind(R.id.linear_cabinet)
		LinearLayout linear_cabinet;
		@Bind(R.id.linear_loading_address)
		LinearLayout linear_loading_address;
		@Bind(R.id.tv_cabinet_address)
		TextView tv_extract_address;
		@Bind(R.id.tv_return_address)
		TextView tv_return_address;
		@Bind(R.id.tv_comment_price)
		TextView tv_comment_price;
		@Bind(R.id.tv_comment_price_txt)
		TextView tv_comment_price_txt;
		@Bind(R.id.iv_comment_head)
		CircularImage iv_comment_head;
		@Bind(R.id.tv_comment_btn1)
		TextView tv_comment_btn1;
		@Bind(R.id.tv_comment_btn2)
		TextView tv_comment_btn2;
		ColorStateList btn1Colors;

		public ViewHolder(View view) {
			// Binding must come before reading tv_comment_btn1, which is null until then. The
			// colours saved here are the layout's defaults, which getView restores each time the
			// row is reused.
			ButterKnife.bind(this, view);
			btn1Colors = tv_comment_btn1.getTextColors();
		}
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Each refresh clears the static BaseListFragment.isOnResume flag once the redraw has been
		// requested.
		BaseListFragment.isOnResume = false;

	}

	/**
	 * 刷新回调接口
	 * 
	 */
	public interface OrderManageInterface {

		void refresh(int index);

	}

}
