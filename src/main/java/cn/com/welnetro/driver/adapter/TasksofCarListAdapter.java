/*
 * Binds a list of ResultOutCarTaskList records to row views for a carrier's task list and handles
 * the actions started from each row. getView inflates or recycles a row and caches its child views
 * in a ViewHolder. It then picks one of two layouts by orderType and fills in addresses, times,
 * price, status and buttons from the record. The row buttons open chains of CustomDialog dialogs
 * and RequestDao posts: cancel, accept, and, after a failed reply, a prompt that leads to a phone
 * call and a cancel application; otherwise the execution screen starts for a result. Every request
 * callback hides the owning activity's loading dialog in finish, and a successful cancel calls
 * refresh on the host, which must implement BottomClickListener.
 */
package cn.com.welnetro.driver.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.activity.PersonCenterRealNameAuthenActivity;
import cn.com.welnetro.driver.activity.RechargeActivity;
import cn.com.welnetro.driver.activity.TasksofCarActivity;
import cn.com.welnetro.driver.activity.TasksofCarExecutionActivity;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListAdapter;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.model.ResultCustomerInfo;
import cn.com.welnetro.driver.model.ResultOutCarTaskList;
import cn.com.welnetro.driver.util.DialogLibrary;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.TimeUtil;
import cn.com.welnetro.driver.view.CustomDialog;
import cn.com.welnetro.driver.webservice.WebServiceData;

import com.zalvilio.cdcutils.method.LogMgr;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 承接运单管理-list适配器
 * 
 */
public class TasksofCarListAdapter extends BaseListAdapter {
	/**
	 * Host activity; it supplies the context for inflating, dialogs and requests, shows and hides
	 * the loading dialog, and receives results of screens started from here.
	 */
	private BaseActivity mContext;
	private LayoutInflater mInflater;
	/**
	 * Always the same object as mContext, because the constructor throws unless the context
	 * implements BottomClickListener, so this is never null after construction.
	 */
	private BottomClickListener mListener;
	
	/**
	 * Filled by the customer-center response in getCustomerCenter and replaced on each reply;
	 * nothing else in this adapter reads it.
	 */
	private ResultCustomerInfo customerInfo;
	
	/**
	 * Request code passed to startActivityForResult when the execution screen is opened, so the
	 * reply comes back to mContext's onActivityResult with this code.
	 */
	private int REQ_EXCEPTION = 1;//异常上报
	
	/**
	 * The list is expected to hold ResultOutCarTaskList items, because getView casts each element
	 * to that type and a different element type fails with ClassCastException at bind time.
	 */
	public TasksofCarListAdapter(BaseActivity context, List<?> list) {
		mContext = context;
		this.mList = list;
		mInflater = LayoutInflater.from(context);
		if (context instanceof BottomClickListener) {
			mListener = (BottomClickListener) context;
		} else {
			throw new RuntimeException("你应该实现BottomClickListener");
		}
	}

	/**
	 * Callback the host must provide; refresh is called after a successful cancel so the host can
	 * reload the list.
	 */
	public interface BottomClickListener {
		public void refresh();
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
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	/**
	 * Row binding: a new row is inflated and its views are looked up once into a ViewHolder, while
	 * a recycled row reuses the holder from its tag. Because rows are reused, each bind must reset
	 * every visibility, text, child list and click listener that a previous record may have set.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent means the root's layout_ attributes in the item layout
			// are not applied by the inflater.
			convertView = mInflater.inflate(R.layout.layout_item_tasksofcar_list, null);

			holder = new ViewHolder();

			holder.tv_execute_time = (TextView) convertView
					.findViewById(R.id.tv_execute_time);
			holder.txt_execute_time = (TextView) convertView
					.findViewById(R.id.txt_execute_time);
			//预计送货时间
			holder.ll_send_time = (LinearLayout) convertView
					.findViewById(R.id.ll_send_time);
			holder.txt_send_time = (TextView) convertView
					.findViewById(R.id.txt_send_time);
			holder.tv_send_time = (TextView) convertView
					.findViewById(R.id.tv_send_time);
			
			holder.ItemTasksofCar$txt_head1=(TextView)convertView.findViewById(R.id.ItemTasksofCar$txt_head1);
			holder.ItemTasksofCar$txt_head2=(TextView)convertView.findViewById(R.id.ItemTasksofCar$txt_head2);
			holder.ItemTasksofCar$txt_status=(TextView)convertView.findViewById(R.id.ItemTasksofCar$txt_status);
			
			// The booking-number header is an included layout that reuses the same child ids as
			// the main header, so its views must be found inside this include and not on
			// convertView, which would return the first match.
			View orderManage = convertView.findViewById(R.id.ItemOrderManage$inc_top1);
			holder.itemTasksofCar$txt_head1_booking_no = (TextView)orderManage.findViewById(R.id.ItemTasksofCar$txt_head1);
			holder.itemTasksofCar$txt_head2_booking_no = (TextView)orderManage.findViewById(R.id.ItemTasksofCar$txt_head2);
			holder.itemTasksofCar$txt_status_booking_no=(TextView)orderManage.findViewById(R.id.ItemTasksofCar$txt_status);
			holder.itemOrderManage$inc_top1 = orderManage;
			holder.iv_executing_flag = (ImageView)convertView.findViewById(R.id.iv_executing_flag);
			
			holder.rl_zhuanguan=(RelativeLayout)convertView.findViewById(R.id.rl_zhuan_guan);
			holder.tv_zhuanguan=(TextView)convertView.findViewById(R.id.tv_zhuan_guan_di_zhi);
			
			holder.tv_txt_goods_name = (TextView)convertView.findViewById(R.id.tv_txt_goods_name);
			holder.tv_goods_name = (TextView)convertView.findViewById(R.id.tv_goods_name);
			
			holder.ItemTasksofCar$txt_forcerType=(TextView)convertView.findViewById(R.id.ItemTasksofCar$txt_forcerType);
			holder.ItemTasksofCar$txt_weight=(TextView)convertView.findViewById(R.id.ItemTasksofCar$txt_weight);
			holder.ItemTasksofCar$txt_weight_pt=(TextView)convertView.findViewById(R.id.ItemTasksofCar$txt_weight_pt);
			
			holder.ll_book_adress = (LinearLayout)convertView.findViewById(R.id.ll_book_adress);
			holder.ll_book_return_adress = (LinearLayout)convertView.findViewById(R.id.ll_book_return_adress);
			holder.tv_book_adress = (TextView)convertView.findViewById(R.id.tv_book_adress);
			holder.tv_book_return_adress = (TextView)convertView.findViewById(R.id.tv_book_return_adress);
			
			holder.ItemTasksofCar$txt_price=(TextView)convertView.findViewById(R.id.ItemTasksofCar$txt_price);
			holder.ItemTasksofCar$txt_transport_company=(TextView)convertView.findViewById(R.id.ItemTasksofCar$txt_transport_company);
			holder.ItemTasksofCar$txt_telephone=(TextView)convertView.findViewById(R.id.ItemTasksofCar$txt_telephone);
			holder.textview$taskofcar_countprice_tag = (TextView)convertView.findViewById(R.id.textview$taskofcar_countprice_tag);
			
			holder.load_or_unload_goods = (TextView) convertView.findViewById(R.id.load_or_unload_goods);
			holder.tv_loading_address_txt = (TextView) convertView.findViewById(R.id.tv_loading_address_txt);
			holder.ll_putong = (LinearLayout) convertView.findViewById(R.id.ll_putong);
			holder.ll_jz = (LinearLayout) convertView.findViewById(R.id.ll_jz);
			
			holder.linear_ordinary = (LinearLayout)convertView.findViewById(R.id.linear_ordinary);
			holder.linear_cabinet =(LinearLayout)convertView.findViewById(R.id.linear_cabinet);
			holder.linear_loading_address = (LinearLayout)convertView.findViewById(R.id.linear_loading_address);
			holder.tv_extract_address =(TextView)convertView.findViewById(R.id.tv_cabinet_address);
			holder.tv_return_address =(TextView)convertView.findViewById(R.id.tv_return_address);
			
			holder.tv_star = (TextView) convertView.findViewById(R.id.tv_start);
			holder.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
			holder.ItemOrderManage$txt_button1 = (TextView) convertView.findViewById(R.id.ItemOrderManage$txt_button1);
			holder.ItemOrderManage$txt_button2 = (TextView) convertView.findViewById(R.id.ItemOrderManage$txt_button2);
			holder.tv_vehicle_length = (TextView)convertView.findViewById(R.id.tv_vehicle_length);
			// Only an initial state; the price block further down sets this tag's visibility on
			// every bind.
			holder.textview$taskofcar_countprice_tag.setVisibility(View.VISIBLE);

		
			holder.linear_end = (LinearLayout) convertView
					.findViewById(R.id.linear_end);
			holder.linear_start = (LinearLayout) convertView
					.findViewById(R.id.linear_start);
			holder.layout_ark_type=(LinearLayout)convertView.findViewById(R.id.layout_ark_type);
			holder.layout_car_length=(LinearLayout)convertView.findViewById(R.id.layout_car_length);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The listeners below capture this record and position, which is why the click handlers
		// are reattached on every bind instead of only when the row is created.
		final ResultOutCarTaskList result = (ResultOutCarTaskList) mList
				.get(position);
		holder.ItemTasksofCar$txt_head1.setText(R.string.taskofcar_orderno_txt);
		holder.ItemTasksofCar$txt_head2.setText(result.getOrderId());
		String arriveTime = TimeUtil.getDateFromChinese(result.getArriveTime());
		String unloadTime = TimeUtil.getDateFromChinese(result.getUnloadTime());
		holder.tv_execute_time.setText(arriveTime+"");
		// The status view of the booking header is always hidden; only its label and value are
		// used.
		holder.itemTasksofCar$txt_status_booking_no.setVisibility(View.GONE);
		// A normal type containing "自备柜" switches the header label to the working-number string;
		// anything else, including null or empty, uses the booking-number string.
		if(!TextUtils.isEmpty(result.getNormalType())
				&& result.getNormalType().contains("自备柜")){
			holder.itemTasksofCar$txt_head1_booking_no.setText(R.string.taskofcar_working_no);
		}else{
			holder.itemTasksofCar$txt_head1_booking_no.setText(R.string.taskofcar_booking_no);
		}
		
		// The booking header is shown only for a real value: null, an empty string and the literal
		// text "null" all hide it.
		if(result.getBookingNumber() != null && !result.getBookingNumber().equals("") && !result.getBookingNumber().equals("null"))
		{
			holder.itemTasksofCar$txt_head2_booking_no.setText(result.getBookingNumber());
			holder.itemOrderManage$inc_top1.setVisibility(View.VISIBLE);
		}else
		{
			holder.itemOrderManage$inc_top1.setVisibility(View.GONE);
		}
		
		// Shows or hides the customs row from result.getCustoms before the layout branch, so it
		// applies to both order types.
		showZhuanGuan(holder, result);
		
		String[] goodsAddress = result.getGoodsAddress();
		String[] unloadAddress = result.getUnloadAddress();
		String extractAddress = result.getExtractAddress();
		String returnAddress = result.getReturnAddress();
		
		
		String orderType = result.getOrderType();
		
		
		// orderType "0" uses the container layout (ll_jz and linear_cabinet shown, ll_putong's
		// ordinary content hidden); any other value, null included, falls into the ordinary layout
		// in the else branch.
		if("0".equalsIgnoreCase(orderType)){
			
			String importExport = result.getImportExport();
			// "0" selects "卸货" for the address label; any other import/export value, including
			// null, selects "装货".
			holder.tv_loading_address_txt.setText("0".equals(importExport)?"卸货":"装货");
			hideBookAdress(holder);
			holder.tv_txt_goods_name.setVisibility(View.GONE);
			holder.tv_goods_name.setVisibility(View.GONE);
			holder.ItemTasksofCar$txt_status.setVisibility(View.VISIBLE);
			holder.ItemTasksofCar$txt_forcerType.setText(result.getContainerType());
			holder.ItemTasksofCar$txt_weight.setText(result.getWeight() + "");
			holder.ItemTasksofCar$txt_status.setText(getRightStatus(result));
			
			holder.ll_putong.setVisibility(View.GONE);
			holder.ll_jz.setVisibility(View.VISIBLE);
			holder.linear_cabinet.setVisibility(View.VISIBLE);
			holder.linear_ordinary.setVisibility(View.GONE);
			// Only this container is cleared here because it is the only one refilled in this
			// branch. One address is shown as it is, and two or more each get a "•" prefix; a null
			// array adds nothing, and an empty array also adds nothing because the loop runs zero
			// times.
			holder.linear_loading_address.removeAllViews();
			// 初始化 装货地址
			if(goodsAddress != null && 1 == goodsAddress.length){
				TextView textView = (TextView) mInflater.inflate(
						R.layout.layout_textview_address, null);
				textView.setText(goodsAddress[0]);
				holder.linear_loading_address.addView(textView);
			}else if(goodsAddress != null){
				for (int i = 0; i < goodsAddress.length; i++) {
					TextView textView = (TextView) mInflater.inflate(
							R.layout.layout_textview_address, null);
					textView.setText("•" + goodsAddress[i]);
					holder.linear_loading_address.addView(textView);
				}
			}
			
			
			// Pick-up and return addresses are plain text here, and the expected-delivery row is
			// hidden, so only the arrival time remains.
			holder.tv_extract_address.setText(extractAddress);
			holder.tv_return_address.setText(returnAddress);
			holder.ll_send_time.setVisibility(View.GONE);//设置预计送货时间隐藏
			holder.txt_execute_time.setText("到厂时间:");

			
		
		}else{
			// The start and end containers are cleared first; otherwise a recycled row would keep
			// the address views added for its previous record.
			hideBookAdress(holder);
			holder.linear_start.removeAllViews();
			holder.linear_end.removeAllViews();
			holder.tv_txt_goods_name.setVisibility(View.VISIBLE);
			holder.tv_goods_name.setVisibility(View.VISIBLE);
			holder.tv_txt_goods_name.setText("货物名称:");
			holder.ItemTasksofCar$txt_status.setVisibility(View.VISIBLE);
			holder.tv_goods_name.setText(result.getName());
			holder.ItemTasksofCar$txt_weight_pt.setText(""+result.getWeight());
			holder.tv_vehicle_length.setText(result.getVehicleLength()+"");

			// Order category "2" is checked first, so it wins over the "自备柜" normal type; it shows
			// both pick-up and delivery times, with delivery taken from the formatted unload time.
			if(!TextUtils.isEmpty(result.getOrderCategory()) && result.getOrderCategory().equals("2")){
				//普通--危险品
				holder.ItemTasksofCar$txt_status.setText("危化品");
				holder.ll_send_time.setVisibility(View.VISIBLE);//设置预计送货时间显示
				holder.txt_execute_time.setText("提货时间:");
				holder.txt_send_time.setText("送货时间:");
				holder.tv_send_time.setText(unloadTime);
				
				
			}else if(!TextUtils.isEmpty(result.getNormalType())
					&& result.getNormalType().contains("自备柜")){
				// For the "自备柜" type the second time row shows the cutoff time, not the unload
				// time.
				holder.ll_send_time.setVisibility(View.VISIBLE);//设置预计送货时间显示
				holder.txt_execute_time.setText("装货时间:");
				holder.txt_send_time.setText("卸货时间:");
				holder.ItemTasksofCar$txt_status.setText(result.getNormalType());
				// The cutoff is read as digits where characters 0 to 3 are the year, 4 to 5 the
				// month and 6 to 7 the day. With a comma, characters 9 to 12, after the comma,
				// follow as they are; without a comma, characters 8 to 9 and 10 to 11 are joined
				// with a colon.
				if(!TextUtils.isEmpty(result.getCutoffTime())){
					try{
						if(result.getCutoffTime().contains(",")){
							String cutOfTime = result.getCutoffTime();
							holder.tv_send_time.setText(cutOfTime.subSequence(0, 4)+"年"+cutOfTime.substring(4, 6)+"月"
									+cutOfTime.substring(6, 8)+"日"
									+" "+cutOfTime.substring(9,13));
						}else{
							String cutOfTime = result.getCutoffTime();
							holder.tv_send_time.setText(cutOfTime.subSequence(0, 4)+"年"+cutOfTime.substring(4, 6)+"月"
									+cutOfTime.substring(6, 8)+"日"+" "
									+cutOfTime.substring(8, 10)+":"+cutOfTime.substring(10, 12));
						}

					}catch(Exception e){
						// A value too short for these substring ranges throws
						// StringIndexOutOfBoundsException, and the raw cutoff text is shown
						// instead.
						holder.tv_send_time.setText(result.getCutoffTime());
					}
				}else{
					// An explicit empty text is needed so a recycled row does not keep the
					// previous record's time.
					holder.tv_send_time.setText("");
				}
				
			}else{
				holder.ItemTasksofCar$txt_status.setText(result.getNormalType());
				holder.ll_send_time.setVisibility(View.GONE);//设置预计送货时间隐藏
				holder.txt_execute_time.setText("到厂时间:");
				
			}
			
			// typeFlag repeats the "自备柜" test. When it is true, the ll_jz block is shown and the
			// car-length block hidden; when it is false, the car length is shown instead. The
			// ark-type block is hidden either way in this layout.
			holder.ll_putong.setVisibility(View.VISIBLE);
			boolean typeFlag = !TextUtils.isEmpty(result.getNormalType())
					&& result.getNormalType().contains("自备柜");
			holder.ll_jz.setVisibility(typeFlag?View.VISIBLE:View.GONE);
			holder.layout_ark_type.setVisibility(View.GONE);
			holder.layout_car_length.setVisibility(typeFlag?View.GONE:View.VISIBLE);
			// An empty or null container type shows the "暂无" placeholder instead of a blank field.
			if(!TextUtils.isEmpty(result.getContainerType())){
				holder.ItemTasksofCar$txt_forcerType.setText(result.getContainerType());
			}else{
				holder.ItemTasksofCar$txt_forcerType.setText("暂无");
			}
			holder.linear_cabinet.setVisibility(View.GONE);
			holder.linear_ordinary.setVisibility(View.VISIBLE);
			//初始化地址
			if(goodsAddress != null){
				// Same display rule as the container branch: one address is plain, several are
				// bulleted, and unload addresses fill linear_end the same way.
				if(goodsAddress.length == 1){
					final TextView textView = (TextView) mInflater.inflate(
							R.layout.layout_textview_address, null);
					textView.setText(goodsAddress[0]);
					holder.linear_start.addView(textView);
				}else{
					for (int i = 0; i < goodsAddress.length; i++) {
						TextView textView = (TextView) mInflater.inflate(
								R.layout.layout_textview_address, null);
						textView.setText("•" + goodsAddress[i]);
						holder.linear_start.addView(textView);
					}	
				}
			}
			
			if(unloadAddress != null){
				if(unloadAddress.length == 1){
					TextView textView = (TextView) mInflater.inflate(
							R.layout.layout_textview_address, null);
					textView.setText(unloadAddress[0]);
					holder.linear_end.addView(textView);
				}else{
					for(int i = 0; i<unloadAddress.length;i++){
						TextView textView = (TextView) mInflater.inflate(
								R.layout.layout_textview_address, null);
						textView.setText("•" + unloadAddress[i]);
						holder.linear_end.addView(textView);
					}
				}
			}
			
			
		
		}
		
		
		// Pay type "2" hides the price tag and shows fixed agreement text, whatever the price
		// fields hold. Otherwise price type "0" shows the price, or "0.00" when it is empty, and
		// any other price type shows "询价中".
		String payType = result.getPayType();
		if(MethodUtil.isStringNotNull(payType) && "2".equalsIgnoreCase(payType)){
			holder.textview$taskofcar_countprice_tag.setVisibility(View.INVISIBLE);
			holder.ItemTasksofCar$txt_price.setText("以协议内容为准");
			
		}else{
			String priceType = result.getPriceType();
			if("0".equalsIgnoreCase(priceType)){
				holder.textview$taskofcar_countprice_tag.setVisibility(View.VISIBLE);
				if(MethodUtil.isStringNotNull(result.getPrice())){
					holder.ItemTasksofCar$txt_price.setText(result.getPrice());
				}else{
					holder.ItemTasksofCar$txt_price.setText("0.00");
				}
			}else{
				holder.textview$taskofcar_countprice_tag.setVisibility(View.INVISIBLE);
				holder.ItemTasksofCar$txt_price.setText("询价中");
			}
		}
		
		holder.ItemTasksofCar$txt_transport_company.setText(result.getCompanyName());
		holder.ItemTasksofCar$txt_telephone.setText(result.getCompanyPhone());
		
		
		
		
		
		
		// Status "41" shows the executing badge; bringToFront raises it above its siblings so it
		// is drawn on top of the row content.
		String status = result.getStatus();
		LogMgr.showLog("status===="+status);
		if("41".equalsIgnoreCase(status)){
			holder.iv_executing_flag.setVisibility(View.VISIBLE);
			holder.iv_executing_flag.bringToFront();
		}else{
			holder.iv_executing_flag.setVisibility(View.GONE);
		}
		// The accept case is mustAckAccept together with status "4". Only then is the second
		// button labelled for accepting, and the cancel button depends on mayCancelOrder; in every
		// other case the cancel button is shown and the second button executes.
		String sureAndDo = "执行运单";
		if(result.getMustAckAccept() && result.getStatus().equals("4")){
			sureAndDo = "接收运单";
			if(result.getMayCancelOrder()){
				holder.ItemOrderManage$txt_button1.setVisibility(View.VISIBLE);
			}else{
				holder.ItemOrderManage$txt_button1.setVisibility(View.GONE);
			}
		}else{
			holder.ItemOrderManage$txt_button1.setVisibility(View.VISIBLE);
		}
		holder.ItemOrderManage$txt_button1.setText("申请取消");
		holder.ItemOrderManage$txt_button2.setText(sureAndDo);
		
		// The cancel button always goes through a confirmation dialog before any request is sent.
		holder.ItemOrderManage$txt_button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCancelGrabOrderDialog(result);
			}
		});
		
		// The click repeats the accept test from binding, so the action always matches the label
		// set above.
		holder.ItemOrderManage$txt_button2.setOnClickListener(new View.OnClickListener() {//运单管理有两种情况，如果是需要接收的运单，就是接收运单
			//如果是其他状态就是执行运单
			
			@Override
			public void onClick(View v) {
				// readOrder is sent with the order id before either action, on every click of this
				// button.
				WebServiceData.readOrder(mContext, result.getOrderId());
				// Accepting posts the request straight away with no confirmation. Executing opens
				// TasksofCarExecutionActivity with the whole record and its id as extras, using
				// REQ_EXCEPTION as the request code.
				if(result.getMustAckAccept() && result.getStatus().equals("4")){
					sureOrder(result,position);
				}else{
					Intent intent = new Intent(mContext, TasksofCarExecutionActivity.class);
					intent.putExtra("ResultOutCarTaskList", result);
					intent.putExtra("orderId", result.getOrderId());
					mContext.startActivityForResult(intent, REQ_EXCEPTION);
				}
			}
		});
		
		
		return convertView;
	}

	/**
	 * Builds a relative label for createTime measured against systemTime, using the absolute
	 * difference so future times work too. For example, a 30-minute gap gives day 0 and hour 0, so
	 * the result is "30分钟前"; a 3-hour gap gives hour 3 with day 0, so it becomes "3小时前".
	 */
	public String getDistanceTime(long systemTime, long createTime) {
		Date now = new Date(systemTime);

		long day = 0;
		long hour = 0;
		long min = 0;
		long sec = 0;
		long timestamp=0;

		try {
			long curTimestampInMillisec = now.getTime();
			timestamp = createTime;
			long diff = 0;
			// Taking the absolute difference keeps diff non-negative whichever timestamp is later.
			if (curTimestampInMillisec < timestamp)
				diff = timestamp - curTimestampInMillisec;
			else
				diff = curTimestampInMillisec - timestamp;
			day = diff / (24 * 60 * 60 * 1000);
			hour = (diff / (60 * 60 * 1000));
			min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
			sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String rs;
		if (hour == 0)//1小时以内的
			rs = min + "分钟前";
		else if (day == 0 && hour <= 4)//4个小时以内的
			rs = hour + "小时前";
		else {
			DateFormat df;
			// The same calendar day shows 今天 with the time, the day before shows 昨天, and anything
			// else shows month-day and time.
			if (isSameDay(now, timestamp, 0)) {
				df = new DefaultLocaleDateFormat("HH:mm");
				rs = "今天  " + df.format(timestamp);
			} else if (isSameDay(now, timestamp, 1)) {
				df = new DefaultLocaleDateFormat("HH:mm");
				rs = "昨天  " + df.format(timestamp);
			} else
			{
				df = new DefaultLocaleDateFormat("MM-dd HH:mm");
				rs = df.format(timestamp);
			}
				
		}
		return rs;
	}
	
	/**
	 * Moves a copy of now back by daysBefore days and compares year and day of year with the
	 * timestamp. Calendar.add rolls across the year boundary, so on the first day of a year a
	 * daysBefore of 1 is compared with the last day of the previous year.
	 */
	private static boolean isSameDay(Date now, long timestamp, int daysBefore) {
		Calendar day = Calendar.getInstance();
		day.setTime(now);
		day.add(Calendar.DAY_OF_YEAR, -daysBefore);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timestamp);
		return day.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
				&& day.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR);
	}
	
	/**
	 * Pins every pattern to Locale.CHINA, so the output does not follow the device's locale. A new
	 * instance is made on each call, which avoids sharing a SimpleDateFormat, a class that is not
	 * thread-safe.
	 */
	private static class DefaultLocaleDateFormat extends SimpleDateFormat {
		private static final long serialVersionUID = -2496520038803137265L;

		public DefaultLocaleDateFormat(String format) {
			super(format, Locale.CHINA);
		}
	}

	/**
	 * Holds the child views found once per inflated row; it is stored as the row's tag so recycled
	 * rows skip findViewById.
	 */
	class ViewHolder {
		TextView tv_execute_time; //到货时间
		TextView txt_execute_time; //到货时间
		LinearLayout ll_send_time;//送货时间
		TextView txt_send_time;
		TextView tv_send_time;
		TextView ItemTasksofCar$txt_oval1;
		TextView ItemTasksofCar$txt_oval2;
		TextView ItemTasksofCar$txt_oval3;
		TextView ItemTasksofCar$txt_head1;
		TextView ItemTasksofCar$txt_head2;
		
		TextView itemTasksofCar$txt_status_booking_no;
		TextView itemTasksofCar$txt_head1_booking_no;
		TextView itemTasksofCar$txt_head2_booking_no;
		View itemOrderManage$inc_top1;
		
		ImageView iv_executing_flag;
		RelativeLayout rl_zhuanguan;
		TextView tv_zhuanguan;
		TextView tv_txt_goods_name;
		TextView tv_goods_name;
		TextView ItemTasksofCar$txt_status;
		TextView ItemTasksofCar$txt_forcerType;
		TextView ItemTasksofCar$txt_weight;
		TextView ItemTasksofCar$txt_weight_pt;
		
		LinearLayout ll_book_adress;
		LinearLayout ll_book_return_adress;
		TextView tv_book_adress;
		TextView tv_book_return_adress;
		
		TextView load_or_unload_goods;
		TextView tv_loading_address_txt;
		LinearLayout ll_putong;
		LinearLayout ll_jz;
		
		LinearLayout linear_ordinary;
		LinearLayout linear_cabinet;
		LinearLayout linear_loading_address;
		TextView tv_extract_address;
		TextView tv_return_address;
		
		TextView ItemTasksofCar$txt_price;
		TextView ItemTasksofCar$txt_transport_company;
		TextView ItemTasksofCar$txt_telephone;
		
		TextView ItemOrderManage$txt_button1;
		TextView ItemOrderManage$txt_button2;
		
		
		TextView tv_star;
		TextView tv_end;
		LinearLayout linear_start;
		LinearLayout linear_end;
		LinearLayout layout_ark_type;
		LinearLayout layout_car_length;
		TextView tv_vehicle_length;
		TextView textview$taskofcar_countprice_tag;
		
	}
	
	/**
	 * Both booking-address rows are hidden on every bind in both layouts.
	 */
	private void hideBookAdress(ViewHolder holder) {
		holder.ll_book_adress.setVisibility(View.GONE);
		holder.ll_book_return_adress.setVisibility(View.GONE);
	}
	
	private void showBookAdress(ViewHolder holder,ResultOutCarTaskList result) {
		holder.ll_book_adress.setVisibility(View.VISIBLE);
		holder.ll_book_return_adress.setVisibility(View.VISIBLE);
		holder.tv_book_adress.setText(result.getBookAddress());
		holder.tv_book_return_adress.setText(result.getBookReturnAddress());
	}
	
	
	/**
	 * Shows the customs row only when the customs text is non-empty. An electronic-lock flag of 1
	 * replaces the plain text with HTML that adds a red bracketed note.
	 */
	private void showZhuanGuan(ViewHolder holder,ResultOutCarTaskList result) {
		String customs = "";
		if (result != null) {
			customs = result.getCustoms();
		}
		if (MethodUtil.isStringNotNull(customs)) {
			holder.rl_zhuanguan.setVisibility(View.VISIBLE);
			int ifElecShut = result.getIfElecShut();
			holder.tv_zhuanguan.setText(customs);
			// getIfElecShut is read only inside the non-empty branch, where result has already
			// been used for getCustoms.
			if (1 == ifElecShut) {
				holder.tv_zhuanguan.setText(Html
						.fromHtml(customs
								+ " [<font color='red'>需要电子关锁</font>]"));
			}
		}else{
			holder.rl_zhuanguan.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Confirmation before cancelling: the positive button posts the cancel request for the order
	 * id, and the negative button does nothing further.
	 */
	public void showCancelGrabOrderDialog(final ResultOutCarTaskList result) {
		CustomDialog dialog = new CustomDialog(mContext);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCustomTitle("取消申请");
		String text = mContext.getString(R.string.taskofcar_cancelGrabOrder_dialog_txt);
		dialog.setCustomContent("<center>" + text + "</center>");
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
	 * Shows a server message with a single button, and that button continues to the
	 * customer-service call dialog for the same order. Both failed accepts and failed cancels end
	 * up here.
	 */
	public void showPromptDialog(String result,final String orderid) {
		CustomDialog dialog = new CustomDialog(mContext);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCustomTitle("提示");
		dialog.setCustomContent("<center>" + result
				+ "</center>");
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
	 * The positive button starts ACTION_CALL, which dials directly and needs the CALL_PHONE
	 * permission. It then posts an application to cancel the order.
	 */
	public void showCancelCallDialog(final String orderid) {
		CustomDialog dialog = new CustomDialog(mContext);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCustomTitle("提示");
		String text = mContext.getString(R.string.get_help_telephone);
		dialog.setCustomContent("<center>" + text + "</center>");
		dialog.setJudgeLayoutUsable(true);
		dialog.setUniqueLayoutUsable(false);
		dialog.setPositiveButton("拨打客服", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				final String number = "4000000000";
				Intent intent = new Intent(Intent.ACTION_CALL,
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
	 * Same accept-or-execute decision as the row's second button, but behind a dialog; unlike the
	 * other dialogs here, it can be dismissed by touching outside.
	 */
	public void showExecutionGrabOrderDialog(final ResultOutCarTaskList result,final int position) {
		String title = "执行任务";
		String text = mContext.getString(R.string.taskofcar_executionGrabOrder_dialog_txt);
		if(result.getMustAckAccept() && result.getStatus().equals("4")){
			title = "接收运单";
			text = "请点击确定键，确认接收该运单";
		}
		
		CustomDialog dialog = new CustomDialog(mContext);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCustomTitle(title);
		dialog.setCustomContent("<center>" + text
				+ "</center>");
		dialog.setJudgeLayoutUsable(true);
		dialog.setUniqueLayoutUsable(false);
		dialog.setPositiveButton("确定", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				if(result.getMustAckAccept() && result.getStatus().equals("4")){
					sureOrder(result,position);
				}else{
					Intent intent = new Intent(mContext, TasksofCarExecutionActivity.class);
					intent.putExtra("ResultOutCarTaskList", result);
					intent.putExtra("orderId", result.getOrderId());
					mContext.startActivityForResult(intent, REQ_EXCEPTION);
				}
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
	 * Posts the accept request for the order. On result 0 it shows a success notice and refreshes
	 * the host through a cast to TasksofCarActivity; any other result shows the server description
	 * and then the cancel-call chain.
	 */
	private void sureOrder(final ResultOutCarTaskList result,int position){
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {
			@Override
			public void callback(Object responseJson) {
				ResultBase resultBase = JSONUtil.parseToJavaBean(
						responseJson, ResultBase.class);
				switch (resultBase.getResult()) {
				case 0:
					DialogLibrary.showDialog(mContext, "提示", "接收运单成功", "确定");
					((TasksofCarActivity)mContext).refresh();
					break;
				default:
					showPromptDialog(resultBase.getDescription(),result.getOrderId());
					break;
				}
			}

			@Override
			public void noResponse() {
				
			}

			@Override
			public void finish() {
				mContext.hideLoadingDialog();
			}
		});
		mTask.requestDataByPostHttps(mContext, "/AppApi/authen/order/acceptOrder.json", RequestData
				.postOrderAcceptByOrderId(result.getOrderId()));
		// The loading dialog is shown after the request is queued, and the callback's finish hides
		// it whether the reply succeeded or failed.
		mContext.showLoadingDialog(true);
	}
	
	/**
	 * Posts the cancel request, with the body built from the order id by
	 * RequestData.postOfferPriceByOrderId. Result 0 asks the host to refresh, and any other result
	 * leads into the prompt and call chain.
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
				ResultBase resultBase = JSONUtil.parseToJavaBean(
						responseJson, ResultBase.class);
				switch (resultBase.getResult()) {
				case 0:
					if(mListener != null)
					{
						mListener.refresh();
					}
					break;

				default:
					showPromptDialog(resultBase.getDescription(),orderid);
					break;
				}
			}
		});
		mTask.requestDataByPostHttps(mContext, "/AppApi/authen/order/cancelGrabOrder.json", RequestData
				.postOfferPriceByOrderId(orderid));
		mContext.showLoadingDialog(true);
	}
	
	
	
	/**
	 * Joins two labels from the record. importExport "0" or "1" gives the import or export label,
	 * then clearTransfer "0" or "1" appends the clearance or transfer label. For example, "1" and
	 * "0" give "出口清关". Other values add nothing, and a null record returns an empty string.
	 */
	public String getRightStatus(ResultOutCarTaskList result){
		StringBuffer resultStr = new StringBuffer();
		if(result != null){
			String importExport = result.getImportExport();
			String clearTransfer = result.getClearTransfer();
			if("0".equalsIgnoreCase(importExport)){
				resultStr.append("进口");
			}else if("1".equalsIgnoreCase(importExport)){
				resultStr.append("出口");
			}
			if("0".equalsIgnoreCase(clearTransfer)){
				resultStr.append("清关");
			}else if("1".equalsIgnoreCase(clearTransfer)){
				resultStr.append("转关");
			}
		}
		return resultStr.toString();
	}
	
	/**
	 * Posts the application to cancel after the customer-service call is started, with the loading
	 * dialog shown until finish.
	 */
	private void postOrderApplyToCancelOrder(final String orderId) {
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
				ResultBase resultBase = JSONUtil.parseToJavaBean(
						responseJson, ResultBase.class);
				switch (resultBase.getResult()) {
				case 0:
					break;

				default:
					break;
				}
			}
		});
		mTask.requestDataByPostHttps(mContext, "/AppApi/authen/order/applyToCancelOrder.json", RequestData
				.postOrderApplyToCancelOrder(orderId));
		mContext.showLoadingDialog(true);
	}
	
	/**
	 * Fetches the customer-center record and routes on it. An audit status of "1" with a non-empty
	 * performance value opens the execution dialog, "1" without it offers the deposit payment, "0"
	 * shows an under-review notice, and anything else offers identity verification.
	 */
	private void getCustomerCenter(final ResultOutCarTaskList result,final int position) {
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
				customerInfo = JSONUtil.parseToJavaBean(responseJson,
						ResultCustomerInfo.class);
				switch (customerInfo.getResult()) {
				case 0:
					if (customerInfo != null) {
						String auditStatus = customerInfo.getAuditStatus();
						String performance = customerInfo.getPerformance();
						if (MethodUtil.isStringNotNull(auditStatus) && "1".equalsIgnoreCase(auditStatus)) {
							if (MethodUtil.isStringNotNull(performance)) {
								//执行任务
								showExecutionGrabOrderDialog(result,position);
							} else {
								//弹出缴纳履约金提示
								showPromptDialog();
							}
						}else if(MethodUtil.isStringNotNull(auditStatus)
								&& "0".equalsIgnoreCase(auditStatus)){
							DialogLibrary.showDialog(mContext, "提示", "您的身份信息正在审核中,暂不能执行", "知道了");
						}else{
							//弹出实名认证提示框
							showAuthDialog();
						}
					}

					break;
				default:
					customerInfo = new ResultCustomerInfo();
					MethodUtil.showToast(mContext,
							customerInfo.getDescription());
					break;
				}
			}
		});
		// The request body comes from RequestData.postAuthentionLogout.
		mTask.requestDataByPostHttps(mContext, "/AppApi/authen/customer/intoCustomerCenter.json",
				RequestData.postAuthentionLogout());
		mContext.showLoadingDialog(true);
	}
	
	/**
	 * Deposit prompt; choosing to pay fetches the required amount through getPerformanceLines
	 * before opening the recharge screen.
	 */
	public void showPromptDialog() {
		CustomDialog dialog = new CustomDialog(mContext);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCustomTitle("缴纳履约金");
		dialog.setCustomContent("<center>履约金是用于保障用户权益的交易保证金，冻结在账户余额里。您还没有缴纳履约金，不能接单和抢单，是否现在去缴纳？</center>");
		dialog.setJudgeLayoutUsable(true);
		dialog.setUniqueLayoutUsable(false);
		dialog.setPositiveButton("去缴纳", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				getPerformanceLines();
				return true;
			}
		});
		dialog.setNegativeButton("忽略", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				return false;
			}
		});
		dialog.show();
	}

	/**
	 * Offers identity verification and opens PersonCenterRealNameAuthenActivity on the positive
	 * button.
	 */
	public void showAuthDialog() {
		CustomDialog dialog = new CustomDialog(mContext);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCustomTitle("提示");
		dialog.setCustomContent("<center>您的身份还没有验证是否马上验证?</center>");
		dialog.setJudgeLayoutUsable(true);
		dialog.setUniqueLayoutUsable(false);
		dialog.setPositiveButton("马上验证", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				//执行跳转到去验证页面                           
				Intent intent = new Intent(mContext, PersonCenterRealNameAuthenActivity.class);
				mContext.startActivity(intent);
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
	 * Reads the reply as a raw JSONObject instead of parsing it into a bean. Result 0 opens
	 * RechargeActivity with "playtype" set to the string "true" and the required performance
	 * amount; any other result shows the description as a toast.
	 */
	private void getPerformanceLines(){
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
				JSONObject respJson = (JSONObject) responseJson;
				int result = respJson.optInt("result");
				String description = respJson.optString("description");
				// optDouble returns NaN when the key is missing, and that value would be passed on
				// to the recharge screen as the amount.
				double performance = respJson.optDouble("performance");
				switch (result) {
				case 0:
					Intent intent = new Intent(mContext,RechargeActivity.class);
					intent.putExtra("playtype", "true");
					intent.putExtra("performance", performance);
					mContext.startActivity(intent);
					break;
				default:
					MethodUtil.showToast(mContext, description);
					break;
				}

			}
		});
		mTask.requestDataByPostHttps(mContext,
				"/AppApi/authen/wallet/getPerformanceLines.json",
				RequestData.postWalletGetAccountBalance());
	}
	
}
