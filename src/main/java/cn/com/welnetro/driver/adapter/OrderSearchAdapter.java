/*
 * Binds order rows for a driver's order-search list and starts the follow-up actions each row
 * offers. getView reuses a ViewHolder and fills the order number, the price text, the booking
 * sub-header and the times. It then shows one of two address layouts chosen by orderType, and sets
 * the status label and one action button from the status string. The button leads to one of three
 * flows: executing the order, commenting or viewing a comment, or cancelling. Cancelling chains
 * dialogs and HTTPS posts: cancel prompt, cancelGrabOrder, server message, support call,
 * applyToCancelOrder. Each request shows the host activity's loading dialog and hides it in
 * finish().
 */
package cn.com.welnetro.driver.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.activity.CommentIssueActivity;
import cn.com.welnetro.driver.activity.MyCommentActivity;
import cn.com.welnetro.driver.activity.OwnerCommentActivity;
import cn.com.welnetro.driver.activity.TasksofCarExecutionActivity;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListAdapter;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.model.ResultEvaluationDetail;
import cn.com.welnetro.driver.model.ResultOrderList;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.OrderUtil;
import cn.com.welnetro.driver.util.TimeUtil;
import cn.com.welnetro.driver.view.CustomDialog;

import java.util.List;

public class OrderSearchAdapter extends BaseListAdapter{
	private BaseActivity mContext;
	/**
	 * Request code passed to startActivityForResult for the comment screen; the host BaseActivity
	 * receives the result in its own onActivityResult.
	 */
	private final int REQ_COMMENT = 1;

	public OrderSearchAdapter(BaseActivity context, List<?> list) {
		mContext = context;
		mList = list;
		// The helper is taken from the context only when the activity also implements EmptyHelper;
		// otherwise it stays null until setEmptyHelper is called.
		if (BaseActivity.class.isInstance(context) && EmptyHelper.class.isInstance(context)) {
			mEmptyHelper = (EmptyHelper) context;
		}
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	/**
	 * Row ids are plain positions, so an id does not follow an order once the list is reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every view the branches below change is reset on each call, because a recycled row keeps
	 * whatever a previous order left on it.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				// The holder caches each lookup once per inflated row; reused rows skip
				// findViewById and read the holder from the view's tag.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_manage, null);
				holder = new ViewHolder();
				holder.ItemOrderManage$txt_head1 = (TextView) convertView.findViewById(R.id.ItemTasksofCar$txt_head1);
				holder.ItemOrderManage$txt_head2 = (TextView) convertView.findViewById(R.id.ItemTasksofCar$txt_head2);
				holder.ItemOrderManage$txt_status = (TextView) convertView.findViewById(R.id.ItemTasksofCar$txt_status);

				holder.textview$order_price = (TextView) convertView.findViewById(R.id.textview$order_price);
				holder.textview$order_company = (TextView) convertView.findViewById(R.id.textview$order_company);

				holder.linear_ordinary = (LinearLayout)convertView.findViewById(R.id.linear_ordinary);
				holder.linear_cabinet = (LinearLayout)convertView.findViewById(R.id.linear_cabinet);

				holder.linear_loading_address = (LinearLayout)convertView.findViewById(R.id.linear_loading_address);
				holder.tv_extract_address = (TextView)convertView.findViewById(R.id.tv_cabinet_address);
				holder.tv_return_address = (TextView)convertView.findViewById(R.id.tv_return_address);

				holder.tv_star = (TextView)convertView.findViewById(R.id.tv_start);
				holder.tv_end = (TextView)convertView.findViewById(R.id.tv_end);
				holder.tv_order_id = (TextView)convertView.findViewById(R.id.tv_order_id);

				holder.textview$order_price_tag = (TextView) convertView.findViewById(R.id.textview$order_price_tag);
				holder.textview$order_price_tag.setVisibility(View.VISIBLE);

				holder.ItemOrderManage$txt_button1 =(TextView)convertView.findViewById(R.id.ItemOrderManage$txt_button1);
				// The first button is hidden once at inflation and never shown again in this
				// adapter.
				holder.ItemOrderManage$txt_button1.setVisibility(View.INVISIBLE);
				holder.ItemOrderManage$txt_button2 =(TextView)convertView.findViewById(R.id.ItemOrderManage$txt_button2);

				holder.linear_end =(LinearLayout) convertView.findViewById(R.id.linear_end);
				holder.linear_start =(LinearLayout)convertView.findViewById(R.id.linear_start);

				holder.subView = convertView.findViewById(R.id.ItemOrderManage$inc_top1);
				// These three views are found inside the included top block, whose ids match the
				// outer header's ids, so the search must start from subView.
				holder.txt_booking_no = (TextView) holder.subView.findViewById(R.id.ItemTasksofCar$txt_head2);
				holder.txt_booking_status = (TextView) holder.subView.findViewById(R.id.ItemTasksofCar$txt_status);
				holder.txt_booking_no_item = (TextView) holder.subView.findViewById(R.id.ItemTasksofCar$txt_head1);

				holder.layout_send_time = (LinearLayout)convertView.findViewById(R.id.layout_send_time);
				holder.txt_order_id = (TextView)convertView.findViewById(R.id.txt_order_id);
				holder.txt_send_time = (TextView)convertView.findViewById(R.id.txt_send_time);
				holder.tv_send_time = (TextView)convertView.findViewById(R.id.tv_send_time);


				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			
			final ResultOrderList result = (ResultOrderList) mList.get(position);

			// Both times go through TimeUtil.getDateFromChinese before display.
			String arriveTime = TimeUtil.getDateFromChinese(result.getArriveTime());
			String unloadTime = TimeUtil.getDateFromChinese(result.getUnloadTime());
			//orderNo
			holder.ItemOrderManage$txt_head1.setText(R.string.taskofcar_orderno_txt);
			holder.ItemOrderManage$txt_head2.setText(result.getOrderId());
			//price
			String payType = result.getPayType();
			// Pay type "2" means the price follows an agreement: the currency tag is hidden and
			// fixed text is shown in place of an amount.
			if (MethodUtil.isStringNotNull(payType) && "2".equalsIgnoreCase(payType)) {
				holder.textview$order_price_tag.setVisibility(View.INVISIBLE);
				holder.textview$order_price.setText("以协议内容为准");
			} else {
				// 判断询价
				String priceType = result.getPriceType();// priceType为零就是有价要显示金额
				// With priceType "0" the amount is shown, and an empty price shows "0.00". Any
				// other priceType, including null, shows the inquiry text with the tag hidden.
				if ("0".equalsIgnoreCase(priceType)) {// 0为有价
					holder.textview$order_price_tag.setVisibility(View.VISIBLE);
					if (MethodUtil.isStringNotNull(result.getPrice())) {
						holder.textview$order_price.setText(result.getPrice());
					} else {
						holder.textview$order_price.setText("0.00");
					}
				} else {// 1为询价
					holder.textview$order_price_tag.setVisibility(View.INVISIBLE);
					holder.textview$order_price.setText("询价中");
				}
			}

			//company
			holder.textview$order_company.setText(result.getCompanyName());
			//book
			holder.txt_booking_status.setVisibility(View.GONE);
			// The literal string "null" counts as no booking number, as does an empty value;
			// either case hides the whole sub-header.
			if(TextUtils.isEmpty(result.getBookingNumber())|| result.getBookingNumber().equals("null")){
				holder.subView.setVisibility(View.GONE);
			}else{
				holder.subView.setVisibility(View.VISIBLE);
				boolean isRegisterOrder = false;
				// Orders whose normalType contains the self-owned container marker label this
				// number with the working-number string instead of the booking-number string.
				if(!TextUtils.isEmpty(result.getNormalType())&&result.getNormalType().contains("自备柜")){
					isRegisterOrder = true;
				}

				holder.txt_booking_no.setText(result.getBookingNumber());
				holder.txt_booking_no_item.setText(isRegisterOrder? R.string.taskofcar_working_no:R.string.taskofcar_booking_no);

			}

			String[] goodsAddress = result.getGoodsAddress();
			String[] unloadAddress = result.getUnloadAddress();
			String extractAddress = result.getExtractAddress();//提货
			String returnAddress = result.getReturnAddress();//还柜地址

            // The time row always shows the arrival time with two leading spaces; only its label
            // (txt_order_id) changes between the branches below.
            holder.tv_order_id.setText("  "+arriveTime);

			String orderType = result.getOrderType();

			// orderType "1" uses the ordinary layout with start and end address lists; every other
			// value, null included, uses the cabinet layout with loading, pickup and return
			// addresses.
			if("1".equalsIgnoreCase(orderType)){
				holder.linear_cabinet.setVisibility(View.GONE);
				holder.linear_ordinary.setVisibility(View.VISIBLE);
				//remove whole line
				holder.linear_start.removeAllViews();
				holder.linear_end.removeAllViews();
				// Category "2" relabels the rows as pickup and delivery time and fills the second
				// row with the unload time.
				if (!TextUtils.isEmpty(result.getOrderCategory()) && result.getOrderCategory().equals("2")) {
					holder.layout_send_time.setVisibility(View.VISIBLE);
					holder.txt_order_id.setText("提货时间:");
					holder.txt_send_time.setText("送货时间:");
					holder.tv_send_time.setText(unloadTime);
				} else if (!TextUtils.isEmpty(result.getNormalType()) && result.getNormalType().contains("自备柜")) {
					holder.layout_send_time.setVisibility(View.VISIBLE);
					holder.txt_order_id.setText("装货时间:");
					holder.txt_send_time.setText("卸货时间:");
					holder.tv_send_time.setText("");

					// An empty cut-off time leaves tv_send_time blank.
					if (!TextUtils.isEmpty(result.getCutoffTime())) {
						try{
							// With a comma the value is read as 8 date digits, a separator and 4
							// time digits: characters 0-3 give the year, 4-5 the month, 6-7 the
							// day and 9-12 the time, copied unformatted, e.g. "YYYYMMDD,hhmm"
							// becomes "YYYY年MM月DD日 hhmm".
							if(result.getCutoffTime().contains(",")){
								String cutOfTime = result.getCutoffTime();
								StringBuffer buffer = new StringBuffer();
								buffer.append(cutOfTime.subSequence(0,4))
										.append("年")
										.append(cutOfTime.substring(4,6))
										.append("月")
										.append(cutOfTime.substring(6,8))
										.append("日 ")
										.append(cutOfTime.substring(9,13));

								holder.tv_send_time.setText(buffer.toString());
							}else{
								// Without a comma a 12-digit value is split as year, month, day,
								// hour and minute, e.g. "YYYYMMDDhhmm" becomes "YYYY年MM月DD日
								// hh:mm".
								String cutOfTime = result.getCutoffTime();
								StringBuffer buffer = new StringBuffer();
								buffer.append(cutOfTime.subSequence(0,4))

										.append("年")
										.append(cutOfTime.substring(4,6))
										.append("月")
										.append(cutOfTime.substring(6,8))
										.append("日 ")
										.append(cutOfTime.substring(8,10))
										.append(":")
										.append(cutOfTime.substring(10,12));

								holder.tv_send_time.setText(buffer.toString());
							}
						}catch (Exception e){
							// A value too short for these substrings throws
							// StringIndexOutOfBoundsException, which lands here, so the raw
							// cut-off string is shown unformatted.
							holder.tv_send_time.setText(result.getCutoffTime());
						}
					}

				} else {
					// With the second time row hidden, only the arrival time row stays visible,
					// labelled as arrival-at-factory time.
					holder.layout_send_time.setVisibility(View.GONE);
					holder.txt_order_id.setText("到厂时间:");

				}

                if(goodsAddress!=null){
                    // One address is shown bare and several get a bullet each. A zero-length array
                    // goes to the loop and adds nothing. Linkify marks text it recognises as a map
                    // address as tappable.
                    if(goodsAddress.length==1){
                        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, null);
                        tv.setText(goodsAddress[0]);
                        Linkify.addLinks(tv,Linkify.MAP_ADDRESSES);
                        holder.linear_start.addView(tv);
                    }else{
                        for(int i=0;i<goodsAddress.length;i++){
                            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, null);
                            tv.setText("•"+goodsAddress[i]);
                            Linkify.addLinks(tv,Linkify.MAP_ADDRESSES);
                            holder.linear_start.addView(tv);
                        }
                    }
                }
				if(unloadAddress!=null){
					// Unload addresses follow the same one-versus-many rule as the start
					// addresses.
					if(unloadAddress.length==1){
						TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, null);
						tv.setText(unloadAddress[0]);
                        Linkify.addLinks(tv,Linkify.MAP_ADDRESSES);
                        holder.linear_end.addView(tv);
					}else{
						for(int i=0;i<unloadAddress.length;i++){
							TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, null);
							tv.setText("•"+unloadAddress[i]);
                            Linkify.addLinks(tv,Linkify.MAP_ADDRESSES);
                            holder.linear_end.addView(tv);
						}
					}
				}

			}else {
				holder.linear_cabinet.setVisibility(View.VISIBLE);
				holder.linear_ordinary.setVisibility(View.GONE);
				holder.layout_send_time.setVisibility(View.GONE);
				holder.txt_order_id.setText("到厂时间:");

				// The loading list is cleared for the same recycling reason as the ordinary lists;
				// here the rows are not linkified.
				holder.linear_loading_address.removeAllViews();
				if(goodsAddress!=null){
					if(1==goodsAddress.length){
						TextView tv = (TextView)LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address,null);
						tv.setText(goodsAddress[0]);
						holder.linear_loading_address.addView(tv);
					}else {
						for(int i=0;i<goodsAddress.length;i++){
							TextView tv = (TextView)LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address,null);
							tv.setText("•"+goodsAddress[i]);
							holder.linear_loading_address.addView(tv);
						}
					}
				}
				// Pickup and return addresses are single strings set directly, so a null simply
				// leaves the view empty.
				holder.tv_extract_address.setText(extractAddress);
				holder.tv_return_address.setText(returnAddress);

			}

			// show button
			holder.ItemOrderManage$txt_button2.setVisibility(View.VISIBLE);
			holder.ItemOrderManage$txt_button2.setEnabled(true);
			holder.ItemOrderManage$txt_button2.setBackgroundResource(R.drawable.selector_ordermgr_btnbg);
			String executeStatus = result.getStatus();
			Log.i("test","订单状态:" + executeStatus +result.getOrderId());
			// Status is matched by substring first: "41" runs the order, "42" is transport
			// complete, and any other status containing "4" is treated as pending and offers
			// cancel.
			if (executeStatus.contains("4")) {					// is under progress
				if("41".equalsIgnoreCase(executeStatus)){
					holder.ItemOrderManage$txt_status.setText("执行中");
					holder.ItemOrderManage$txt_button2.setText("执行");
					holder.ItemOrderManage$txt_button2
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
										Intent intent = new Intent(mContext, TasksofCarExecutionActivity.class);
										intent.putExtra("orderId", result.getOrderId());
										mContext.startActivity(intent);
								}
							});
				}else if("42".equalsIgnoreCase(executeStatus)){// 已到达目的地运输完成
					holder.ItemOrderManage$txt_status.setText("运输完成");
					holder.ItemOrderManage$txt_button2.setText("运输完成");
					holder.ItemOrderManage$txt_button2
							.setOnClickListener(new View.OnClickListener() {
								// The listener is replaced with an empty one so a recycled row
								// cannot keep a previous order's action.
								public void onClick(View v) {
								}
							});
				}
				else{
					holder.ItemOrderManage$txt_status.setText("待执行");
					holder.ItemOrderManage$txt_button2.setText("取消");
					holder.ItemOrderManage$txt_button2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showCancelGrabOrderDialog(result);
						}
					});
				}
			}
			else if(executeStatus.equals("5") || executeStatus.contains("6") ||executeStatus.equals("7")){// is finish
				holder.ItemOrderManage$txt_status.setText(OrderUtil.getStatus(result.getStatus()));
				// "5" and "61" still allow commenting; "62" and "7" already have an evaluation;
				// any other finished status hides and disables the button.
				if("5".equalsIgnoreCase(executeStatus) || "61".equalsIgnoreCase(executeStatus)) {
					holder.ItemOrderManage$txt_button2.setText("评论");
					holder.ItemOrderManage$txt_button2.setEnabled(true);
					holder.ItemOrderManage$txt_button2.setBackgroundResource(R.drawable.selector_ordermgr_btnbg);
					holder.ItemOrderManage$txt_button2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 跳转到会员评论页面
							Intent intent = new Intent(mContext, CommentIssueActivity.class);
							intent.putExtra("ResultOrderList", result);
							mContext.startActivityForResult(intent,REQ_COMMENT);

						}
					});
				}else if("62".equalsIgnoreCase(executeStatus) || "7".equalsIgnoreCase(executeStatus)) {
					holder.ItemOrderManage$txt_button2.setText("已评价");
					holder.ItemOrderManage$txt_button2.setEnabled(true);
					holder.ItemOrderManage$txt_button2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Type "1" is passed, so getEvaluationDetail opens MyCommentActivity
							// with both the order and the fetched detail.
							getEvaluationDetail(result.getOrderId(), "1",result);

						}
					});
				}else {
					holder.ItemOrderManage$txt_button2.setVisibility(View.INVISIBLE);
					holder.ItemOrderManage$txt_button2.setEnabled(false);
					holder.ItemOrderManage$txt_button2.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
				}

			} else{		// not yet start
				// The pending state offers the same cancel flow as the "4x" fallback above.
				holder.ItemOrderManage$txt_status.setText("待执行");
				holder.ItemOrderManage$txt_button2.setText("取消");
				holder.ItemOrderManage$txt_button2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showCancelGrabOrderDialog(result);
					}
				});
			}

		return convertView;
	}
	/**
	 * Each refresh also resets the shared static BaseListFragment.isOnResume flag to false.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		boolean isOnResume = BaseListFragment.isOnResume;
		BaseListFragment.isOnResume = false;
	}

	/**
	 * First step of cancelling: confirming posts cancelGrabOrder for this order, while the
	 * negative button only closes the dialog.
	 */
	public void showCancelGrabOrderDialog(final ResultOrderList result) {
		CustomDialog dialog = new CustomDialog(mContext);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCustomTitle("取消申请");
		String text = mContext.getString(R.string.taskofcar_cancelGrabOrder_dialog_txt);
		// The content is wrapped in center tags, so CustomDialog's content is expected to accept
		// that markup.
		dialog.setCustomContent("<center>"+ text+"</center>");
		dialog.setJudgeLayoutUsable(true);
		dialog.setUniqueLayoutUsable(false);
		dialog.setPositiveButton("确定", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				postCancelGrabOrder(result.getOrderId());
				return true;
			}
		});
		dialog.setNegativeButton("取消", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				return false;
			}
		});
		dialog.show();
	}
	/**
	 * Shown when the server refuses a cancel: displays the server's description and, on its single
	 * button, moves on to the support-call dialog for the same order.
	 */
	public void showPromptDialog(String result,final String orderid) {
		CustomDialog dialog = new CustomDialog(mContext);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCustomTitle("提示");
		String prompInfo = "<center>"+ result+"</center>";
		dialog.setCustomContent(prompInfo);
		dialog.setJudgeLayoutUsable(false);
		dialog.setUniqueLayoutUsable(true);
		dialog.setUniqueButton("确定", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				showCancelCallDialog(orderid);
				return true;
			}
		});
		dialog.show();
	}

	/**
	 * Last step of the refused-cancel path: choosing to call both starts the phone call and posts
	 * applyToCancelOrder, while "再等等" only closes the dialog.
	 */
	public void showCancelCallDialog(final String orderid) {
		CustomDialog dialog = new CustomDialog(mContext);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCustomTitle("提示");
		String text = mContext.getString(R.string.get_help_telephone);
		dialog.setCustomContent("<center>"+text+"</center>");
		dialog.setJudgeLayoutUsable(true);
		dialog.setUniqueLayoutUsable(false);
		dialog.setPositiveButton("拨打客服", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				String number = "4000000000";
				// ACTION_CALL dials at once instead of opening the dialer, and on Android this
				// needs the CALL_PHONE permission.
				Intent intent = new Intent("android.intent.action.CALL",
						Uri.parse("tel:" + number));
				mContext.startActivity(intent);
				postOrderApplyToCancelOrder(orderid);
				return true;
			}
		});
		dialog.setNegativeButton("再等等", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				return false;
			}
		});
		dialog.show();
	}

	/**
	 * 取消接单
	 * @param orderid
	 */
	private void postCancelGrabOrder(final String orderid) {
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

				// Result 0 means the cancel went through and only a toast is shown. Any other code
				// passes the server's description to showPromptDialog, which starts the dialog
				// chain.
				ResultBase resultBase = JSONUtil.parseToJavaBean(responseJson, ResultBase.class);
				switch (resultBase.getResult()) {
					case 0:
						MethodUtil.showToast(mContext, "取消成功");
						break;
					default:
						// 判断是否要取消订单
						showPromptDialog(resultBase.getDescription(), orderid);
						break;
				}

			}
		});
		mTask.requestDataByPostHttps(mContext, "/AppApi/authen/order/cancelGrabOrder.json", RequestData.postOfferPriceByOrderId(orderid));
		// The loading dialog is shown after the request is queued; finish() hides it, so each
		// request issued here should end in finish.
		mContext.showLoadingDialog(true);
	}

	/**
	 * Fetches an evaluation and opens a screen for it. Type "0" opens OwnerCommentActivity with
	 * the detail alone; any other type opens MyCommentActivity with the order as well.
	 */
	private void getEvaluationDetail(final String orderId, final String evaluationType, final ResultOrderList orderResult){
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

				final ResultEvaluationDetail result = JSONUtil.parseToJavaBean(responseJson, ResultEvaluationDetail.class);
				switch (result.getResult()) {
					case 0:
						Log.d("evaluationResult","get from internet ==> " + result.toString());
						Intent intent;
						// The extras names "ResultEvaluationDetail" and "ResultOrderList" must
						// match the keys the target activities read.
						if ("0".equalsIgnoreCase(evaluationType)){
							intent = new Intent(mContext, OwnerCommentActivity.class);
							intent.putExtra("ResultEvaluationDetail", result);
						}else{	//查看司机给自己的评论
							intent = new Intent(mContext, MyCommentActivity.class);
							intent.putExtra("ResultOrderList", orderResult);
							intent.putExtra("ResultEvaluationDetail", result);
						}
						mContext.startActivity(intent);
						break;
					default:
						// A failed lookup only shows the server's description, and no screen
						// opens.
						MethodUtil.showToast(mContext, result.getDescription());
						break;
				}

			}
		});
		mTask.requestDataByPostHttps(mContext, "/AppApi/authen/order/getEvaluationDetail.json", RequestData.postGetEvaluationDetail(orderId,evaluationType));
		mContext.showLoadingDialog(true);
	}

	/**
	 * Posts the cancellation request sent after the support-call choice; both response branches do
	 * nothing, so the only visible effect is the loading dialog.
	 */
	private void postOrderApplyToCancelOrder(final String orderId){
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

				ResultBase resultBase = JSONUtil.parseToJavaBean(responseJson, ResultBase.class);
				switch (resultBase.getResult()) {
					case 0:
						break;
					default:
						break;
				}

			}
		});
		mTask.requestDataByPostHttps(mContext, "/AppApi/authen/order/applyToCancelOrder.json", RequestData.postOrderApplyToCancelOrder(orderId));
		mContext.showLoadingDialog(true);
	}


	/**
	 * Holds one row's looked-up views; an instance is created per inflated row and stored as the
	 * row view's tag.
	 */
	class ViewHolder {
		View subView;
		
		TextView ItemOrderManage$txt_head1, ItemOrderManage$txt_head2,
		 ItemOrderManage$txt_status, ItemOrderManage$txt_button1,
		 ItemOrderManage$txt_button2;


		TextView textview$order_price, textview$order_company;

		TextView textview$order_price_tag;

		//cabinet
		LinearLayout linear_cabinet;
		//ordinary
		LinearLayout linear_ordinary;

		//opt linear layout
		LinearLayout linear_end,linear_start;

		//cabinet
		TextView tv_star;
		TextView tv_end;
		TextView tv_order_id;
		LinearLayout linear_loading_address;
		TextView tv_extract_address;
		TextView tv_return_address;

		/**
		 * 业务单号
		 */
		TextView txt_booking_no,txt_booking_status,txt_booking_no_item;

		//layout_send_time
		LinearLayout layout_send_time;
		TextView txt_order_id;
		TextView txt_send_time;
		TextView tv_send_time;
	}

	/**
	 * Host callback pair, each taking a View visibility constant; the constructor and
	 * setEmptyHelper store an instance in mEmptyHelper.
	 */
	public interface EmptyHelper {
		public void doWhenEmpty(int visibility);
		public void doWhenNotEmpty(int visibility);
	}
	/**
	 * Callback that takes a row position to refresh.
	 */
	public interface OrderManageInterface{
		void refresh(int position);
	}

	private EmptyHelper mEmptyHelper;
   	/**
   	 * Replaces any helper picked up from the context in the constructor, null included.
   	 */
   	public void setEmptyHelper(EmptyHelper helper) {
		mEmptyHelper = helper;
	}
	private Dialog msgdialog;
}
