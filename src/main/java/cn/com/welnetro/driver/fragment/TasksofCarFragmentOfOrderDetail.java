/*
 * Loads one order's details and a list of advance fees from two POST requests, then fills a large
 * detail layout with the results. onCreate reads "orderId" from the host activity's intent and
 * starts getOrderDetail. Its callback parses the response into the shared field list and calls
 * showData. That request's finish callback then starts getDaiDianFeiYong, which stores its parsed
 * response in exceptionDetail and shows the fee total. Click listeners read list and
 * exceptionDetail only when tapped, so they show whatever the latest responses put there.
 */
package cn.com.welnetro.driver.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.activity.OperatingAddrActivity;
import cn.com.welnetro.driver.activity.SeeBigPhotoActivity;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.microchat.ChatActivityWebView;
import cn.com.welnetro.driver.model.ExceptionDetail;
import cn.com.welnetro.driver.model.ExceptionPay;
import cn.com.welnetro.driver.model.NodeDatas;
import cn.com.welnetro.driver.model.ResultOutCarTaskList;
import cn.com.welnetro.driver.model.UserInfo;
import cn.com.welnetro.driver.util.DialogLibrary;
import cn.com.welnetro.driver.util.LoginUtil;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.TimeUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.List;

public class TasksofCarFragmentOfOrderDetail extends Fragment {
	private TextView tv_order_no, tv_publish_time, tv_transport_company,
			tv_telephone, tv_transport_type,
			tv_extract_address, tv_return_address, tv_goods_name,
			tv_payment_type, tv_countprice, tv_txt_remark, tv_close_remark,
			tv_dai_dian_fei_yong, tv_freight_detail, tv_receive_operating_unit,
			tv_fei_yong_ming_xi, tv_execute_time,
			tv_send_time;
	private TextView ItemTasksofCar$txt_forcerCode, ItemTasksofCar$txt_weight,
			ItemTasksofCar$txt_weight_empty, ItemTasksofCar$txt_weight_pt,
			ItemTasksofCar$txt_forcerType, txt_total_heavy,
			tv_seal_number_value;
	private TextView tv_pt_vehicle_length, tv_exception_pay_type, txt_booking_no, tv_booking_no;

	private RelativeLayout rl_close_remark;
	private LinearLayout linear_cabinet, linear_loading_address;
	private ImageView iv_call, iv_im, img_arrive, img_send;
	private LinearLayout linear_ordinary, linear_start, linear_end, ll_jizhuangxiang,
			ll_putong;
	private LinearLayout layout_dangerous, layout_transport_type;
	private RelativeLayout layout_send_time,
			layout_booking_no;
	private View layout_booking_no_line;
	private TextView txt_execute_time, tv_txt_goods_name, txt_send_time;

	/**
	 * Read once in onCreate and sent as the payload of both requests; when it is empty, no request
	 * is made and the layout keeps its inflated defaults.
	 */
	private String orderId;
	private RelativeLayout layout_car_length;
	/**
	 * Parsed detail response. It is null until the first callback, and showData and every listener
	 * that reads it depend on it being set.
	 */
	private ResultOutCarTaskList list;
	private TextView tv_zhuanguan;
	private TextView tv_ling_dan_di_zhi;
	private TextView tv_huan_dan_di_zhi;
	private RelativeLayout rl_zhuanguan;
	/**
	 * Parsed fee response, set by getDaiDianFeiYong; the fee detail listener checks it for null
	 * because it may arrive after showData has attached that listener.
	 */
	private ExceptionDetail exceptionDetail;
	private TextView tv_baoguan;
	/**
	 * Image options shared by both bill images shown for category "2" orders; built in
	 * onCreateView, so showData must run after view creation.
	 */
	private DisplayImageOptions options;

	/**
	 * The request starts here, before onCreateView, and showData writes into views bound there, so
	 * the response handling relies on the views already existing.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderId = getActivity().getIntent().getStringExtra("orderId");
		if (MethodUtil.isStringNotNull(orderId)) {
			getOrderDetail();
		}
	}

	/**
	 * Only binds views, hides two rows, builds image options and attaches the two photo listeners;
	 * all data filling waits for showData.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_detail_infor,
				container, false);

		tv_order_no = (TextView) view.findViewById(R.id.tv_order_no);
		tv_publish_time = (TextView) view.findViewById(R.id.tv_publish_time);
		tv_transport_company = (TextView) view
				.findViewById(R.id.tv_transport_company);
		tv_telephone = (TextView) view.findViewById(R.id.tv_telephone);
		tv_execute_time = (TextView) view.findViewById(R.id.tv_execute_time);
		txt_execute_time = (TextView) view.findViewById(R.id.txt_execute_time);
		layout_send_time = (RelativeLayout) view
				.findViewById(R.id.layout_send_time);
		txt_send_time = (TextView) view.findViewById(R.id.txt_send_time);
		tv_send_time = (TextView) view.findViewById(R.id.tv_send_time);

		linear_ordinary = (LinearLayout) view
				.findViewById(R.id.linear_ordinary);

		ItemTasksofCar$txt_forcerCode = (TextView) view
				.findViewById(R.id.ItemTasksofCar$txt_forcerCode);
		ItemTasksofCar$txt_weight_empty = (TextView) view
				.findViewById(R.id.ItemTasksofCar$txt_weight_empty);
		txt_total_heavy = (TextView) view.findViewById(R.id.txt_total_heavy);
		tv_seal_number_value = (TextView) view
				.findViewById(R.id.tv_seal_number_value);
		linear_cabinet = (LinearLayout) view.findViewById(R.id.linear_cabinet);
		linear_loading_address = (LinearLayout) view
				.findViewById(R.id.linear_loading_address);
		// The field named for an extract address is bound to the tv_cabinet_address view, and
		// showData writes getExtractAddress into it for container orders.
		tv_extract_address = (TextView) view
				.findViewById(R.id.tv_cabinet_address);
		tv_return_address = (TextView) view
				.findViewById(R.id.tv_return_address);

		tv_txt_goods_name = (TextView) view
				.findViewById(R.id.tv_txt_goods_name);
		tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);

		ll_putong = (LinearLayout) view.findViewById(R.id.ll_putong);
		ItemTasksofCar$txt_weight_pt = (TextView) view
				.findViewById(R.id.ItemTasksofCar$txt_weight_pt);

		ll_jizhuangxiang = (LinearLayout) view
				.findViewById(R.id.ll_jizhuangxiang);
		ItemTasksofCar$txt_forcerType = (TextView) view
				.findViewById(R.id.ItemTasksofCar$txt_forcerType);
		ItemTasksofCar$txt_weight = (TextView) view
				.findViewById(R.id.ItemTasksofCar$txt_weight);
		tv_baoguan = (TextView) view.findViewById(R.id.tv_baoguan);

		rl_zhuanguan = (RelativeLayout) view.findViewById(R.id.rl_zhuan_guan);
		tv_zhuanguan = (TextView) view.findViewById(R.id.tv_zhuan_guan_di_zhi);
		tv_ling_dan_di_zhi = (TextView) view
				.findViewById(R.id.tv_ling_dan_di_zhi);
		tv_huan_dan_di_zhi = (TextView) view
				.findViewById(R.id.tv_huan_dan_di_zhi);
		tv_countprice = (TextView) view.findViewById(R.id.tv_countprice);
		tv_payment_type = (TextView) view.findViewById(R.id.tv_payment_type);
		tv_dai_dian_fei_yong = (TextView) view
				.findViewById(R.id.tv_dai_dian_fei_yong);
		iv_call = (ImageView) view.findViewById(R.id.iv_call);
		iv_im = (ImageView) view.findViewById(R.id.iv_im);
		tv_freight_detail = (TextView) view
				.findViewById(R.id.tv_freight_detail);
		// Hidden from the start; showData only ever hides this view again and never shows it.
		tv_freight_detail.setVisibility(View.GONE);
		tv_receive_operating_unit = (TextView) view
				.findViewById(R.id.tv_receive_operating_unit);
		tv_receive_operating_unit.setVisibility(View.GONE);
		tv_fei_yong_ming_xi = (TextView) view
				.findViewById(R.id.tv_fei_yong_ming_xi);

		tv_txt_remark = (TextView) view.findViewById(R.id.tv_txt_remark);

		tv_pt_vehicle_length = (TextView) view
				.findViewById(R.id.tv_pt_vehicle_length);
		rl_close_remark = (RelativeLayout) view
				.findViewById(R.id.rl_close_remark);
		tv_close_remark = (TextView) view.findViewById(R.id.tv_close_remark);
		linear_end = (LinearLayout) view.findViewById(R.id.linear_end);
		linear_start = (LinearLayout) view.findViewById(R.id.linear_start);
		tv_exception_pay_type = (TextView) view
				.findViewById(R.id.tv_exception_pay_type);

		layout_booking_no = (RelativeLayout) view
				.findViewById(R.id.layout_booking_no);
		layout_booking_no_line = view.findViewById(R.id.layout_booking_no_line);
		txt_booking_no = (TextView) view
				.findViewById(R.id.txt_booking_no);
		tv_booking_no = (TextView) view
				.findViewById(R.id.tv_booking_no);
		layout_dangerous = (LinearLayout) view
				.findViewById(R.id.layout_dangerous);
		img_arrive = (ImageView) view.findViewById(R.id.img_arrive);
		img_send = (ImageView) view.findViewById(R.id.img_send);
		layout_car_length = (RelativeLayout) view
				.findViewById(R.id.layout_car_length);
		layout_transport_type = (LinearLayout) view
				.findViewById(R.id.layout_transport_type);
		tv_transport_type = (TextView) view
				.findViewById(R.id.tv_transport_type);

		// An empty or failing image URI shows the launcher icon instead; images are cached in
		// memory and on disk, and EXIF orientation is applied.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();

		// The URL is read from list at tap time, not at bind time, so the viewer gets the bill
		// from the latest detail response.
		img_arrive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						SeeBigPhotoActivity.class);
				intent.putExtra("imageUrl", list.getArriveBill());
				startActivity(intent);
			}
		});
		img_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						SeeBigPhotoActivity.class);
				intent.putExtra("imageUrl", list.getUnloadBill());
				startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * Runs only when the detail result is 0. It fills header text, then times, node totals,
	 * addresses, the container or ordinary section, price, remark, transit and cancel rows, and
	 * finally attaches the call, chat and fee listeners.
	 */
	@SuppressLint("InflateParams") public void showData() {
		// The literal text "null" is treated like an empty value. When the number is missing, the
		// row keeps the visibility set in the layout.
		if (list.getBookingNumber() != null && !list.getBookingNumber().equals("")
				&& !list.getBookingNumber().equals("null")) {
			layout_booking_no.setVisibility(View.VISIBLE);
			layout_booking_no_line.setVisibility(View.VISIBLE);
			tv_booking_no.setText(list.getBookingNumber());
			// Orders whose normal type contains 自备柜 label this number with the working-number
			// string instead of the booking-number string.
			if(!TextUtils.isEmpty(list.getNormalType()) && list.getNormalType().contains("自备柜")){
				txt_booking_no.setText(R.string.taskofcar_working_no);
			}else {
				txt_booking_no.setText(R.string.taskofcar_booking_no);
			}
		}

		tv_order_no.setText(list.getOrderId());
		tv_publish_time.setText(TimeUtil.getDateFromChinese(list
				.getCreateTime()));
		tv_transport_company.setText(list.getCompanyName());
		tv_telephone.setText(list.getRealName() + "\t" + list.getMobile());

		// Both times are formatted up front. execute is written after the branch in every case,
		// but send is used only by the category "2" branch.
		String execute = TimeUtil.getDateFromChinese(list.getArriveTime());
		String send = TimeUtil.getDateFromChinese(list.getUnloadTime());
		// Category "2" shows pickup and delivery times, the dangerous-goods block with both bill
		// images, and hides the car length row.
		if (list.getOrderCategory() != null
				&& list.getOrderCategory().equals("2")) {
			txt_execute_time.setText("提货时间");
			layout_send_time.setVisibility(View.VISIBLE);
			txt_send_time.setText("送货时间");
			tv_send_time.setText(send);
			layout_dangerous.setVisibility(View.VISIBLE);
			layout_car_length.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(list.getArriveBill(),
					img_arrive, options);
			ImageLoader.getInstance().displayImage(list.getUnloadBill(),
					img_send, options);
		} else if (!TextUtils.isEmpty(list.getNormalType()) && list.getNormalType().contains("自备柜")) {
			txt_execute_time.setText("装货时间");
			layout_send_time.setVisibility(View.VISIBLE);
			txt_send_time.setText("卸货时间");
			layout_dangerous.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(list.getCutoffTime())){
				try {
					// With a comma, characters 0–3, 4–5 and 6–7 become year, month and day, and
					// the four characters after index 8 follow unchanged. Without a comma,
					// characters 8–9 and 10–11 are joined as hour:minute.
					if(list.getCutoffTime().contains(",")){
						String cutOfTime = list.getCutoffTime();
						tv_send_time.setText(cutOfTime.subSequence(0, 4)+"年"+cutOfTime.substring(4,6)+"月"+cutOfTime.substring(6,8)+"日 "+ cutOfTime.substring(9,13));
					}else{
						String cutOfTime = list.getCutoffTime();
						tv_send_time.setText(cutOfTime.subSequence(0, 4)+"年"+cutOfTime.substring(4,6)+"月"+cutOfTime.substring(6,8)+"日 "+ cutOfTime.substring(8,10)+":"+cutOfTime.substring(10,12));
					}
				} catch (Exception e) {
					tv_send_time.setText(list.getCutoffTime());
				}
			}
		} else {
			txt_execute_time.setText("到厂时间");
			layout_send_time.setVisibility(View.GONE);
			layout_dangerous.setVisibility(View.GONE);
		}
		tv_execute_time.setText(execute);

		// For each field, the last node with a non-empty value wins. For example, seal values
		// "S1", "" and "S2" in that order display "S2"; an empty node list leaves all four as 暂无.
		List<NodeDatas> nodeDatas = list.getNodeDatas();
		String str_code = "", weight_empty = "", str_seal_no = "";
		String total_heavy = "";
		for (int i = 0; i < nodeDatas.size(); i++) {
			NodeDatas nodeData = nodeDatas.get(i);
			if (nodeData.getSealNo() != null
					&& !nodeData.getSealNo().equals("")) {
				str_seal_no = nodeData.getSealNo();
			}
			if (nodeData.getCabinetNo() != null
					&& !nodeData.getCabinetNo().equals("")) {
				str_code = nodeData.getCabinetNo();
			}
			if (nodeData.getEmptyHeavy() != null
					&& !nodeData.getEmptyHeavy().equals("")) {
				weight_empty = nodeData.getEmptyHeavy();
			}
			if (nodeData.getCabinetHeavy() != null
					&& !nodeData.getCabinetHeavy().equals("")) {
				total_heavy = nodeData.getCabinetHeavy();
			}
		}
		// Empty values show 暂无. Weights get a "KG" suffix, so "1200" displays "1200KG".
		ItemTasksofCar$txt_forcerCode.setText(str_code.equals("") ? "暂无"
				: str_code);
		tv_seal_number_value.setText(str_seal_no.equals("") ? "暂无"
				: str_seal_no);
		ItemTasksofCar$txt_weight_empty
				.setText(weight_empty.equals("") ? "暂无" : weight_empty + "KG");
		txt_total_heavy.setText(total_heavy.equals("") ? "暂无" : total_heavy
				+ "KG");

		// Fills the exception pay row from list's getExceptionPay text; see formatExceptionPayType
		// for how the text is reduced.
		showExceptionPayType(tv_exception_pay_type, list);

		String goodsAddress[] = list.getGoodsAddress();// 装货地址
		String unloadAddress[] = list.getUnloadAddress();// 卸货地址
		String extractAddress = list.getExtractAddress();
		String returnAddress = list.getReturnAddress();

		String bookAddress = list.getBookAddress(); // 领单地址
		String bookReturnAddress = list.getBookReturnAddress(); // 还单地址

		// Each "&&&" becomes two spaces, so "A&&&B" displays "A  B". Linkify then makes phone
		// numbers in the text tappable, and a null or empty result shows 无.
		if (bookAddress != null && bookAddress.replace("&&&", "  ") != null) {
			if (MethodUtil.isStringNotNull(bookAddress.replace("&&&", "  "))) {
				tv_ling_dan_di_zhi.setText(bookAddress.replace("&&&", "  "));
				Linkify.addLinks(tv_ling_dan_di_zhi, Linkify.PHONE_NUMBERS);
			} else {
				tv_ling_dan_di_zhi.setText("无");
			}
		} else {
			tv_ling_dan_di_zhi.setText("无");
		}
		if (bookReturnAddress != null
				&& bookReturnAddress.replace("&&&", "  ") != null) {
			if (MethodUtil.isStringNotNull(bookReturnAddress.replace("&&&",
					"  "))) {
				tv_huan_dan_di_zhi.setText(bookReturnAddress.replace("&&&",
						"  "));
				Linkify.addLinks(tv_huan_dan_di_zhi, Linkify.PHONE_NUMBERS);
			} else {
				tv_huan_dan_di_zhi.setText("无");
			}
		} else {
			tv_huan_dan_di_zhi.setText("无");
		}

		// Order type "0" fills the container section and hides the ordinary one; every other
		// value, including null, takes the ordinary branch.
		String orderType = list.getOrderType();

		if ("0".equalsIgnoreCase(orderType)) {
			ll_jizhuangxiang.setVisibility(View.VISIBLE);
			ll_putong.setVisibility(View.GONE);
			tv_txt_goods_name.setText("运输类型:");
			tv_goods_name.setText("集装箱发货");

			ItemTasksofCar$txt_forcerType.setText(list.getContainerType());
			ItemTasksofCar$txt_weight.setText(list.getWeight() + "吨");

			// "0" prefixes 进口 and "1" prefixes 出口; any other value adds no prefix before the
			// customs-clearance text from MethodUtil.
			String importExport = list.getImportExport();
			String importStr = "";
			if (MethodUtil.isStringNotNull(importExport)) {
				if ("0".equalsIgnoreCase(importExport)) {
					importStr = "进口";
				} else if ("1".equals(importExport)) {
					importStr = "出口";
				}
			}
			tv_baoguan.setText(importStr
					+ MethodUtil.getClearTransfer(list.getClearTransfer()));

			linear_cabinet.setVisibility(View.VISIBLE);
			linear_ordinary.setVisibility(View.GONE);
			// Address rows are cleared first, so a second showData call replaces the rows instead
			// of appending duplicates.
			linear_loading_address.removeAllViews();
			// One address is shown as is. Two or more each get a "•" prefix, and an empty array
			// adds no rows.
			if (goodsAddress != null && 1 == goodsAddress.length) {

				TextView address = (TextView) LayoutInflater.from(
						getActivity()).inflate(
						R.layout.layout_textview_address, null);
				address.setText(goodsAddress[0]);
				Linkify.addLinks(address, Linkify.PHONE_NUMBERS);
				linear_loading_address.addView(address);

			} else if (goodsAddress != null) {
				for (int i = 0; i < goodsAddress.length; i++) {
					TextView address = (TextView) LayoutInflater.from(
							getActivity()).inflate(
							R.layout.layout_textview_address, null);
					address.setText("•" + goodsAddress[i]);
					Linkify.addLinks(address, Linkify.PHONE_NUMBERS);
					linear_loading_address.addView(address);
				}

			}
			tv_extract_address.setText(extractAddress);

			tv_return_address.setText(returnAddress);
		} else {
            // Ordinary orders always show the transport-type row, which holds the raw normal type
            // text.
            layout_transport_type.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(list.getNormalType()) && list.getNormalType().contains("自备柜")){
				ll_jizhuangxiang.setVisibility(View.VISIBLE);
				ll_putong.setVisibility(View.GONE);
				ItemTasksofCar$txt_forcerType.setText(TextUtils.isEmpty(list
						.getContainerType()) ? "暂无" : list.getContainerType());
				ItemTasksofCar$txt_weight.setText(list.getWeight() + "吨");
				// Shows only the two characters at indexes 3 and 4 of the normal type; a shorter
				// string throws out of showData.
				tv_baoguan.setText(list
						.getNormalType().subSequence(3, 5));
			}else {
				ll_jizhuangxiang.setVisibility(View.GONE);
				ll_putong.setVisibility(View.VISIBLE);
				ItemTasksofCar$txt_weight_pt.setText(list.getWeight() + "吨");
				tv_pt_vehicle_length.setText(list.getVehicleLength() + "米");
			}
			tv_transport_type.setText(list.getNormalType());

			tv_txt_goods_name.setText("货物名称:");
			// Dangerous orders (category "2") append goods category and level to the name, each
			// separated by two tabs.
			boolean isDangerous = list.getOrderCategory() != null
					&& list.getOrderCategory().equals("2");
			tv_goods_name
					.setText(isDangerous ? list.getName() + "\t\t"
							+ list.getGoodsCategory() + "\t\t"
							+ list.getGoodsLevel() : list.getName());

			linear_ordinary.setVisibility(View.VISIBLE);
			linear_cabinet.setVisibility(View.GONE);
			// Both address lists are cleared before refilling, for the same reason as the
			// container branch. Loading addresses go to linear_start and unload addresses to
			// linear_end, with the same one-versus-many bullet rule.
			linear_start.removeAllViews();
			linear_end.removeAllViews();
			if (goodsAddress != null) {
				if (goodsAddress.length == 1) {
					TextView address = (TextView) LayoutInflater.from(
							getActivity()).inflate(
							R.layout.layout_textview_address, null);
					address.setText(goodsAddress[0]);
					Linkify.addLinks(address, Linkify.PHONE_NUMBERS);
					linear_start.addView(address);
				} else {
					for (int i = 0; i < goodsAddress.length; i++) {
						TextView address = (TextView) LayoutInflater.from(
								getActivity()).inflate(
								R.layout.layout_textview_address, null);
						address.setText("•" + goodsAddress[i]);
						Linkify.addLinks(address, Linkify.PHONE_NUMBERS);
						linear_start.addView(address);
					}
				}
			}

			if (unloadAddress != null) {
				if (unloadAddress.length == 1) {
					TextView address = (TextView) LayoutInflater.from(
							getActivity()).inflate(
							R.layout.layout_textview_address, null);
					address.setText(unloadAddress[0]);
					Linkify.addLinks(address, Linkify.PHONE_NUMBERS);
					linear_end.addView(address);
				} else {
					for (int i = 0; i < unloadAddress.length; i++) {
						TextView address = (TextView) LayoutInflater.from(
								getActivity()).inflate(
								R.layout.layout_textview_address, null);
						address.setText("•" + unloadAddress[i]);
						Linkify.addLinks(address, Linkify.PHONE_NUMBERS);
						linear_end.addView(address);
					}
				}
			}

		}

	
		
		// "0.00" always gives two decimals with a leading zero: 1234.5 becomes "1234.50"
		// and 0.5 becomes "0.50".
		DecimalFormat df = new DecimalFormat("0.00");
		// Pay type "2" shows the agreement text in both rows and skips the price type entirely.
		String payType = list.getPayType();
		if(MethodUtil.isStringNotNull(payType) && "2".equalsIgnoreCase(payType)){
			tv_countprice.setText("以协议内容为准");
			tv_payment_type.setText("协议结算");
		}else{
			String priceType = list.getPriceType();
			// Price type "0" shows a fixed price formatted with df, so "1234.5" displays
			// "¥1234.50元", and an empty price displays "¥0.00元". Any other price type shows the
			// inquiry text.
			if ("0".equalsIgnoreCase(priceType)) {
				tv_payment_type.setText("定价");
				if (MethodUtil.isStringNotNull(list.getPrice())) {
					tv_countprice.setText("¥"
							+ df.format(Double.parseDouble(list.getPrice()))
							+ "元");
				} else {
					tv_countprice.setText("¥0.00元");
				}
			} else {
				tv_payment_type.setText("询价");
				tv_countprice.setText("询价中");
			}
		}
		// Category "2" overwrites the price text chosen above with its price, unless payType "2"
		// set the agreement text or the price is empty.
		if (list.getOrderCategory() != null
				&& list.getOrderCategory().equals("2")
				&& !"2".equalsIgnoreCase(payType)
				&& MethodUtil.isStringNotNull(list.getPrice())) {
			tv_countprice.setText("¥"
					+ df.format(Double.parseDouble(list.getPrice())) + "元");
		}

		// An empty remark shows 无 so the row never appears blank.
		if (MethodUtil.isStringNotNull(list.getRemark())) {
			tv_txt_remark.setText(list.getRemark());
		} else {
			tv_txt_remark.setText("无");
		}

		// 显示转关信息
		showZhuanGuan();

		// 显示取消原因描述
		try {
			// Any exception from the cancel-remark logic hides that row, so the rest of showData
			// still runs.
			showOrderCloseRemark();
		} catch (Exception e1) {
			if (rl_close_remark != null) {
				rl_close_remark.setVisibility(View.GONE);
			}
			e1.printStackTrace();
		}

		// 拨打电话
		iv_call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String number = list.getMobile();

				if (MethodUtil.isStringNotNull(number)) {
					Intent intent = new Intent("android.intent.action.DIAL",
							Uri.parse("tel:" + number));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					getActivity().startActivity(intent);
				}

			}
		});

		// 聊天
		iv_im.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Opens a chat web view. The logged-in user is the sender, with the driver name
				// and picture from list; the order's user is the receiver, and the order id is
				// added as id.
				Intent advertiseIntent = new Intent(getActivity(),
						ChatActivityWebView.class);
				UserInfo userInfo = LoginUtil
						.getLoginUserInfo(TasksofCarFragmentOfOrderDetail.this
								.getActivity());

				StringBuffer url = new StringBuffer();

				// Both sides of this comparison are the same literal, so the first base address is
				// the one appended.
				if ("http://api.freight.example"
						.equalsIgnoreCase("http://api.freight.example")) {
					url.append("http://api.freight.example:6003/Im-Server/v1.0/app/plugin/simpleImChatWindow");
				} else {
					url.append("http://203.0.113.10:6003/Im-Server/v1.0/app/plugin/simpleImChatWindow");
				}

				// Names and picture URLs are URL-encoded so "&" or spaces in them stay inside
				// their parameter.
				url.append("?send_user_id=").append(userInfo.getUserId())
						.append("&send_user_name=")
						.append(Uri.encode(list.getDriverName()))
						.append("&send_user_ico=")
						.append(Uri.encode(list.getDriverPicture()))
						.append("&receive_user_id=").append(list.getUserId())
						.append("&receive_user_name=")
						.append(Uri.encode(list.getRealName())).append("&receive_user_ico=")
						.append(Uri.encode(list.getPicture())).append("&id=")
						.append(list.getOrderId()).append("&param=1");

				String webviewURL = "";
				try {
					// Re-decodes the URL bytes as UTF-8. If that throws, webviewURL stays empty
					// and the chat view gets an empty URL.
					webviewURL = new String(url.toString().getBytes(), "UTF-8");
					Log.i("test", "fragment中的url:" + webviewURL);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				String title = "与" + list.getRealName() + "聊天中";

				advertiseIntent.putExtra("key_web_view_url", webviewURL);
				advertiseIntent.putExtra("key_web_view_title", title);
				startActivity(advertiseIntent);
			}
		});

		// Hides the fee detail row when the order has no exception pay text; the row is already
		// hidden from onCreateView.
		if (list == null || !MethodUtil.isStringNotNull(list.getExceptionPay())) {
			tv_freight_detail.setVisibility(View.GONE);
		}

		tv_receive_operating_unit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the raw book addresses with their "&&&" separators intact, unlike the
				// text shown in the two address rows.
				Intent intent = new Intent(getActivity(), OperatingAddrActivity.class);
				intent.putExtra("bookAddress", list.getBookAddress());
				intent.putExtra("bookReturnAddress", list.getBookReturnAddress());
				startActivity(intent);
			}
		});
		tv_fei_yong_ming_xi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing until the fee response has stored a non-null list. Each entry
				// becomes "name:pay元<br/>", and the dialog receives the joined string.
				if(exceptionDetail != null && exceptionDetail.getDatas() != null){
					List<ExceptionPay> exceptionPayList = exceptionDetail.getDatas();
					StringBuilder dialogContent = new StringBuilder(exceptionPayList.size());
					for (int i = 0; i < exceptionPayList.size(); i++) {
						dialogContent.append(exceptionPayList.get(i).getExceptionName() + ":" + exceptionPayList.get(i).getExceptionPay() + "元<br/>");
					}
					DialogLibrary.showDialog((BaseActivity) getActivity(), "代垫费用", dialogContent.toString(), "确定");
				}
			}
		});
	}

	/**
	 * Empty text shows 无. If formatting throws, the unformatted string is shown instead.
	 */
	private void showExceptionPayType(TextView textView,
			ResultOutCarTaskList result) {
		String exceptionPayType = result.getExceptionPay();
		if (MethodUtil.isEmpty(exceptionPayType)) {
			textView.setText("无");
		} else {
			try {
				exceptionPayType = formatExceptionPayType(exceptionPayType);
			} catch (Exception e) {
				e.printStackTrace();
			}
			textView.setText(exceptionPayType);
		}
	}

	/**
	 * Splits on ";" into entries and on "," into fields, then keeps the second field of each
	 * entry, so "a,X;b,Y" returns "X,Y".
	 */
	private String formatExceptionPayType(String exceptionPayType)
			throws Exception {
		if (exceptionPayType == null) {
			return "";
		}
		String[] exceptionPayTypes = exceptionPayType.split(";");
		// String.split never returns null, so this branch does not run.
		if (exceptionPayTypes == null) {
			return "";
		}

		StringBuffer buffer = new StringBuffer();

		for (int i = 0; i < exceptionPayTypes.length; i++) {
			String[] temps = exceptionPayTypes[i].split(",");
			String temp = "";
			// Entries without a comma, or with an empty second field, are skipped.
			if (temps != null && temps.length > 1) {
				temp = temps[1];
			}
			if (MethodUtil.isStringNotNull(temp)) {
				buffer.append(temp + ",");
			}
		}
		// Drops the trailing comma. If no entry had a second field, the buffer is empty and this
		// throws; showExceptionPayType then shows the raw text.
		buffer.deleteCharAt(buffer.length() - 1);

		return buffer.toString();
	}

	/**
	 * 显示订单取消原因描述
	 * 
	 * @throws Exception
	 */
	private void showOrderCloseRemark() throws Exception {
		// Returns quietly if showData runs before the views or the data exist.
		if (list == null || tv_close_remark == null || rl_close_remark == null) {
			return;
		}

		String status = list.getStatus();
		String closeRemark = list.getCloseRemark();
		// An empty status hides the row even when a cancel remark is present.
		if (MethodUtil.isStringNotNull(status)) {

			// Statuses 997, 998 and 999 always show the row, and so does any non-empty remark. A
			// null remark shows as empty text.
			if ("997".equalsIgnoreCase(status)
					|| "998".equalsIgnoreCase(status)
					|| "999".equalsIgnoreCase(status)
					|| MethodUtil.isStringNotNull(closeRemark))
			{
				rl_close_remark.setVisibility(View.VISIBLE);
				tv_close_remark.setText(closeRemark == null ? "" : closeRemark);
			} else {
				rl_close_remark.setVisibility(View.GONE);
			}
		} else {
			rl_close_remark.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示转关信息
	 */
	private void showZhuanGuan() {
		// A null list or empty customs text hides the transit row.
		String customs = "";

		if (list != null) {
			customs = list.getCustoms();
		}

		if (MethodUtil.isStringNotNull(customs)) {
			rl_zhuanguan.setVisibility(View.VISIBLE);
			// When ifElecShut is 1, the plain text is replaced with HTML that appends a red marker
			// after the customs text.
			int ifElecShut = list.getIfElecShut();
			tv_zhuanguan.setText(customs);

			if (1 == ifElecShut) {
				tv_zhuanguan.setText(Html.fromHtml(customs
						+ " [<font color='red'>需要电子关锁</font>]"));
			}
		} else {
			rl_zhuanguan.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取我的货运订单详情
	 */
	private void getOrderDetail() {
		// On result 0 the response drives showData; any other result shows the response
		// description as a toast. noResponse does nothing.
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {
			
			@Override
			public void noResponse() {
				
			}
			
			// The fee request is started here rather than in callback, so it does not depend on
			// the detail result being 0.
			@Override
			public void finish() {
				getDaiDianFeiYong();
			}
			
			@Override
			public void callback(Object responseJson) {
				list = JSONUtil.parseToJavaBean(responseJson,
						ResultOutCarTaskList.class);
				switch (list.getResult()) {
				case 0:
					
					showData();
					
					break;
				default:
					MethodUtil.showToast(getActivity(), list.getDescription());
					break;
				}
			}
		});

		// Posts orderId to the detail endpoint using the host activity, which must be a
		// BaseActivity for the cast to succeed.
		mTask.requestDataByPostHttps((BaseActivity) getActivity(),
				"/AppApi/authen/order/getOrderDetail.json",
				RequestData.postGetOrderDetail(orderId));
	}

	/**
	 * 获取代垫费用
	 */
	private void getDaiDianFeiYong() {
		// Uses the same orderId payload builder as the detail request, but a different path.
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {
			
			@Override
			public void noResponse() {
				
			}
			
			@Override
			public void finish() {
				
			}
			
			@Override
			public void callback(Object responseJson) {
				// This parse result is discarded; only the second parse below is stored.
				JSONUtil.parseToJavaBean(responseJson,
						Object.class);
				exceptionDetail = JSONUtil.parseToJavaBean(responseJson,
						ExceptionDetail.class);
				switch (exceptionDetail.getResult()) {
				case 0:
					// A non-zero total shows the amount with "元" and the detail link; zero shows
					// 暂无信息 and hides the link.
					if (exceptionDetail.getTotalPay() != 0) {
						tv_fei_yong_ming_xi.setVisibility(View.VISIBLE);
						tv_dai_dian_fei_yong.setVisibility(View.VISIBLE);
						tv_dai_dian_fei_yong
								.setText(exceptionDetail.getTotalPay() + "元");
					} else {
						tv_fei_yong_ming_xi.setVisibility(View.GONE);
						tv_dai_dian_fei_yong.setVisibility(View.VISIBLE);
						tv_dai_dian_fei_yong.setText("暂无信息");
					}
					
					
					break;
				default:
					MethodUtil.showToast(getActivity(), list.getDescription());
					break;
				}
			}
		});
		// Also requires a BaseActivity host, like the detail request.
		mTask.requestDataByPostHttps((BaseActivity) getActivity(),
				"/AppApi/authen/order/getExceptionPayList.json",
				RequestData.postGetOrderDetail(orderId));
	}

}
