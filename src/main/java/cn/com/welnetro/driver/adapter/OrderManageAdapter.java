/*
 * Adapter that turns a list of ResultOrderList items into order rows for a driver's
 * order-management lists, with mFragmentType choosing which of two action sets each row gets.
 * getView recycles rows through ViewHolder and picks either the ordinary or the container layout
 * from the order type. For type 1 it sets the execute, wait and cancel state, and for type 2 the
 * evaluation and cancel-reason state. Row buttons start activities or dialogs on mContext. The
 * cancel path runs showCancelGrabOrderDialog, then postCancelGrabOrder, then on a non-zero server
 * result showPromptDialog, showCancelCallDialog and postOrderApplyToCancelOrder. Each request
 * shows the host's loading dialog and hides it in its finish callback.
 */
package cn.com.welnetro.driver.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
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

import com.zalvilio.cdcutils.method.LogMgr;

import java.util.List;

/**
 * 指令单管理Adapter
 */
public class OrderManageAdapter extends BaseListAdapter {
	
	//指令单管理入口
	public interface OrderManageInterface {
		public void refresh(int fragmentType);
	}
	/**
	 * Callbacks keyed by the list type; the constructor picks one up when the activity implements
	 * it, and setEmptyHelper can replace it later.
	 */
	public interface EmptyHelper {
		public void doWhenEmpty(int fragmentType);
		public void doWhenNotEmpty(int fragmentType);
	}
	
	private BaseActivity mContext;
	private EmptyHelper mEmptyHelper;
	/**
	 * getView only acts on the values 1 and 2. For any other value the status text stays as the
	 * recycled row left it, and the second button is still made visible.
	 */
	private int mFragmentType;
	private Dialog msgdialog;
	
	
	/** 
	 * 构造函数
	 * @param context	上下文
	 * @param list		列表数据
	 * @param type		指令单类型
	 */
	public OrderManageAdapter(BaseActivity context, List<?> list,int type) {
		// The list reference is kept as given, so getCount, getItem and getView all read the
		// caller's list directly. Changes to it show up after notifyDataSetChanged.
		this.mContext = context;
		this.mList = list;
		this.mFragmentType=type;
		// A context that does not implement EmptyHelper leaves mEmptyHelper null until
		// setEmptyHelper is called.
		if(context instanceof EmptyHelper)
			this.mEmptyHelper = (EmptyHelper)context;
	}
	
	/** 
	 * 设置列表空状态回调
	 * @param mEmptyHelper	回调
	 */
	public void setEmptyHelper(EmptyHelper mEmptyHelper) {
		this.mEmptyHelper = mEmptyHelper;
	}
	
	/**
	 * Request code passed to startActivityForResult when the evaluation screen is opened, so the
	 * host activity's result handler receives this value.
	 */
	private final int REQ_COMMENT=1;

	@Override
	public int getCount() {
		// Every element is expected to be a ResultOrderList, because getView casts each item to
		// that type without a check.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids move whenever items are inserted or removed.
		return position;
	}
		
	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {//initView
		ViewHolder holder;
		// 查找布局文件用LayoutInflater.inflate   
		if (convertView == null) {  
		    // Inflating with a null parent means layout params from the item's root element are
		    // not applied against the list.
		    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_manage,null);
		    holder = new ViewHolder();//创建该对象

			// The header fields reuse ids from the task-of-car row layout. Searching the whole row
			// returns the first view in the tree with that id.
			holder.ItemOrderManage$txt_head1=(TextView) convertView.findViewById(R.id.ItemTasksofCar$txt_head1); 
			holder.ItemOrderManage$txt_head2=(TextView) convertView.findViewById(R.id.ItemTasksofCar$txt_head2);
			holder.ItemOrderManage$txt_status=(TextView) convertView.findViewById(R.id.ItemTasksofCar$txt_status); 

			holder.tv_order_id = (TextView) convertView.findViewById(R.id.tv_order_id);
			holder.txt_order_id = (TextView) convertView.findViewById(R.id.txt_order_id);
			holder.layout_send_time = (LinearLayout) convertView.findViewById(R.id.layout_send_time);
			
			holder.txt_send_time = (TextView) convertView.findViewById(R.id.txt_send_time);
			holder.tv_send_time = (TextView) convertView.findViewById(R.id.tv_send_time);
			
			holder.textview$order_price=(TextView) convertView.findViewById(R.id.textview$order_price);
			holder.textview$order_company=(TextView) convertView.findViewById(R.id.textview$order_company); 
			
			holder.linear_ordinary = (LinearLayout)convertView.findViewById(R.id.linear_ordinary); 
			holder.linear_cabinet =(LinearLayout)convertView.findViewById(R.id.linear_cabinet); 
			holder.linear_loading_address =(LinearLayout)convertView.findViewById(R.id.linear_loading_address); 
			holder.tv_extract_address = (TextView)convertView.findViewById(R.id.tv_cabinet_address);
			holder.tv_return_address=(TextView)convertView.findViewById(R.id.tv_return_address);
			
			holder.tv_star=(TextView)convertView.findViewById(R.id.tv_start);
			holder.tv_end=(TextView)convertView.findViewById(R.id.tv_end);
			//默认显示运费
			holder.textview$order_price_tag=(TextView) convertView.findViewById(R.id.textview$order_price_tag);
			holder.textview$order_price_tag.setVisibility(View.VISIBLE);

			holder.ItemOrderManage$txt_button1=(TextView) convertView.findViewById(R.id.ItemOrderManage$txt_button1);
			// The first button is hidden only when the row is created and is not changed again on
			// rebinding.
			holder.ItemOrderManage$txt_button1.setVisibility(View.INVISIBLE);
			holder.ItemOrderManage$txt_button2=(TextView) convertView.findViewById(R.id.ItemOrderManage$txt_button2);
			holder.tv_cancel_state = (TextView) convertView.findViewById(R.id.tv_cancel_state);
			holder.linear_end = (LinearLayout)convertView.findViewById(R.id.linear_end);
			holder.linear_start = (LinearLayout)convertView.findViewById(R.id.linear_start);
			

			// The booking-number row is an included layout that carries the same ids as the
			// header. Its fields are therefore looked up inside view_booking_no to reach that copy
			// rather than the header's.
			holder.view_booking_no=convertView.findViewById(R.id.ItemOrderManage$inc_top1);
			holder.txt_booking_no=(TextView) holder.view_booking_no.findViewById(R.id.ItemTasksofCar$txt_head1);
			holder.tv_booking_no = (TextView)holder.view_booking_no.findViewById(R.id.ItemTasksofCar$txt_head2);
			holder.getTv_booking_status = (TextView)holder.view_booking_no.findViewById(R.id.ItemTasksofCar$txt_status);
	        
		    // The holder is stored on the row so recycled rows skip every findViewById call in the
		    // else branch.
		    convertView.setTag(holder);//绑定ViewHolder对象   
		}else {    
		    holder = (ViewHolder)convertView.getTag();//取出ViewHolder对象   
		}
		
		// The item is final so the click listeners created below can capture it. Each rebind
		// installs new listeners bound to the current item.
		final ResultOrderList result = (ResultOrderList) mList.get(position);
		String starttime = TimeUtil.getDateFromChinese(result.getArriveTime());
		String endtime=TimeUtil.getDateFromChinese(result.getUnloadTime());
		
		
		holder.ItemOrderManage$txt_head1.setText(mContext.getResources().getString(R.string.comment_order_no));
		holder.ItemOrderManage$txt_head2.setText(result.getOrderId());
		
		// Despite its name, tv_order_id shows the formatted arrival time. Its label is set later
		// in the order-type branches.
		holder.tv_order_id.setText(starttime);
		//总费用
		String orderPayType = result.getPayType();
		// Pay type "2" hides the freight tag and shows agreement wording instead of a price.
		// Otherwise the price type decides, and a null price type goes to the inquiry text because
		// "0".equalsIgnoreCase(null) is false.
		if(MethodUtil.isStringNotNull(orderPayType) && "2".equalsIgnoreCase(orderPayType)){
			holder.textview$order_price_tag.setVisibility(View.INVISIBLE);
			holder.textview$order_price.setText("以协议内容为准");
		}
		else{
			String priceType = result.getPriceType();
			// With price type "0", an empty or null price shows "0.00" rather than a blank. The
			// tag's visibility is set again here because a recycled row may have hidden it.
			if("0".equalsIgnoreCase(priceType)){
				holder.textview$order_price_tag.setVisibility(View.VISIBLE);
				if(MethodUtil.isStringNotNull(result.getPrice())){
					holder.textview$order_price.setText(result
							.getPrice());
				}
				else{
					holder.textview$order_price.setText("0.00");
				}
			}
			else{
				holder.textview$order_price_tag.setVisibility(View.INVISIBLE);
				holder.textview$order_price.setText("询价中");
			}
		}

		holder.textview$order_company.setText(result.getCompanyName());
		
		// The label is reset on every bind because the container-order branch below replaces it
		// with the customer-work-number label. Without the reset, a recycled row would keep that
		// label.
		holder.getTv_booking_status.setVisibility(View.GONE);
		holder.txt_booking_no.setText(R.string.taskofcar_booking_no);
		// The row appears only for a non-empty value that is not the literal text "null";
		// otherwise the whole included block is removed from layout.
		if(result.getBookingNumber()!=null&&!result.getBookingNumber().equals("")&&!result.getBookingNumber().equals("null")){
			holder.view_booking_no.setVisibility(View.VISIBLE);
			holder.tv_booking_no.setText(result.getBookingNumber());
		}
		else{
			holder.view_booking_no.setVisibility(View.GONE);
		}
		
		//判断订单类型 1 普通  其他 自备柜
		String[] goodsAdr = result.getGoodsAddress();
		String[] unloadAddress = result.getUnloadAddress();
		String  extractCabinetAddress = result.getExtractAddress();//提柜地址
		String returnCabinetAddress = result.getReturnAddress();//还柜地址
		
		String orderType = result.getOrderType();
		Log.i("test","订舱号测试:"+result.getOrderId()+"--"+result.getNormalType()+"--"+orderType);
		// Only order type "1" uses the ordinary layout. Any other value, including null, falls to
		// the container layout in the else branch.
		if("1".equalsIgnoreCase(orderType)){//普通
			holder.linear_cabinet.setVisibility(View.GONE);
			holder.linear_ordinary.setVisibility(View.VISIBLE);
			
			// Recycled rows still hold address views from their previous item, so both containers
			// are emptied before new ones are added.
			holder.linear_start.removeAllViews();
			holder.linear_end.removeAllViews();

			// Order category "2" takes priority over the normal-type check. It relabels the two
			// time rows and fills the second row with the formatted unload time.
			if(!TextUtils.isEmpty(result.getOrderCategory()) && result.getOrderCategory().equals("2")){
				holder.txt_order_id.setText("提货时间:");
				holder.layout_send_time.setVisibility(View.VISIBLE);
				holder.txt_send_time.setText("送货时间:");
				holder.tv_send_time.setText(endtime);
			}else if(!TextUtils.isEmpty(result.getNormalType()) && result.getNormalType().contains("自备柜")){
				holder.txt_order_id.setText("装货时间:");
				holder.layout_send_time.setVisibility(View.VISIBLE);
				holder.txt_send_time.setText("卸货时间:");
				
				holder.txt_booking_no.setText("客户工作号:");
				
				// Cutoff text with a comma is split as characters 0-3, 4-5 and 6-7 for year, month
				// and day, with characters 9-12 copied as one block. Without a comma, characters
				// 8-9 and 10-11 are joined with a colon. A string too short for these substrings
				// throws, and the catch falls back to the raw text.
				if(!TextUtils.isEmpty(result.getCutoffTime())){
					try {
						if( result.getCutoffTime().contains(",")){
							String cutOff = result.getCutoffTime();
							holder.tv_send_time.setText( cutOff.subSequence(0, 4)+"年" + cutOff.substring(4, 6) + "月" + cutOff.substring(6, 8) + "日 " + cutOff.substring(9, 13) );
						}else{
							String cutOff = result.getCutoffTime();
							holder.tv_send_time.setText( cutOff.subSequence(0, 4)+"年" + cutOff.substring(4, 6) + "月" + cutOff.substring(6, 8) + "日 " + cutOff.substring(8, 10) +":"+ cutOff.substring(10, 12) );
						}
					} catch (Exception e) {
						holder.tv_send_time.setText(result.getCutoffTime());
					}
				}else{
					// Clearing the text stops a recycled row from showing the previous item's
					// cutoff time.
					holder.tv_send_time.setText("");
				}
			}else{
				// The default ordinary case hides the second time row entirely, so only the
				// arrival time shows.
				holder.txt_order_id.setText("到厂时间:");
				holder.layout_send_time.setVisibility(View.GONE);
			}

			TextView tvStar = null;
			// One address is shown plain; several are each prefixed with a bullet character. A
			// null array adds nothing, and an empty array enters the loop and also adds nothing.
			if(goodsAdr != null){
				if(goodsAdr.length==1){
						tvStar = (TextView)LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, null);
						tvStar.setText(goodsAdr[0]);;
						holder.linear_start.addView(tvStar);
				}else{
				  for (int i = 0; i < goodsAdr.length; i++) {
						 tvStar = (TextView)LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, null);
						 tvStar.setText("\u2022" + goodsAdr[i]);
						 holder.linear_start.addView(tvStar);
					
				}}
			}
			
			TextView tvUnload = null;
			// Unload addresses follow the same single-versus-bullet rule as the loading addresses
			// above.
			if(unloadAddress != null){
				if(unloadAddress.length==1){
					tvUnload = (TextView)LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, null);
					tvUnload.setText(unloadAddress[0]);;
					holder.linear_end.addView(tvUnload);
				}else{
			  for (int i = 0; i < unloadAddress.length; i++) {
					
					tvUnload = (TextView)LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, null);
					tvUnload.setText("\u2022" + unloadAddress[i]);;
					holder.linear_end.addView(tvUnload);
				
			}}}
			
		}else{ //自备柜
			// The container layout always uses the arrival-time label and hides the second time
			// row. Its ordinary address containers are not cleared here, but they are hidden along
			// with linear_ordinary.
			holder.txt_order_id.setText("到厂时间:");
			holder.layout_send_time.setVisibility(View.GONE);
			holder.linear_cabinet.setVisibility(View.VISIBLE);
			holder.linear_ordinary.setVisibility(View.GONE);
			
			// Only the loading-address container is rebuilt. The pickup and return container
			// addresses are single strings placed straight into their text views.
			holder.linear_loading_address.removeAllViews();
			
			TextView tvStart_Cabinet = null;
			if(goodsAdr != null){
				if(1 == goodsAdr.length){
					tvStart_Cabinet = (TextView)LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, null);
					tvStart_Cabinet.setText(goodsAdr[0]);;
					holder.linear_loading_address.addView(tvStart_Cabinet);
				}else{
					for (int i = 0; i < goodsAdr.length; i++) {
						tvStart_Cabinet = (TextView)LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, null);
						tvStart_Cabinet.setText("\u2022" + goodsAdr[i]);;
						holder.linear_loading_address.addView(tvStart_Cabinet);
					}
				}
			}
			holder.tv_extract_address.setText(extractCabinetAddress);
			holder.tv_return_address.setText(returnCabinetAddress);
			
		}

		
		// The button is made visible on each bind because the type-2 fallback hides it, and a
		// recycled row would otherwise stay hidden.
		holder.ItemOrderManage$txt_button2.setVisibility(View.VISIBLE);
		
		String status = result.getStatus();
		LogMgr.showLog("status========" + status);
		// Status "41" opens the execution screen for this order. Status "42" installs an empty
		// listener so a recycled row's old action no longer fires. Every other status offers the
		// cancel dialog.
		if(mFragmentType == 1){
			if ("41".equalsIgnoreCase(status)) {
				holder.ItemOrderManage$txt_status.setText("执行中");
				holder.ItemOrderManage$txt_button2.setText("执行");
				holder.ItemOrderManage$txt_button2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, TasksofCarExecutionActivity.class);
						intent.putExtra("orderId", result.getOrderId());
						mContext.startActivity(intent);
					}
				});;
			}else if("42".equalsIgnoreCase(status)){
				holder.ItemOrderManage$txt_status.setText("等待公司确认");
				holder.ItemOrderManage$txt_button2.setText("等待公司确认");
				holder.ItemOrderManage$txt_button2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
			}else {
				holder.ItemOrderManage$txt_status.setText("待执行");
				holder.ItemOrderManage$txt_button2.setText("取消");
				holder.ItemOrderManage$txt_button2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showCancelGrabOrderDialog(result);//弹出取消对话框
					}
				});
			}			
			holder.tv_cancel_state.setVisibility(View.GONE);
		}
		
		if(mFragmentType == 2){
			// Status "5" or "61" opens the evaluation form for a result. Status "62" or "7"
			// fetches the existing evaluation as the driver-side type "1". Any other status hides
			// and disables the button and greys its background.
			holder.ItemOrderManage$txt_status.setText(OrderUtil.getStatus(result.getStatus()));

			if("5".equalsIgnoreCase(status)||"61".equalsIgnoreCase(status)){
				holder.ItemOrderManage$txt_button2.setText("评价");
				holder.ItemOrderManage$txt_button2.setEnabled(true);
				holder.ItemOrderManage$txt_button2.setBackgroundResource(R.drawable.selector_ordermgr_btnbg);
				holder.ItemOrderManage$txt_button2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, CommentIssueActivity.class);
						intent.putExtra("ResultOrderList", result);
						mContext.startActivityForResult(intent,REQ_COMMENT);
					}
				});
			}
			else if("62".equalsIgnoreCase(status)||"7".equalsIgnoreCase(status)){
				holder.ItemOrderManage$txt_button2.setText("已评价");
				holder.ItemOrderManage$txt_button2.setEnabled(true);
				holder.ItemOrderManage$txt_button2.setBackgroundResource(R.drawable.selector_ordermgr_btnbg);
				holder.ItemOrderManage$txt_button2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getEvaluationDetail(result.getOrderId(),"1",result);
					}
				});
			}
			else{
				holder.ItemOrderManage$txt_button2.setVisibility(View.INVISIBLE);
				holder.ItemOrderManage$txt_button2.setEnabled(false);
				holder.ItemOrderManage$txt_button2.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
			}
			
			// The cancel-reason view stays visible for every status in this list. Codes other than
			// 997, 998 and 999 just get empty text.
			holder.tv_cancel_state.setVisibility(View.VISIBLE);
			if("997".equalsIgnoreCase(status)){
				holder.tv_cancel_state.setText("公司取消");
			}else if("998".equalsIgnoreCase(status)){
				holder.tv_cancel_state.setText("司机取消");
			}else if("999".equalsIgnoreCase(status)){
				holder.tv_cancel_state.setText("超时关闭");
			} else {
				holder.tv_cancel_state.setText("");
			}
		}
			
		return convertView;
	}
	
	/**
	 * Holds the views of one inflated row so rebinding does not search the view tree again. Fields
	 * are filled once when the row is created and reused for each item the row shows.
	 */
	class ViewHolder {          //该对象用于存放布局文件中组件的一个缓存   
        /* Ordinary BEGIN */
        LinearLayout layout_send_time;//提货时间
        /* Ordinary END */
        
	    TextView tv_order_id;//时间
        TextView txt_order_id;// 时间标签
        
        /**
         * Label and value of the second time row inside layout_send_time. Their text depends on
         * the order category or normal type.
         */
        TextView txt_send_time;
        TextView tv_send_time;
        TextView tv_star;//起点文本
        TextView tv_end;//终点文本
        TextView textview$order_price_tag;//运费标签
        TextView textview$order_price;//运费
        TextView textview$order_company;
        TextView ItemOrderManage$txt_head1;	//订单号标签
        TextView ItemOrderManage$txt_head2;//订单号
        TextView ItemOrderManage$txt_status;//状态
        TextView ItemOrderManage$txt_button1;//按钮状态
        TextView ItemOrderManage$txt_button2;//按钮状态
        TextView tv_cancel_state;//取消状态
        
        LinearLayout linear_ordinary;//普通布局
        LinearLayout linear_cabinet;//自备柜布局
        LinearLayout linear_loading_address;//装货地址
        TextView  tv_extract_address;//提柜地址
        TextView  tv_return_address;//还柜地址
        LinearLayout linear_start;
        LinearLayout linear_end;
        
        

		/**
		 * The included booking block and its three fields, found inside the block because its ids
		 * repeat the header's.
		 */
		View view_booking_no;
		TextView txt_booking_no;
		TextView tv_booking_no;
		TextView getTv_booking_status;//预约单状态
    }
	
	/**
	 * After every data refresh, the static isOnResume flag on BaseListFragment is cleared. Because
	 * the flag is static, one adapter's refresh clears it for every list that reads it.
	 */
	@Override
	public void notifyDataSetChanged() {//通知数据源刷新，立即刷新页面
		super.notifyDataSetChanged();
		BaseListFragment.isOnResume = false;//不再刷新
	}
	
	/////////////////////////////////Dialog/////////////////////////////////
	//显示取消申请dialog
		public void showCancelGrabOrderDialog(final ResultOrderList result){
			// The dialog cannot be dismissed by touching outside, so the driver must pick one of
			// the two buttons. The two-button layout is switched on to match the positive and
			// negative buttons set below.
			CustomDialog mDialog;
			mDialog = new CustomDialog(mContext);
			mDialog.setCanceledOnTouchOutside(false);
			
			mDialog.setCustomTitle("取消申请");
			final String prompInfo = mContext.getString(R.string.taskofcar_cancelGrabOrder_dialog_txt);

			mDialog.setCustomContent("<center>" + prompInfo + "</center>");
			mDialog.setJudgeLayoutUsable(true);
			mDialog.setUniqueLayoutUsable(false);
			
			// Confirming sends the cancel-grab request for this row's order. Any failure message
			// arrives later through the request callback.
			mDialog.setPositiveButton("确定", new CustomDialog.CustomDialogInterface() {
				@Override
				public boolean onClick() {
					postCancelGrabOrder(result.getOrderId());			
					return true;


				}
			});
			
			mDialog.setNegativeButton("取消", new CustomDialog.CustomDialogInterface() {
				@Override
				public boolean onClick() {
					return false;
				}
			});
			
			mDialog.show();
		}

		/**
		 * Shows the server's failure description in a single-button dialog. Its only button moves
		 * on to the customer-service dialog for the same order id, so that step happens whenever
		 * this dialog is confirmed.
		 */
		public void showPromptDialog(final String result,final String orderid) {
			CustomDialog mDialog;
			mDialog=new CustomDialog(mContext);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setCustomTitle("提示");
			final String prompInfo = "<center>"+result+"</center>";
			mDialog.setCustomContent(prompInfo);
			mDialog.setJudgeLayoutUsable(false);
			mDialog.setUniqueLayoutUsable(true);
			mDialog.setUniqueButton("确定", new CustomDialog.CustomDialogInterface() {
				
				@Override
				public boolean onClick() {
					showCancelCallDialog(orderid);//打开提示对话框
					return true;
				}
			});
			

			mDialog.show();
		}
		
		/**
		 * Offers a call to customer service. Choosing it both opens the dialer and sends the
		 * driver's cancel application, while "wait" closes the dialog without a request.
		 */
		public void showCancelCallDialog(final String orderid){
			CustomDialog mDialog;
			mDialog = new CustomDialog(mContext);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setCustomTitle("提示");
			final String get_help_telephone = mContext.getString(R.string.get_help_telephone);
			mDialog.setCustomContent("<center>"+get_help_telephone+"</center>");
			mDialog.setJudgeLayoutUsable(true);
			mDialog.setUniqueLayoutUsable(false);
			
			mDialog.setPositiveButton("拨打客服", new CustomDialog.CustomDialogInterface() {
				@Override
				public boolean onClick() {
					String callphone = "4000000000";
					// ACTION_DIAL only opens the dialer with the number filled in and places no
					// call. FLAG_ACTIVITY_NEW_TASK starts it as a separate task.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callphone));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
					// The cancel application is sent right after the dialer is started, whether or
					// not the call is made.
					postOrderApplyToCancelOrder(orderid);
					return true;
				}
			});

		mDialog.setNegativeButton("再等等", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				return false;
			}
		});
		
		mDialog.show();	
	  }
	//取消抢单确认接口
	private void postCancelGrabOrder(final String orderid) {
		// noResponse does nothing, so hiding the loading dialog relies on the finish callback.
		RequestDao mTask = new RequestDao(new RequestCallbackDao(){
			@Override
			public void noResponse() {				
			}
			
			@Override
			public void finish(){
				mContext.hideLoadingDialog();
			}	
			
			@Override
			public void callback(Object responseJson) {
				ResultBase resultBase = JSONUtil.parseToJavaBean(responseJson, ResultBase.class);
				
				// Result 0 only shows a toast. Any other code hands the server description to
				// showPromptDialog, which leads to the customer-service dialog.
				switch (resultBase.getResult()) {
				case 0:
					
					MethodUtil.showToast(mContext, "取消成功");
					break;
				
				default:
					showPromptDialog(resultBase.getDescription(),orderid);
					break;
				}
			}
		});
		// The body comes from RequestData.postOfferPriceByOrderId with the order id, and the
		// loading dialog is shown once the request has been issued.
		mTask.requestDataByPostHttps(mContext,"/AppApi/authen/order/cancelGrabOrder.json",RequestData.postOfferPriceByOrderId(orderid));
		mContext.showLoadingDialog(true);	
	}
	/**
	 * 评论详情
	 * @param orderId 订单编号
	 * @param evaluationType 评价类型：0-货主评价司机 1-司机评价货主
	 */
	private void getEvaluationDetail(final String orderId,final String evaluationType,final ResultOrderList orderResult) {
		// Fetches the stored evaluation for an order and opens a viewer for it. Type "0" opens
		// OwnerCommentActivity with only the evaluation, and any other type opens
		// MyCommentActivity with the order and the evaluation.
		RequestDao mTask = new RequestDao(new RequestCallbackDao(){
			@Override
			public void noResponse() {				
			}
			@Override
			public void finish() {
				mContext.hideLoadingDialog();
			}			
			@Override
			public void callback(Object responseJson) {
				final ResultEvaluationDetail result = JSONUtil.parseToJavaBean(responseJson,ResultEvaluationDetail.class);				
				// A non-zero result shows the server description as a toast and opens no screen.
				switch (result.getResult()) {
				case 0:
					Log.d("evaluationResult", "get from internet ==> "+result.toString());
					Intent intent;
					if ("0".equalsIgnoreCase(evaluationType)) {
						intent = new Intent(mContext,OwnerCommentActivity.class);
						intent.putExtra("ResultEvaluationDetail", result);
					}else{
						intent = new Intent(mContext,MyCommentActivity.class);
						intent.putExtra("ResultOrderList", orderResult);
						intent.putExtra("ResultEvaluationDetail", result);
					}
					mContext.startActivity(intent);
					break;
				default:
					MethodUtil.showToast(mContext, result.getDescription());
					break;
				}
			}
		});
		 // The only caller in this adapter passes type "1", so the MyCommentActivity branch is the
		 // one used from the list.
		 mTask.requestDataByPostHttps(mContext,
		 "/AppApi/authen/order/getEvaluationDetail.json",
		 RequestData.postGetEvaluationDetail(orderId,evaluationType));
		
		 mContext.showLoadingDialog(true);
	}
	
	
	//司机申请取消订单
	private void postOrderApplyToCancelOrder(String orderId) {
		// Sends the driver's cancel application for the order. Both result branches take no
		// action, so the only visible effect is the loading dialog shown during the request.
		RequestDao mTask = new RequestDao(new RequestCallbackDao(){
			@Override
			public void noResponse() {				
			}
			
			@Override
			public void finish(){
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
		mTask.requestDataByPostHttps(mContext,"/AppApi/authen/order/applyToCancelOrder.json",RequestData.postOrderApplyToCancelOrder(orderId));
		mContext.showLoadingDialog(true);	
	}
	

}
