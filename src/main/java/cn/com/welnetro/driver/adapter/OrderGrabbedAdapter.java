/*
 * Binds each order in the list to a reusable row view and turns the row's buttons into order
 * actions: grabbing an order, viewing the price range, quoting, and cancelling. getView fills a
 * row from one ResultGrabOrder. The container layout or the ordinary layout is picked from the
 * order type, and the action buttons are picked from pay type, price type and the fragment type.
 * Every action follows one pattern: build a RequestDao with a callback, post to an endpoint, then
 * show the host activity's loading dialog, which the callback's finish hides. Results with code 0
 * refresh the host or open a dialog, and any other code shows the server's description.
 */
package cn.com.welnetro.driver.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.activity.GrabbedActivity;
import cn.com.welnetro.driver.activity.QuotedPriceActivity;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListAdapter;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.ResultAuthentionLogin;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.model.ResultGrabOrder;
import cn.com.welnetro.driver.model.ResultOfferPrice;
import cn.com.welnetro.driver.util.DialogLibrary;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.StringUtil;
import cn.com.welnetro.driver.util.TimeUtil;
import cn.com.welnetro.driver.view.CustomDialog;

import com.zalvilio.cdcutils.method.LogMgr;

import java.util.List;

/**
 * Holds the BaseActivity that every dialog, inflater, toast and network request in this adapter
 * uses. On success it asks that activity to refresh by the fragment type given in the constructor.
 */
public class OrderGrabbedAdapter extends BaseListAdapter {

	private BaseActivity mContext;
	private OrderManageInterface mListener;
	/**
	 * Request code passed to startActivityForResult when the quote screen is opened, so the result
	 * comes back to mContext's onActivityResult.
	 */
	private int REQ_QUOTEDPRICE = 1;
	private Dialog msgdialog;
	/**
	 * Compared against 2 in getView to switch the price and button layout. It is also passed back
	 * to GrabbedActivity.refresh after a grab or cancel succeeds.
	 */
	private int mFragmentType;
	private EmptyHelper mEmptyHelper;
	
	/**
	 * mList is the inherited BaseListAdapter field and is used directly by getCount and getView,
	 * so the list must not be null. If the activity itself implements EmptyHelper, it becomes the
	 * helper without a separate setEmptyHelper call.
	 */
	public OrderGrabbedAdapter(BaseActivity context,List<ResultGrabOrder> list,int fragmentType) {
		mContext = context;
		mList = list;
		this.mFragmentType = fragmentType;
		if(context instanceof EmptyHelper){
			mEmptyHelper = (EmptyHelper) context;
		}
	}

	/**
	 * Replaces whatever helper the constructor picked up from the context, including a null one.
	 */
	public void setEmptyHelper(EmptyHelper mEmptyHelper) {
		this.mEmptyHelper = mEmptyHelper;
	}

	/**
	 * Reflects the live size of the shared list, so changes made to it are shown only after
	 * notifyDataSetChanged.
	 */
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
		// The position doubles as the id, so ids are not stable when items are inserted or
		// removed.
		return position;
	}

	/**
	 * Row views are recycled, so each bind below sets visibility, text and click listeners again
	 * for every view it touches. Anything left unset keeps the state of the order the row last
	 * showed.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// With a null parent, the inflated root's layout_ attributes are not applied. The holder
		// caches every findViewById lookup once per inflated row.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_grabbed_list_item, null);
			holder = new ViewHolder();
			holder.ago_time = (TextView) convertView
					.findViewById(R.id.ago_time);

			holder.tv_compane_name = (TextView) convertView
					.findViewById(R.id.tv_compane_name);

			holder.tv_execute_time = (TextView) convertView
					.findViewById(R.id.tv_execute_time);

			holder.tv_yunshu_type = (TextView) convertView
					.findViewById(R.id.tv_yunshu_type);
			holder.tv_volume = (TextView) convertView
					.findViewById(R.id.tv_volume);
			holder.tv_heavy = (TextView) convertView
					.findViewById(R.id.tv_heavy);
			holder.tv_baoguan = (TextView) convertView
					.findViewById(R.id.tv_baoguan);

			holder.rl_zhuanguan = (RelativeLayout) convertView
					.findViewById(R.id.rl_zhuan_guan);
			holder.tv_zhuanguan = (TextView) convertView
					.findViewById(R.id.tv_zhuan_guan_di_zhi);

			holder.tv_pt_volume = (TextView) convertView
					.findViewById(R.id.tv_pt_volume);
			holder.tv_countprice = (TextView) convertView
					.findViewById(R.id.tv_countprice);

			holder.tv_exception_pay_type = (TextView) convertView
					.findViewById(R.id.tv_exception_pay_type);

			holder.txt_goods_name = (TextView) convertView
					.findViewById(R.id.txt_goods_name);

			holder.rv_yush_type = (RelativeLayout) convertView
					.findViewById(R.id.rv_yush_type);

			holder.tv_order_ytpe_jzx = (TextView) convertView
					.findViewById(R.id.tv_order_ytpe_jzx);

			holder.ll_jzx = (LinearLayout) convertView
					.findViewById(R.id.ll_jizhuangxiang);
			holder.ll_pt = (LinearLayout) convertView
					.findViewById(R.id.ll_putong);

			holder.tv_view_book_adress = (TextView) convertView
					.findViewById(R.id.tv_view_book_adress);

			holder.linear_ordinary = (LinearLayout) convertView
					.findViewById(R.id.linear_ordinary);
			holder.linear_cabinet = (LinearLayout) convertView
					.findViewById(R.id.linear_cabinet);
			holder.linear_loading_address = (LinearLayout)convertView.findViewById(R.id.linear_loading_address);

			holder.tv_extract_address = (TextView) convertView.findViewById(R.id.tv_cabinet_address);

			holder.tv_return_address = (TextView) convertView
					.findViewById(R.id.tv_return_address);

			holder.tv_start = (TextView) convertView
					.findViewById(R.id.tv_start);
			holder.tv_end = (TextView) convertView.findViewById(R.id.tv_end);

			holder.ItemOrderManage$txt_button1 = (TextView) convertView
					.findViewById(R.id.ItemOrderManage$txt_button1);
			holder.ItemOrderManage$txt_button2 = (TextView) convertView
					.findViewById(R.id.ItemOrderManage$txt_button2);
			holder.tv_txt_remark = (TextView) convertView
					.findViewById(R.id.tv_txt_remark);
			
			holder.tv_offerPrice = (TextView) convertView.findViewById(R.id.tv_offerPrice);
			// Hidden at creation. It is also hidden again on every bind further down, because a
			// recycled row may still be showing the previous order's quote.
			holder.tv_offerPrice.setVisibility(View.GONE);

			holder.rl_pt_car_length = (RelativeLayout) convertView
					.findViewById(R.id.rl_pt_car_length);
			holder.tv_pt_car_length = (TextView) convertView
					.findViewById(R.id.tv_pt_car_length);
			holder.load_or_unload_goods = (TextView) convertView.findViewById(R.id.load_or_unload_goods);
			holder.tv_loading_address_txt = (TextView) convertView.findViewById(R.id.tv_loading_address_txt);
			holder.linear_end = (LinearLayout)convertView.findViewById(R.id.linear_end);
			holder.linear_start = (LinearLayout)convertView.findViewById(R.id.linear_start);
			
			// Stores the holder as the view's tag so the else branch can get it back without
			// searching the view tree again.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	
        //填充数据
        	ResultGrabOrder result = (ResultGrabOrder) mList.get(position);
			// 设置时间
			showTimeInfo(result, holder);
			// 设置公司
			showCompanyName(result, holder);
			// 转关地址
			showZhuanGuan(holder, result);
			// 异常支付类型
			showExceptionPayType(holder, result);
			// 备注信息
			showRemark(holder, result);
			// 集装箱运输订单设置
			String[] goodsAddress = result.getGoodsAddress();
			// The address arrays may be null. Each array entry becomes its own TextView in the
			// matching container.
			String[] unloadAddress = result.getUnloadAddress();
			String extractAddress = result.getExtractAddress();
			String returnAddress = result.getReturnAddress();
			String orderType = result.getOrderType();
			
			// A null or empty order type hides both ll_jzx and ll_pt, so neither detail block
			// shows. Type "0" takes the ll_jzx / linear_cabinet layout, and any other non-empty
			// value takes ll_pt / linear_ordinary.
			if (MethodUtil.isStringNotNull(orderType)) {
				if ("0".equalsIgnoreCase(orderType)) {
					// This importExport "0" check also drives the customs label in tv_baoguan
					// further down, so the two labels always agree.
					if("0".equalsIgnoreCase(result.getImportExport())){
						holder.tv_loading_address_txt.setText("卸货");
					}else{
						holder.tv_loading_address_txt.setText("装货");
					}
					
					enableViewBookAdress(holder, result);
					holder.rl_pt_car_length.setVisibility(View.GONE);
					holder.ll_jzx.setVisibility(View.VISIBLE); // 集装箱
					holder.ll_pt.setVisibility(View.GONE); // 普通运输

					holder.rv_yush_type.setVisibility(View.GONE); // 运输类型字符串
					holder.tv_order_ytpe_jzx.setVisibility(View.GONE); // 订单类型字符串

					// Appending "" turns the value into a String, so setText treats it as text and
					// not as a resource id.
					holder.tv_volume.setText(result.getContainerType() + "");
					holder.tv_heavy.setText(result.getWeight() + "吨");
					String improtExport = result.getImportExport();
					if (MethodUtil.isStringNotNull(improtExport)) {
						if (improtExport.equals("0")) {
							holder.tv_baoguan.setText("进口"
									+ MethodUtil.getClearTransfer(result
											.getClearTransfer()));
						} else {
							holder.tv_baoguan.setText("出口"
									+ MethodUtil.getClearTransfer(result
											.getClearTransfer()));
						}

					} else {
						holder.tv_baoguan.setText("");
					}

					holder.linear_cabinet.setVisibility(View.VISIBLE);
					holder.linear_ordinary.setVisibility(View.GONE);
					
					// Clears the address rows added the last time this recycled view was bound.
					// Without it, addresses from earlier orders would pile up in the row.
					holder.linear_loading_address.removeAllViews();
					if(goodsAddress != null){
						// A single address is shown plain. Two or more get a "•" prefix each, so
						// an array of 3 yields 3 bulleted TextViews. An empty array goes to the
						// loop and adds nothing.
						if(1 == goodsAddress.length){
							TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, null);
							String realGoodAddress = "";
							try {
								// For the input "a,b,c,d", extraRealGoodAddress returns "a,b". If
								// it throws, the line stays "" but the TextView is still added.
								realGoodAddress = extraRealGoodAddress(goodsAddress[0]);
							} catch (Exception e) {
								e.printStackTrace();
							}
							textView.setText(realGoodAddress);
							holder.linear_loading_address.addView(textView);
						}else{
							for(int i = 0;i < goodsAddress.length; i++){
								TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, null);
								String realGoodAddress = "";
								try {
									realGoodAddress = extraRealGoodAddress(goodsAddress[i]);
								} catch (Exception e) {
									e.printStackTrace();
								}
								textView.setText("•"+realGoodAddress);
								holder.linear_loading_address.addView(textView);
							}
						}
						
					}
					
					// The extract and return addresses are single strings and are set as given,
					// with no parsing.
					holder.tv_extract_address.setText(extractAddress);
					holder.tv_return_address.setText(returnAddress);
				} else {

					disableViewBookAdress(holder);
					enableViewBookAdress(holder, result);
					// A vehicle length of 9.6 shows as "9.6米". The length row is hidden on the
					// container path, so it must be made visible again here for recycled rows.
					holder.rl_pt_car_length.setVisibility(View.VISIBLE);
					holder.tv_pt_car_length.setText(result.getVehicleLength() + "米");
					holder.linear_cabinet.setVisibility(View.GONE);
					holder.linear_ordinary.setVisibility(View.VISIBLE);
					
					// Both start and end containers are cleared before refilling, for the same
					// recycling reason as in the container branch.
					holder.linear_start.removeAllViews();
					holder.linear_end.removeAllViews();
					if(goodsAddress != null){
						if(goodsAddress.length == 1){
							TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, null);
							textView.setText(StringUtil.getGoodsAddress(goodsAddress[0]));
							// The value 4 is Linkify.PHONE_NUMBERS, so phone numbers inside the
							// address text become tappable links.
							Linkify.addLinks(textView, 4);
							holder.linear_start.addView(textView);
						}else{
							for(int i = 0; i < goodsAddress.length;i ++){
								TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, null);
								textView.setText("•"+StringUtil.getGoodsAddress(goodsAddress[i]));
								Linkify.addLinks(textView, 4);
								holder.linear_start.addView(textView);
							}
						}
					}
					
					// Unloading addresses follow the same one-plain, many-bulleted rule as loading
					// addresses, but go into linear_end.
					if(unloadAddress != null){
						if(unloadAddress.length == 1){
							TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, null);
							textView.setText(StringUtil.getGoodsAddress(unloadAddress[0]));
							Linkify.addLinks(textView, 4);
							holder.linear_end.addView(textView);
						}else{
							for(int i = 0; i < unloadAddress.length;i ++){
								TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, null);
								textView.setText("•"+StringUtil.getGoodsAddress(unloadAddress[i]));
								Linkify.addLinks(textView, 4);
								holder.linear_end.addView(textView);
							}
						}
					}

					
					holder.ll_jzx.setVisibility(View.GONE);
					holder.ll_pt.setVisibility(View.VISIBLE);

					holder.tv_order_ytpe_jzx.setVisibility(View.GONE);
					holder.rv_yush_type.setVisibility(View.VISIBLE);

					// The name and transport type are joined into one label string. A null value
					// shows as "null" through string concatenation.
					holder.txt_goods_name.setText("货物名称:  "+result.getName());
					holder.tv_yunshu_type.setText("运输类型:  "+result.getNormalType());
					holder.tv_pt_volume.setText(result.getWeight()+"吨");

				}

			} else {
				// Only the two detail blocks are hidden here. Address containers and the other
				// fields keep whatever the recycled row last held.
				holder.ll_jzx.setVisibility(View.GONE);
				holder.ll_pt.setVisibility(View.GONE);
			}
			String payType = result.getPayType();
			String priceType = result.getPriceType();
			// The quote label starts hidden on every bind. Only the fragment-type-2 inquiry path
			// below turns it back on.
			holder.tv_offerPrice.setVisibility(View.GONE);
			// Pay type "2" comes first and overrides price type. Such rows get only the grab
			// button, with the price text fixed to the agreement-settlement label.
			if(MethodUtil.isStringNotNull(payType) && "2".equalsIgnoreCase(payType)){
				holder.tv_countprice.setText("协议结算");
				holder.ItemOrderManage$txt_button1.setVisibility(View.INVISIBLE);
				holder.ItemOrderManage$txt_button2.setVisibility(View.VISIBLE);
				holder.ItemOrderManage$txt_button2.setText(R.string.grabbed_order_button_grabbed);
				// The grab request is sent only from the dialog's positive button. The negative
				// button just returns, so the order stays untouched.
				holder.ItemOrderManage$txt_button2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						CustomDialog dialog = new CustomDialog(mContext);
						dialog.setCanceledOnTouchOutside(false);
						dialog.setCustomTitle("提示");
						String prompt = "请您再次确认订单执行时间，取消订单可能会带来损失";
						dialog.setCustomContent("<center>"+prompt+"</center>");
						dialog.setUniqueLayoutUsable(false);
						dialog.setJudgeLayoutUsable(true);
						dialog.setPositiveButton("继续抢单",new CustomDialog.CustomDialogInterface() {
							
							@Override
							public boolean onClick() {
								grabOrder(result.getOrderId());
								return true;
							}
						});
						dialog.setNegativeButton("我再想想", new CustomDialog.CustomDialogInterface() {
							
							@Override
							public boolean onClick() {
								return true;
							}
						});
						dialog.show();
					}
				});
			}else if(MethodUtil.isStringNotNull(priceType)){
			    // Price type "1" shows both buttons: button1 asks the server for the current price
			    // range, and button2 opens the quote screen.
			    if("1".equalsIgnoreCase(priceType)){
					holder.tv_countprice.setText("询价中");
					holder.ItemOrderManage$txt_button1.setVisibility(View.VISIBLE);
					holder.ItemOrderManage$txt_button2.setVisibility(View.VISIBLE);
					holder.ItemOrderManage$txt_button1.setText(R.string.grabbed_order_button_viewprice);
					holder.ItemOrderManage$txt_button2.setText(R.string.grabbed_order_button_price);
					
					// In fragment type 2, a positive offer price is shown rounded to whole yuan.
					// For example, 1499.6 becomes "我的报价: 1500元". A value of 0.0 or less keeps the
					// label hidden.
					if(mFragmentType == 2){
						double price = result.getOfferPrice();
						if(price > 0.0){
							holder.tv_offerPrice.setVisibility(View.VISIBLE);
							holder.tv_offerPrice.setText("我的报价: "+ Math.round(price)+ "元");
						}
					}
					
					// Each listener captures this bind's result. Because listeners are reassigned
					// on every bind, a recycled row never acts on the order it showed before.
					holder.ItemOrderManage$txt_button1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							getOfferPriceByOrderId(result.getOrderId());
						}
					});
					// Unlike checkGrabOrderToQuotedPrice, this opens the quote screen with
					// startActivity, without a server check and without a request code.
					holder.ItemOrderManage$txt_button2.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext,QuotedPriceActivity.class);
							intent.putExtra("grabOrder", result);
							mContext.startActivity(intent);
						}
					});
				}else if("0".equalsIgnoreCase(priceType)){
					// Price type "0" shows the fixed price plus " 元". A null or empty price shows
					// "0 元". This path then offers the same confirm-then-grab flow as pay type
					// "2".
					if(MethodUtil.isStringNotNull(result.getPrice())){
						holder.tv_countprice.setText(result.getPrice()+" 元");
					}else{
						holder.tv_countprice.setText("0 元");
					}
					holder.ItemOrderManage$txt_button1.setVisibility(View.INVISIBLE);
					holder.ItemOrderManage$txt_button2.setVisibility(View.VISIBLE);
					holder.ItemOrderManage$txt_button2.setText(R.string.grabbed_order_button_grabbed);
					holder.ItemOrderManage$txt_button2.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							CustomDialog dialog = new CustomDialog(mContext);
							dialog.setCanceledOnTouchOutside(false);
							dialog.setCustomTitle("提示");
							String prompt = "请您再次确认订单执行时间，取消订单可能会带来损失";
							dialog.setCustomContent("<center>"+prompt+"</center>");
							dialog.setUniqueLayoutUsable(false);
							dialog.setJudgeLayoutUsable(true);
							dialog.setPositiveButton("继续抢单",new CustomDialog.CustomDialogInterface() {
								
								@Override
								public boolean onClick() {
									grabOrder(result.getOrderId());
									return true;
								}
							});
							dialog.setNegativeButton("我再想想", new CustomDialog.CustomDialogInterface() {
								
								@Override
								public boolean onClick() {
									return true;
								}
							});
							dialog.show();
						   
						}
					});
				}
			    
			    // Runs after the price-type branches, so in fragment type 2 it overrides their
			    // buttons. Button1 is hidden and button2 shows the waiting-for-confirmation text.
			    if(mFragmentType == 2){
			    	holder.ItemOrderManage$txt_button1.setVisibility(View.INVISIBLE);
			    	holder.ItemOrderManage$txt_button2.setVisibility(View.VISIBLE);
					holder.ItemOrderManage$txt_button2.setText(R.string.grabbed_order_wait_confirm);
					// The empty listener replaces the grab or quote listener just attached above,
					// so tapping button2 in this state does nothing.
					holder.ItemOrderManage$txt_button2.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
						}
					});
			    }
			}else{
				// With neither pay type "2" nor a price type, both buttons are hidden and the
				// price text is cleared.
				holder.ItemOrderManage$txt_button1
						.setVisibility(View.INVISIBLE);
				holder.ItemOrderManage$txt_button2
						.setVisibility(View.INVISIBLE);
				holder.tv_countprice.setText("");
			}
 
		return convertView;
	}

	private void initConverView(View convertView,ViewHolder holder){
	       
	}
	/**
	 * A null or empty remark is shown as "无". Any exception thrown by the getter is caught, and
	 * the same fallback applies.
	 */
	private void showRemark(ViewHolder holder, ResultGrabOrder result) {
		String remark = "";
		try {
			remark = result.getRemark();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!MethodUtil.isStringNotNull(remark)) {
			remark = "无";
		}
		holder.tv_txt_remark.setText(remark + "");
	}

	/**
	 * If the getter returns null, appending "" makes the label read "null". If the getter throws,
	 * the label reads "".
	 */
	private void showCompanyName(ResultGrabOrder result, ViewHolder holder) {
		String companyName = "";
		try {
			companyName = result.getCompanyName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.tv_compane_name.setText(companyName + "");
	}

	/**
	 * Both TimeUtil calls share one try block. If formatting the arrive time throws, the
	 * elapsed-time call is skipped, and both labels fall back to "".
	 */
	private void showTimeInfo(ResultGrabOrder result, ViewHolder holder) {
		String arriveTime = "";
		String distanceTimeFromCreate = "";

		// The result of the second getDateFromChinese call is not kept. Only arriveTime and
		// distanceTimeFromCreate reach the view.
		try {
			arriveTime = TimeUtil
					.getDateFromChinese(result.getArriveTime());
			TimeUtil
					.getDateFromChinese(result.getArriveTimeLatest());
			distanceTimeFromCreate = TimeUtil.getDistanceTimeFromCreate(
					result.getSystemTime(), result.getCreateTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.ago_time.setText(distanceTimeFromCreate + "");
		holder.tv_execute_time.setText(arriveTime + "");
	}

	/**
	 * Drops the last two comma-separated parts. For example, "a,b,c,d" is cut to "a,b,c" and then
	 * to "a,b". Null or empty input gives "". Input without a comma is returned unchanged.
	 */
	private String extraRealGoodAddress(String info) throws Exception {
		
		LogMgr.showLog(mContext, "good_address->"+info);
		if (MethodUtil.isStringNotNull(info)) {
			// With exactly one comma, the second lastIndexOf returns -1 and substring throws.
			// getView catches this and leaves that address line empty.
			if (info.indexOf(",") != -1) {
				String firstSubString = info.substring(0,
						info.lastIndexOf(","));
				String secondSubString = firstSubString.substring(0,
						firstSubString.lastIndexOf(","));
				info = secondSubString;
			}
		} else {
			info = "";
		}

		return info;
	}

	/**
	 * Empty input shows "无". Otherwise the formatted list is shown, and if formatting throws, the
	 * raw server string is shown instead.
	 */
	private void showExceptionPayType(ViewHolder holder, ResultGrabOrder result) {
		String exceptionPayType = result.getExceptionPay();// exceptionPay返回格式::：1,无;
		if (MethodUtil.isEmpty(exceptionPayType)) {
			holder.tv_exception_pay_type.setText("无");
		} else {
			String exceptionPayTypeFormatted = "";
			try {
				exceptionPayTypeFormatted = formatExceptionPayType(exceptionPayType);

			} catch (Exception e) {
				e.printStackTrace();
				exceptionPayTypeFormatted = exceptionPayType;
			}
			holder.tv_exception_pay_type.setText(exceptionPayTypeFormatted);
		}
	}

	/**
	 * Splits the string on ";" into entries and keeps the part after the first comma of each
	 * entry, joined by commas. For example, "1,x;2,y;" gives ["1,x","2,y"] (split drops the
	 * trailing empty piece), which becomes "x,y".
	 */
	private String formatExceptionPayType(String exceptionPayType)
			throws Exception {
		if (exceptionPayType == null) {
			return "";
		}
		String [] exceptionPayTypes = exceptionPayType.split(";");
		if(exceptionPayTypes != null ){
			StringBuffer buffer = new StringBuffer();  
			for(int i = 0; i < exceptionPayTypes.length; i ++){
				String [] temps = exceptionPayTypes[i].split(",");
				String temp = "";
				// Entries with no comma, or with an empty second part, add nothing to the buffer.
				if(temps != null && temps.length > 1){
					temp = temps[1];
				}
				if(MethodUtil.isStringNotNull(temp)){
					buffer.append(temp+",");
				}
			}
			// Removes the trailing comma. If no entry added anything, the buffer is empty,
			// deleteCharAt(-1) throws, and showExceptionPayType falls back to the raw string.
			buffer.deleteCharAt(buffer.length() -1);
			return buffer.toString();
		}
		return "";
	}

	private void disableViewBookAdress(ViewHolder holder) {
		holder.tv_view_book_adress.setVisibility(View.GONE);
	}

	/**
	 * Shows the "view booked address" link and attaches a dialog listing the booked pickup and
	 * return addresses. The link is hidden again when both addresses are empty.
	 */
	private void enableViewBookAdress(ViewHolder holder,
			ResultGrabOrder result) {
		holder.tv_view_book_adress.setVisibility(View.VISIBLE);
		final String bookAddress = result.getBookAddress();
		final String bookReturnAddress = result.getBookReturnAddress();
		// The two addresses are read once at bind time into final locals, so the dialog shows the
		// values this order had when the row was bound.
		holder.tv_view_book_adress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final CustomDialog dialog = new CustomDialog(mContext);
				dialog.setTitleUsable(false);
				dialog.setJudgeLayoutUsable(false);
				dialog.setUniqueLayoutUsable(true);
				
				View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_book_adress, null);
				TextView tv_book_adress = (TextView) view.findViewById(R.id.tv_book_adress);
				TextView tv_book_return_adress = (TextView) view.findViewById(R.id.tv_book_return_adress);
				
				String realBookAddress = "";
				try {
					// Each address is cut at its first "&&&" separator. A parse failure leaves
					// that line blank while the dialog still opens.
					realBookAddress = extraRealBookAddress(bookAddress);
				} catch (Exception e) {
					e.printStackTrace();
				}
				tv_book_adress.setText(realBookAddress);
				
				String realBookReturnAddress = "";
				try {
					realBookReturnAddress = extraRealBookAddress(bookReturnAddress);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				tv_book_return_adress.setText(realBookReturnAddress);

				dialog.setCanceledOnTouchOutside(false);
				dialog.setViewVertical(view);
				dialog.setUniqueButton("确定", new CustomDialog.CustomDialogInterface() {
					
					@Override
					public boolean onClick() {
						dialog.dismiss();
						return false;
					}
				});
				dialog.show();			
			}


		});
		// Because this check runs after the listener is attached, the view becomes GONE even
		// though it already has a click handler.
		if(MethodUtil.isEmpty(bookAddress) && MethodUtil.isEmpty(bookReturnAddress)){
			holder.tv_view_book_adress.setVisibility(View.GONE);
		}

	}

	/**
	 * 解析预约提柜地址或者还柜地址 
	 * @param bookAddress
	 * @return
	 * @throws Exception
	 */
	private String extraRealBookAddress(String bookAddress) throws Exception {
		// For example, "addrA&&&extra" becomes "addrA". Strings without "&&&" are returned
		// unchanged, and null or empty gives "". The separator has no regex metacharacters, so
		// split matches it literally.
		if(MethodUtil.isStringNotNull(bookAddress)){
			if (bookAddress.contains("&&&")) {
				bookAddress = bookAddress.split("&&&")[0];
			}
		}else{
			bookAddress = "";
		}
		return bookAddress;
	}

	/**
	 * 显示转关地址，需要电子关锁时追加红色提示
	 */
	private void showZhuanGuan(ViewHolder holder, ResultGrabOrder result) {
		String customs = "";
		if (result != null) {
			customs = result.getCustoms();
		}
		// An empty customs value hides the whole row. A non-empty value is set as plain text first
		// and replaced by HTML only when the flag is 1.
		if (MethodUtil.isStringNotNull(customs)) {
			holder.rl_zhuanguan.setVisibility(View.VISIBLE);
			int ifElecShut = result.getIfElecShut();
			holder.tv_zhuanguan.setText(customs);
			// Html.fromHtml renders the appended font tag, so only the bracketed notice is drawn
			// in red after the customs text.
			if (1 == ifElecShut) {
				holder.tv_zhuanguan.setText(Html.fromHtml(customs
						+ " [<font color='red'>需要电子关锁</font>]"));
			}
		} else {
			holder.rl_zhuanguan.setVisibility(View.GONE);
		}
	}

	/**
	 * One instance per inflated row, kept as the row's tag. Its fields are filled once in getView
	 * and then rebound for every order the row shows.
	 */
	class ViewHolder {
		TextView ago_time;
		TextView tv_compane_name;
		TextView tv_execute_time;
		TextView tv_yunshu_type;
		TextView tv_zhuanguan;

		TextView tv_volume;
		TextView tv_heavy;
		TextView tv_baoguan;

		TextView tv_pt_volume;
		TextView tv_countprice;

		TextView tv_exception_pay_type;

		TextView load_or_unload_goods;

		LinearLayout ll_jzx, ll_pt;

		RelativeLayout rl_zhuanguan;
		RelativeLayout rv_yush_type;

		TextView tv_order_ytpe_jzx;

		TextView txt_goods_name;

		TextView tv_view_book_adress;
		// 装货地址，卸货地址，提柜地址，还柜地址
		LinearLayout linear_loading_address;
		TextView tv_extract_address;
		TextView tv_return_address;
		// 普通货运车长

		private RelativeLayout rl_pt_car_length;
		private TextView tv_pt_car_length;
		// 普通货运，"提柜","还柜"
		TextView tv_get_cabinet, tv_return_cabinet;
		TextView tv_start, tv_end;

		// 底部两个功能按钮, button1:查看报价,button2:我要报价
		TextView ItemOrderManage$txt_button1, ItemOrderManage$txt_button2;

		private LinearLayout linear_start;
		private LinearLayout linear_end;

		LinearLayout linear_ordinary, linear_cabinet;

		TextView tv_load_cabinet;

		TextView tv_loading_address_txt;

		TextView tv_txt_remark;
		
		TextView tv_offerPrice;
	}

	/**
	 * Both prices at 0 show a no-quote message. Otherwise they are shown as doubles, so max 1200
	 * and min 900 read "1200.0元" and "900.0元" on two centered lines.
	 */
	public void showPriceDialog(ResultOfferPrice result) {
		final CustomDialog dialog = new CustomDialog(mContext);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCustomTitle("报价");
		double maxPrice = result.getMaxPrice();
		double minPrice = result.getMinPrice();
		if(maxPrice == 0 && minPrice == 0){
			dialog.setCustomContent("暂无报价");
		}else{
			dialog.setCustomContent("<center>最高报价"+maxPrice+"元<br/>"
	    			+"最低报价"+minPrice+"元</center>");
		}
		dialog.setJudgeLayoutUsable(false);
		dialog.setUniqueLayoutUsable(true);
		dialog.setUniqueButton("确定", new CustomDialog.CustomDialogInterface() {
			
			@Override
			public boolean onClick() {
				return false;
			}
		});
		dialog.show();
	}

	/**
	 * 查看报价
	 */
	private void getOfferPriceByOrderId(String orderid) {
		// A null parse result or a result code other than 0 is not specially handled. Code 0 opens
		// the price dialog, and any other code shows the server description as a toast.
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {

			@Override
			public void noResponse() {

			}

			@Override
			public void finish() {
				// finish hides the loading dialog that is shown after the request starts.
				mContext.hideLoadingDialog();
			}

			@Override
			public void callback(Object responseJson) {
				ResultOfferPrice result = JSONUtil.parseToJavaBean(
						responseJson, ResultOfferPrice.class);
				switch (result.getResult()) {
				case 0:
					showPriceDialog(result);

					break;
				default:
					MethodUtil.showToast(mContext, result.getDescription());
					break;
				}

			}

		});
		mTask.requestDataByPostHttps(mContext,
				"/AppApi/authen/order/getOfferPriceByOrderId.json",
				RequestData.postOfferPriceByOrderId(orderid));

		// Shown only after the request call returns, so the loading dialog opens once the request
		// has been handed to RequestDao.
		mContext.showLoadingDialog(true);
	}
	/**
	 * Asks the server whether the order may be quoted before opening the quote screen. Code 0
	 * opens it for a result, code 1 shows the server message in a dialog, and other codes show a
	 * toast.
	 */
	private void checkGrabOrderToQuotedPrice(final ResultGrabOrder result) {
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
				ResultOfferPrice result2 = JSONUtil.parseToJavaBean(
						responseJson, ResultOfferPrice.class);
				switch (result2.getResult()) {
				case 0:
					Intent intent = new Intent(mContext,QuotedPriceActivity.class);
					intent.putExtra("grabOrder", result);
					// Started with REQ_QUOTEDPRICE, so the quote screen's result goes to the host
					// activity and not to this adapter.
					mContext.startActivityForResult(intent, REQ_QUOTEDPRICE);
					
					
					break;
				case 1:
					final CustomDialog dialog1 = new CustomDialog(mContext);
					dialog1.setCanceledOnTouchOutside(false);
					dialog1.setCustomTitle("提示");
					dialog1.setCustomContent("<center>"+result2.getDescription()+"</center>");
					dialog1.setJudgeLayoutUsable(false);
					dialog1.setUniqueLayoutUsable(true);
					dialog1.setUniqueButton("确定", new CustomDialog.CustomDialogInterface() {
						
						@Override
						public boolean onClick() {
							return false;
						}
					});
					dialog1.show();
					break;
				default:
					MethodUtil.showToast(mContext, result2.getDescription());
					break;
				}
				
			}
			
		});
		mTask.requestDataByPostHttps(mContext,
				"/AppApi/authen/order/checkGrabOrder.json",
				RequestData.postOfferPriceByOrderId(result.getOrderId()));
		
		mContext.showLoadingDialog(true);
	}
	
	/**
	 * 我要抢单
	 */
	private void grabOrder(String orderid) {
		// Posts the order id with two empty extra fields. On code 0 the host refreshes its list
		// and a success dialog appears, and any other code shows the server description in a
		// dialog.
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
				ResultAuthentionLogin result = JSONUtil.parseToJavaBean(
						responseJson, ResultAuthentionLogin.class);
				switch (result.getResult()) {
				// The success path casts mContext to GrabbedActivity, so this adapter must be
				// hosted by that activity for a grab to complete without a ClassCastException.
				case 0:
					((GrabbedActivity) mContext)
						     .refresh(mFragmentType);
					DialogLibrary.showDialog(mContext, "提示", "抢单成功",
						     "确定");
					break;
				default:
					CustomDialog dialog = new CustomDialog(mContext);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCustomTitle("提示");
					dialog.setCustomContent("<center>"+result.getDescription()+"</center>");
					dialog.setJudgeLayoutUsable(false);
					dialog.setUniqueLayoutUsable(true);
					dialog.setUniqueButton("确定", new CustomDialog.CustomDialogInterface() {
						
						@Override
						public boolean onClick() {
							return false;
						}
					});
					dialog.show();
					break;
				}

			}

		});
		// The loading dialog is paired with the callback's finish, which hides it again.
		mTask.requestDataByPostHttps(mContext,
				"/AppApi/authen/order/grabOrder.json",
				RequestData.postGrabOrderByOrderId(orderid, "", ""));

		mContext.showLoadingDialog(true);
	}

	/**
	 * 拒绝承运。提示
	 * 
	 * @param orderid
	 */
	public void showPromptDialog(final String orderid) {
		// The confirm button sends the cancel request, while the cancel button only closes the
		// dialog.
		final CustomDialog dialog = new CustomDialog(mContext);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCustomTitle("开始执行");
		String text = mContext.getString(R.string.order_detail_dialog_str);
		dialog.setCustomContent("<center>" + text + "</center>");
		dialog.setJudgeLayoutUsable(true);
		dialog.setUniqueLayoutUsable(false);
		dialog.setPositiveButton("确定", new CustomDialog.CustomDialogInterface() {

			@Override
			public boolean onClick() {
				postCancelGrabOrder(orderid);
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
	 * 取消抢单
	 */
	private void postCancelGrabOrder(String orderid) {
		// On code 0 the host activity refreshes the fragment type's list and a success toast is
		// shown. Other codes show the server's description. The same GrabbedActivity cast applies
		// as in grabOrder.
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
				ResultBase resultBase = JSONUtil.parseToJavaBean(responseJson,
						ResultBase.class);
				switch (resultBase.getResult()) {
				case 0:
					((GrabbedActivity) mContext).refresh(mFragmentType);
					MethodUtil.showToast(mContext, "取消成功");
					break;
				default:
					MethodUtil.showToast(mContext, resultBase.getDescription());
					break;
				}

			}

		});
		// Reuses the offer-price request builder, since this endpoint also needs only the order
		// id.
		mTask.requestDataByPostHttps(mContext,
				"/AppApi/authen/order/cancelGrabOrder.json",
				RequestData.postOfferPriceByOrderId(orderid));

		mContext.showLoadingDialog(true);
	}

     /**
      * Callback for a host that reloads the list for a given type. Nothing in this adapter calls
      * it.
      */
     public static interface OrderManageInterface{
    	 public void refresh(int type);
     }

     
	/**
	 * Lets the host react to an empty or non-empty list for a fragment type. The constructor picks
	 * it up from the context when the context implements it.
	 */
	public static interface EmptyHelper{
		public void doWhenEmpty(int fragmentType);
		public void doWhenNotEmpty(int fragmentType);
	}
	
	/**
	 * After each data refresh, this clears the shared static BaseListFragment.isOnResume flag,
	 * which affects every fragment reading that flag.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		boolean isOnResume = BaseListFragment.isOnResume;
		BaseListFragment.isOnResume = false;
	}
	
}
