/*
 * Binds a list of car task records to row views and handles the actions each row offers. getView
 * casts each element to ResultOutCarTaskList and reuses a ViewHolder kept in the row's tag. It
 * switches the row between a container layout and an ordinary layout by order type, then fills in
 * the price text and sets the execute button's state from the status fields. The row buttons open
 * confirmation dialogs: a confirmed cancel posts a request that either asks the host activity to
 * refresh or leads to a prompt, then a call dialog that posts a cancel application. A confirmed
 * execution starts TasksofCarExecutionActivity for a result, and each request shows the activity's
 * loading dialog, which the request's finish callback hides.
 */
package cn.com.welnetro.driver.tasksofcar;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListAdapter;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.model.ResultOutCarTaskList;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.TimeUtil;
import cn.com.welnetro.driver.view.CustomDialog;

import com.zalvilio.cdcutils.method.LogMgr;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adapter whose host must be a BaseActivity that also implements BottomClickListener; the
 * constructor enforces the second part.
 */
public class TasksofCarListAdapter extends BaseListAdapter {

	/**
	 * Host activity, used to inflate rows, build dialogs, start activities and show or hide the
	 * loading dialog.
	 */
	private BaseActivity mContext;

	/**
	 * Request code passed to startActivityForResult when a task is executed, so the host activity
	 * sees this value in its result callback.
	 */
	private int REQ_EXCEPTION = 0X01;

	/**
	 * Stores the list in the inherited mList field. If the context does not implement
	 * BottomClickListener, construction throws a RuntimeException, so a wrongly wired host fails
	 * at once rather than when a cancel succeeds.
	 */
	public TasksofCarListAdapter(BaseActivity context, List<?> list) {
		mContext = context;
		mList = list;
		if (context instanceof BottomClickListener) {
			mListener = (BottomClickListener) context;
		} else {
			throw new RuntimeException("你应该实现BottomClickListener");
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
		// Uses the position as the id, so an id follows the slot in the list, not the record in
		// it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its child views are looked up only once; recycled rows get
		// their holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_item_tasksofcar_list, null);

			holder = new ViewHolder();
			holder.tv_execute_time = (TextView) convertView
					.findViewById(R.id.tv_execute_time);
			holder.ItemTasksofCar$txt_head1 = (TextView) convertView
					.findViewById(R.id.ItemTasksofCar$txt_head1);
			holder.ItemTasksofCar$txt_head2 = (TextView) convertView
					.findViewById(R.id.ItemTasksofCar$txt_head2);

			holder.ItemTasksofCar$txt_status = (TextView) convertView
					.findViewById(R.id.ItemTasksofCar$txt_status);

			holder.iv_executing_flag = (ImageView) convertView
					.findViewById(R.id.iv_executing_flag);
			holder.rl_zhuanguan = (RelativeLayout) convertView
					.findViewById(R.id.rl_zhuan_guan);
			holder.tv_zhuanguan = (TextView) convertView
					.findViewById(R.id.tv_zhuan_guan_di_zhi);

			holder.tv_txt_goods_name = (TextView) convertView
					.findViewById(R.id.tv_txt_goods_name);
			holder.tv_goods_name = (TextView) convertView
					.findViewById(R.id.tv_goods_name);

			holder.ItemTasksofCar$txt_forcerType = (TextView) convertView
					.findViewById(R.id.ItemTasksofCar$txt_forcerType);
			holder.ItemTasksofCar$txt_weight = (TextView) convertView
					.findViewById(R.id.ItemTasksofCar$txt_weight);
			holder.ItemTasksofCar$txt_weight_pt = (TextView) convertView
					.findViewById(R.id.ItemTasksofCar$txt_weight_pt);

			holder.ll_book_adress = (LinearLayout) convertView
					.findViewById(R.id.ll_book_adress);
			holder.ll_book_return_adress = (LinearLayout) convertView
					.findViewById(R.id.ll_book_return_adress);
			holder.tv_book_adress = (TextView) convertView
					.findViewById(R.id.tv_book_adress);
			holder.tv_book_return_adress = (TextView) convertView
					.findViewById(R.id.tv_book_return_adress);

			holder.ItemTasksofCar$txt_price = (TextView) convertView
					.findViewById(R.id.ItemTasksofCar$txt_price);
			holder.ItemTasksofCar$txt_transport_company = (TextView) convertView
					.findViewById(R.id.ItemTasksofCar$txt_transport_company);
			holder.ItemTasksofCar$txt_telephone = (TextView) convertView
					.findViewById(R.id.ItemTasksofCar$txt_telephone);
			holder.textview$taskofcar_countprice_tag = (TextView) convertView
					.findViewById(R.id.textview$taskofcar_countprice_tag);

			holder.load_or_unload_goods = (TextView) convertView
					.findViewById(R.id.load_or_unload_goods);
			holder.tv_loading_address_txt = (TextView) convertView
					.findViewById(R.id.tv_loading_address_txt);

			holder.ll_putong = (LinearLayout) convertView
					.findViewById(R.id.ll_putong);
			holder.ll_jz = (LinearLayout) convertView.findViewById(R.id.ll_jz);

			holder.linear_ordinary = (LinearLayout) convertView
					.findViewById(R.id.linear_ordinary);
			holder.linear_cabinet = (LinearLayout) convertView
					.findViewById(R.id.linear_cabinet);
			holder.linear_loading_address = (LinearLayout) convertView
					.findViewById(R.id.linear_loading_address);

			holder.tv_extract_address = (TextView) convertView
					.findViewById(R.id.tv_cabinet_address);
			holder.tv_return_address = (TextView) convertView
					.findViewById(R.id.tv_return_address);

			holder.tv_star = (TextView) convertView.findViewById(R.id.tv_start);
			holder.tv_end = (TextView) convertView.findViewById(R.id.tv_end);

			holder.ItemOrderManage$txt_button1 = (TextView) convertView
					.findViewById(R.id.ItemOrderManage$txt_button1);
			holder.ItemOrderManage$txt_button2 = (TextView) convertView
					.findViewById(R.id.ItemOrderManage$txt_button2);
			
			
			holder.tv_vehicle_length = (TextView) convertView
					.findViewById(R.id.tv_vehicle_length);
			

			// Also reset on every bind further down, because the price logic may leave this tag
			// invisible on a recycled row.
			holder.textview$taskofcar_countprice_tag.setVisibility(View.VISIBLE);
			holder.linear_end = (LinearLayout) convertView
					.findViewById(R.id.linear_end);
			holder.linear_start = (LinearLayout) convertView
					.findViewById(R.id.linear_start);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every list element must be a ResultOutCarTaskList, or this cast throws a
		// ClassCastException.
		final ResultOutCarTaskList result = (ResultOutCarTaskList) mList
				.get(position);
		holder.ItemTasksofCar$txt_head1.setText(R.string.taskofcar_orderno_txt);
		holder.ItemTasksofCar$txt_head2.setText(result.getOrderId());
		holder.ItemTasksofCar$txt_status.setText(result.getStatus());

		String arriveTime = TimeUtil.getDateFromChinese(result.getArriveTime());
		
		TimeUtil.getDateFromChinese(result.getArriveTimeLatest());

		holder.tv_execute_time
				.setText(arriveTime + "");

		// Shows or hides the customs row before the type-specific layout is filled in.
		showZhuanGuan(holder, result);

		String[] goodsAddress = result.getGoodsAddress();
		String[] unloadAddress = result.getUnloadAddress();

		
		String extractAddress = result.getExtractAddress();
		String returnAddress = result.getReturnAddress();

		// Only an orderType of "0" takes the container branch; any other value, including null,
		// takes the ordinary branch, because the comparison is called on the literal.
		String orderType = result.getOrderType();
		if ("0".equalsIgnoreCase(orderType)) {
			
			String importExport = result.getImportExport();
			
			// An importExport of "0" gets the unloading label and any other value gets the loading
			// label; getRightStatus reads the same "0" as import.
			if("0".equalsIgnoreCase(importExport)){
				holder.tv_loading_address_txt.setText("卸货");
			}else{
				holder.tv_loading_address_txt.setText("装货");
			}
			
			// 集装箱
			hideBookAdress(holder);
			holder.tv_txt_goods_name.setVisibility(View.GONE);
			holder.tv_goods_name.setVisibility(View.GONE);
			holder.ItemTasksofCar$txt_status.setVisibility(View.VISIBLE);
			holder.ItemTasksofCar$txt_forcerType.setText(result
					.getContainerType());
			holder.ItemTasksofCar$txt_weight.setText(result.getWeight() + "");
			
			// Replaces the raw status set at the top of the bind with the import/export and
			// clearance text from getRightStatus.
			holder.ItemTasksofCar$txt_status.setText(getRightStatus(result)); // 进出口
			holder.ll_putong.setVisibility(View.GONE);
			holder.ll_jz.setVisibility(View.VISIBLE);
			
			holder.linear_cabinet.setVisibility(View.VISIBLE);
			holder.linear_ordinary.setVisibility(View.GONE);
			
			
			// Rows are recycled, so the address views added by the previous record must be
			// removed, or addresses would pile up.
			holder.linear_loading_address.removeAllViews();
			// One address is shown as it is, while several are each prefixed with a bullet, e.g.
			// ["A","B"] gives "•A" and "•B". An empty array adds nothing, and null skips both
			// cases.
			if(goodsAddress != null && 1 == goodsAddress.length){
				TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, null);
				textView.setText(goodsAddress[0]);
				holder.linear_loading_address.addView(textView);
			}else if(goodsAddress != null){
				for(int i=0;i<goodsAddress.length;i++){
					TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, null);
					textView.setText("•"+goodsAddress[i]);
					holder.linear_loading_address.addView(textView);
				}
			}
			holder.tv_extract_address.setText(extractAddress);
			holder.tv_return_address.setText(returnAddress);

		} else {
			// The ordinary branch clears its start and end containers for the same recycling
			// reason as the container branch.
			hideBookAdress(holder);
			
			holder.linear_start.removeAllViews();
			holder.linear_end.removeAllViews();
			
			holder.tv_txt_goods_name.setVisibility(View.VISIBLE);
			holder.tv_goods_name.setVisibility(View.VISIBLE);
			holder.tv_txt_goods_name.setText("货物名称:");
			holder.ItemTasksofCar$txt_status.setVisibility(View.VISIBLE);
			holder.tv_goods_name.setText(result.getName());
			holder.ItemTasksofCar$txt_weight_pt.setText(result.getWeight() + "");
			
			holder.tv_vehicle_length.setText(result.getVehicleLength()+"");
			holder.ItemTasksofCar$txt_status.setText(result.getNormalType());
			holder.ll_putong.setVisibility(View.VISIBLE);
			holder.ll_jz.setVisibility(View.GONE);
			
			holder.linear_cabinet.setVisibility(View.GONE);
			holder.linear_ordinary.setVisibility(View.VISIBLE);
			
			// Loading addresses follow the same rule: a single entry stays plain, and two or more
			// entries are bulleted.
			if(goodsAddress != null){
				if(goodsAddress.length == 1){
					TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, null);
					textView.setText(goodsAddress[0]);
					holder.linear_start.addView(textView);
				}else{
					for(int i=0;i<goodsAddress.length;i++){
						TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, null);
						textView.setText("•"+goodsAddress[i]);
						holder.linear_start.addView(textView);
					}
				}
			}
			
			// Unloading addresses fill linear_end under the same single-versus-bulleted rule.
			if(unloadAddress != null){
				if(unloadAddress.length == 1){
					TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, null);
					textView.setText(unloadAddress[0]);
					holder.linear_end.addView(textView);
				}else{
					for(int i=0;i<unloadAddress.length;i++){
						TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, null);
						textView.setText("•"+unloadAddress[i]);
						holder.linear_end.addView(textView);
					}
				}
			}
		}

		// A payType of "2" shows the agreement text and hides the price tag. Any other non-empty
		// payType, and an empty one, falls to priceType. A priceType of "0" shows the price, or
		// "0.00" when the price is empty; e.g. payType "1", priceType "0" and a null price give
		// "0.00". Any other priceType hides the tag and shows the inquiry text.
		String payType = result.getPayType();
		// Made visible again on every bind so that a recycled row does not keep INVISIBLE from an
		// earlier record.
		holder.textview$taskofcar_countprice_tag.setVisibility(View.VISIBLE);
		
		if(MethodUtil.isStringNotNull(payType)){
			if("2".equalsIgnoreCase(payType)){
				holder.textview$taskofcar_countprice_tag.setVisibility(View.INVISIBLE);
				holder.ItemTasksofCar$txt_price.setText("以协议内容为准");
			}else{
				String priceType = result.getPriceType();
				if("0".equalsIgnoreCase(priceType)){
					if (MethodUtil.isStringNotNull(result.getPrice())) {
						holder.ItemTasksofCar$txt_price.setText(result.getPrice());// 价格
					} else {
						holder.ItemTasksofCar$txt_price.setText("0.00");
					}
				}else{
					holder.textview$taskofcar_countprice_tag.setVisibility(View.INVISIBLE);
					holder.ItemTasksofCar$txt_price.setText("询价中");
				}
			}
		}else{
			String priceType = result.getPriceType();
			if("0".equalsIgnoreCase(priceType)){
				if (MethodUtil.isStringNotNull(result.getPrice())) {
					holder.ItemTasksofCar$txt_price.setText(result.getPrice());// 价格
				} else {
					holder.ItemTasksofCar$txt_price.setText("0.00");
				}
			}else{
				holder.textview$taskofcar_countprice_tag.setVisibility(View.INVISIBLE);
				holder.ItemTasksofCar$txt_price.setText("询价中");
			}
		}

		holder.ItemTasksofCar$txt_transport_company.setText(result
				.getCompanyName()); // 承运商
		holder.ItemTasksofCar$txt_telephone
				.setText(result.getCompanyPhone()); // 承运商电话

		String status = result.getStatus();
		String orderStatus = result.getOrderStatus();
		
		LogMgr.showLog("status====" + status + ",orderStatus=" + orderStatus);

		// orderStatus "0" is checked first, so it enables the button even when status is not "41".
		// Otherwise status "41" enables the button and shows the executing flag, and anything else
		// disables the button with a gray background. Each branch sets the enabled state, the
		// background and the flag, so no recycled state leaks through.
		if ("0".equalsIgnoreCase(orderStatus)) {
			holder.ItemOrderManage$txt_button2.setEnabled(true);
			holder.ItemOrderManage$txt_button2
					.setBackgroundResource(R.drawable.selector_ordermgr_btnbg);
			holder.iv_executing_flag.setVisibility(View.GONE);
		} else if ("41".equalsIgnoreCase(status)) {
			holder.ItemOrderManage$txt_button2.setEnabled(true);
			holder.ItemOrderManage$txt_button2
					.setBackgroundResource(R.drawable.selector_ordermgr_btnbg);
			holder.iv_executing_flag.setVisibility(View.VISIBLE);
			// Raises the flag above its siblings so that it draws on top of overlapping views.
			holder.iv_executing_flag.bringToFront();
		} else {
			holder.ItemOrderManage$txt_button2.setEnabled(false);
			holder.ItemOrderManage$txt_button2.setBackgroundColor(mContext
					.getResources().getColor(R.color.gray));
			holder.iv_executing_flag.setVisibility(View.GONE);
		}

		holder.ItemOrderManage$txt_button1.setText("申请取消");
		holder.ItemOrderManage$txt_button2.setText("执行任务");

		// Listeners are set again on every bind and capture the final result, so a click acts on
		// the record currently shown in a recycled row. The cancel button is clickable in every
		// status.
		holder.ItemOrderManage$txt_button1
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						showCancelGrabOrderDialog(result);
					}
				});
		// When the button is disabled above, Android does not dispatch this click, so execution is
		// only offered in the enabled states.
		holder.ItemOrderManage$txt_button2
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						showExecutionGrabOrderDialog(result);

					}
				});

		return convertView;
	}

	/**
	 * 返回创建时间离系统时间的距离时间
	 * 
	 * @param systemTime
	 * @param createTime
	 * @return
	 */
	public String getDistanceTime(long systemTime, long createTime) {

		// Returns how long ago createTime was, in words, measured against systemTime in
		// milliseconds.
		long day = 0;
		long hour = 0;
		long min = 0;
		long sec = 0;
		Date now = new Date(systemTime);
		long timestamp = 0L;
		try {

			long curTimestampInMillisec = now.getTime();
			timestamp = createTime;
			// The difference is taken in whichever direction is positive, so a createTime after
			// systemTime is treated like one before it.
			if (curTimestampInMillisec < timestamp) {
				long diffInMillisec = timestamp - curTimestampInMillisec;
				// day counts whole days, while hour counts total whole hours, not the hours left
				// after removing days. For a 90-minute gap, day is 0, hour is 1, min is 90 - 60 =
				// 30 and sec is 0.
				day = diffInMillisec / (24 * 60 * 60 * 1000);
				hour = (diffInMillisec / (60 * 60 * 1000));
				min = (diffInMillisec / (60 * 1000)) - day * 24 * 60 - hour
						* 60;
				sec = (diffInMillisec / 1000) - day * 24 * 60 * 60 - hour * 60
						* 60 - min * 60;
			} else {
				long diffInMillisec = curTimestampInMillisec - timestamp;
				day = diffInMillisec / (24 * 60 * 60 * 1000);
				hour = (diffInMillisec / (60 * 60 * 1000));
				min = (diffInMillisec / (60 * 1000)) - day * 24 * 60 - hour
						* 60;
				sec = (diffInMillisec / 1000) - day * 24 * 60 * 60 - hour * 60
						* 60 - min * 60;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		String rs = "";
		// With hour at 0, e.g. a 30-minute gap, the result is minutes ago; with day at 0 and at
		// most 4 hours, e.g. 90 minutes, it is "1" hours ago. Longer gaps go by calendar date.
		if (hour == 0) {
			rs = min + "分钟前";
		} else if (day == 0 && hour <= 4) {
			rs = hour + "小时前";
		} else {
			DefaultLocaleDateFormat df;
			// Calendar days are compared as yyyy-MM-dd strings in the default time zone. Same day
			// as now gives "today HH:mm", the day of systemTime minus 24 hours gives "yesterday
			// HH:mm", and any other day gives "MM-dd HH:mm". format accepts the Long as epoch
			// milliseconds.
			String createdDay = new DefaultLocaleDateFormat("yyyy-MM-dd").format(Long.valueOf(timestamp));
			if (createdDay.equals(new DefaultLocaleDateFormat("yyyy-MM-dd").format(now))) {
				df = new DefaultLocaleDateFormat("HH:mm");
				rs = "今天" + "  " + df.format(Long.valueOf(timestamp));
			} else if (createdDay.equals(new DefaultLocaleDateFormat("yyyy-MM-dd").format(new Date(systemTime - 24 * 60 * 60 * 1000L)))) {
				DateFormat df2 = new DefaultLocaleDateFormat("HH:mm");
				rs = "昨天" + "  " + df2.format(Long.valueOf(timestamp));
			} else {
				df = new DefaultLocaleDateFormat("MM-dd HH:mm");
				rs = df.format(Long.valueOf(timestamp));
			}
		}

		return rs;
	}

	/**
	 * Both row types call this, so the booking address rows stay hidden whatever a recycled row
	 * showed before.
	 */
	private void hideBookAdress(ViewHolder holder) {
		holder.ll_book_adress.setVisibility(View.GONE);
		holder.ll_book_return_adress.setVisibility(View.GONE);
	}

	/**
	 * Shows both booking address rows and fills them from the record's booking and return
	 * addresses.
	 */
	private void showBookAdress(ViewHolder holder, ResultOutCarTaskList result) {

		holder.ll_book_adress.setVisibility(View.VISIBLE);
		holder.ll_book_return_adress.setVisibility(View.VISIBLE);

		holder.tv_book_adress.setText(result.getBookAddress());
		holder.tv_book_return_adress.setText(result.getBookReturnAddress());
	}

	// 显示转关信息
	private void showZhuanGuan(ViewHolder holder, ResultOutCarTaskList result) {

		// Starts empty, so a null result hides the customs row instead of throwing.
		String customs = "";
		if (result != null) {
			customs = result.getCustoms();
		}

		// The row is shown only when customs is non-empty according to MethodUtil.
		if (MethodUtil.isStringNotNull(customs)) {
			holder.rl_zhuanguan.setVisibility(View.VISIBLE);

			int ifElecShut = result.getIfElecShut();

			// The plain customs text is set first, then replaced when ifElecShut is 1 by the same
			// text followed by a bracketed red notice rendered through Html.fromHtml.
			holder.tv_zhuanguan.setText(customs);

			if (1 == ifElecShut) {
				holder.tv_zhuanguan.setText(Html.fromHtml(customs + " ["
						+ "<font color='red'>需要电子关锁</font>" + "]"));
			}
		} else {
			holder.rl_zhuanguan.setVisibility(View.GONE);
		}
	}

	/**
	 * Holds the child views found once when the row is inflated, so that a bind does not have to
	 * look them up again.
	 */
	class ViewHolder {
		TextView tv_execute_time;
		TextView ItemTasksofCar$txt_head1;
		TextView ItemTasksofCar$txt_head2;
		TextView ItemTasksofCar$txt_status;
		TextView ItemTasksofCar$txt_forcerType;
		TextView ItemTasksofCar$txt_weight;
		TextView ItemTasksofCar$txt_price;
		TextView ItemTasksofCar$txt_oval1;
		TextView ItemTasksofCar$txt_oval2;
		TextView ItemTasksofCar$txt_oval3;
		TextView ItemTasksofCar$txt_weight_pt;
		TextView ItemTasksofCar$txt_transport_company;
		TextView ItemTasksofCar$txt_telephone;
		TextView ItemOrderManage$txt_button1;
		TextView ItemOrderManage$txt_button2;

		TextView tv_goods_name;
		TextView tv_txt_goods_name;

		LinearLayout ll_book_adress;
		LinearLayout ll_book_return_adress;
		TextView tv_book_adress;
		TextView tv_book_return_adress;
		RelativeLayout rl_zhuanguan;
		TextView tv_zhuanguan;
		TextView load_or_unload_goods;
		TextView tv_loading_address_txt;
		TextView tv_extract_address;
		TextView tv_return_address;
		TextView tv_star;
		TextView tv_end;
		TextView tv_vehicle_length;
		TextView textview$taskofcar_countprice_tag;
		
		LinearLayout linear_cabinet;
		LinearLayout linear_ordinary;
		LinearLayout linear_start;
		LinearLayout linear_end;

		ImageView iv_executing_flag;

		LinearLayout ll_putong;
		LinearLayout ll_jz;

		LinearLayout linear_loading_address;

	}

	/**
	 * Asks for confirmation before cancelling a grabbed order. Only the positive button posts the
	 * cancel, for the record's orderId.
	 */
	public void showCancelGrabOrderDialog(final ResultOutCarTaskList result) {
		final CustomDialog dialog = new CustomDialog(mContext);
		dialog.setCanceledOnTouchOutside(false);

		String cancel_text = "取消申请";
		dialog.setCustomTitle(cancel_text);
		String btn1_text = mContext
				.getString(R.string.taskofcar_cancelGrabOrder_dialog_txt);
		// The message is wrapped in center tags before it is handed to the dialog, as in every
		// dialog here.
		btn1_text = "<center>" + btn1_text + "</center>";
		dialog.setCustomContent(btn1_text);
		// Each dialog pairs these two flags with the buttons it sets: the judge layout goes with
		// the positive and negative buttons, and the unique layout goes with the single button.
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
	 * Shown when a cancel request returns a non-zero result. It displays the server's description,
	 * and its only button opens the call dialog for the same order id.
	 */
	public void showPromptDialog(String result, final String orderid) {
		final CustomDialog dialog = new CustomDialog(mContext);
		dialog.setCanceledOnTouchOutside(false);

		String cancel_text = "提示";
		dialog.setCustomTitle(cancel_text);
		String btn1_text = result;
		btn1_text = "<center>" + btn1_text + "</center>";
		dialog.setCustomContent(btn1_text);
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
	 * Offers a call to customer service. Confirming starts an ACTION_CALL intent, which dials
	 * directly and needs the CALL_PHONE permission, and then posts the cancel application. The
	 * post is sent only after startActivity has returned without throwing.
	 */
	public void showCancelCallDialog( final String orderid) {

		final CustomDialog dialog = new CustomDialog(mContext);
		dialog.setCanceledOnTouchOutside(false);

		String cancel_text = "提示";
		dialog.setCustomTitle(cancel_text);
		String btn1_text = mContext.getString(R.string.get_help_telephone);
		btn1_text = "<center>" + btn1_text + "</center>";
		dialog.setCustomContent(btn1_text);
		dialog.setJudgeLayoutUsable(true);
		dialog.setUniqueLayoutUsable(false);
		dialog.setPositiveButton("拨打客服", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				String number = "4000000000";
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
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
	 * Confirming starts TasksofCarExecutionActivity for a result. The whole record travels as an
	 * extra, so ResultOutCarTaskList must fit a putExtra overload, and the order id also travels
	 * as a separate extra.
	 */
	public void showExecutionGrabOrderDialog(final ResultOutCarTaskList result) {

		final CustomDialog dialog = new CustomDialog(mContext);
		dialog.setCanceledOnTouchOutside(false);

		String cancel_text = "执行任务";
		dialog.setCustomTitle(cancel_text);
		String btn1_text = mContext
				.getString(R.string.taskofcar_executionGrabOrder_dialog_txt);
		btn1_text = "<center>" + btn1_text + "</center>";
		dialog.setCustomContent(btn1_text);
		dialog.setJudgeLayoutUsable(true);
		dialog.setUniqueLayoutUsable(false);
		dialog.setPositiveButton("确定", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				Intent intent = new Intent(mContext,
						TasksofCarExecutionActivity.class);
				intent.putExtra("ResultOutCarTaskList", result);
				intent.putExtra("orderId", result.getOrderId());
				mContext.startActivityForResult(intent, REQ_EXCEPTION);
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
	 * Assigned from the host activity in the constructor; refresh is called on it after a
	 * successful cancel.
	 */
	private BottomClickListener mListener;

	/**
	 * 列表刷新回调
	 * 
	 */
	public interface BottomClickListener {
		/**
		 * Implemented by the host activity to reload the list.
		 */
		public void refresh();
	}

	/**
	 * The request is built with its callback, then issued, then the loading dialog is shown;
	 * finish hides it again. A result of 0 triggers a refresh, and any other result opens the
	 * prompt dialog with the server's description. The body comes from
	 * RequestData.postOfferPriceByOrderId.
	 */
	private void postCancelGrabOrder(final String orderid) {
		RequestDao mTask;
		mTask = new RequestDao(new RequestCallbackDao() {
			@Override
			public void noResponse() {
			}

			@Override
			public void finish() {
				mContext.hideLoadingDialog();
			}

			@Override
			public void callback(Object responseJson) {
				ResultBase resultBase = JSONUtil
						.parseToJavaBean(responseJson, ResultBase.class);

				switch (resultBase.getResult()) {
				case 0:
					if (mListener != null) {
						mListener.refresh();
					}
					break;
				default:
					showPromptDialog(resultBase.getDescription(), orderid);
					break;
				}
			}
		});
		mTask.requestDataByPostHttps(mContext,
				"/AppApi/authen/order/cancelGrabOrder.json",
				RequestData.postOfferPriceByOrderId(orderid));
		mContext.showLoadingDialog(true);
	}

	/**
	 * Joins the import/export word and the clearance word. importExport "0" gives import and "1"
	 * gives export; clearTransfer "0" gives clearance and "1" gives transfer; e.g. "0" and "1"
	 * give import followed by transfer. Other values add nothing, and a null result gives an empty
	 * string.
	 */
	public String getRightStatus(ResultOutCarTaskList result) {
		StringBuffer resultStr = new StringBuffer();

		if (result != null) {
			String importExport = result.getImportExport();
			String clearTransfer = result.getClearTransfer();
			if ("0".equalsIgnoreCase(importExport)) {
				resultStr.append("进口");
			} else if ("1".equalsIgnoreCase(importExport)) {
				resultStr.append("出口");
			}

			if ("0".equalsIgnoreCase(clearTransfer)) {
				resultStr.append("清关");
			} else if ("1".equalsIgnoreCase(clearTransfer)) {
				resultStr.append("转关");
			}
		}

		return resultStr.toString();
	}

	/**
	 * Posts the cancel application after the customer service call is started. The parsed result
	 * code does not change the UI; finish only hides the loading dialog shown below.
	 */
	private void postOrderApplyToCancelOrder(final String orderId) {
		RequestDao mTask;
		mTask = new RequestDao(new RequestCallbackDao() {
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
				default:
					break;
				}
			}
		});
		mTask.requestDataByPostHttps(mContext,
				"/AppApi/authen/order/applyToCancelOrder.json",
				RequestData.postOrderApplyToCancelOrder(orderId));
		mContext.showLoadingDialog(true);
	}

	/**
	 * SimpleDateFormat fixed to Locale.CHINA, so the patterns in getDistanceTime format the same
	 * way whatever the device locale; a new instance is created for each use.
	 */
	private static class DefaultLocaleDateFormat extends SimpleDateFormat {
		/**
		 * Declared because SimpleDateFormat is Serializable.
		 */
		private static final long serialVersionUID = -2496520038803137265L;
		public DefaultLocaleDateFormat(String pattern) {
			super(pattern, Locale.CHINA);
		}
	}
}
