/*
 * Shows the details of one vehicle order: it reads an orderId from the host activity's intent,
 * fetches the order over HTTPS and fills a detail layout from the result. onCreate starts
 * getOrderDetail, and onCreateView binds every view field. The detail callback stores the parsed
 * order in list and, when result is 0, calls showData, which renders the views and attaches the
 * click listeners. That request's finish starts getDaiDianFeiYong, which stores exceptionDetail
 * and hides the loading dialog shown when the first request was sent. showData and its helpers
 * read both list and the view fields that onCreateView assigns.
 */
package cn.com.welnetro.driver.tasksofcar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.microchat.ChatActivityWebView;
import cn.com.welnetro.driver.model.ExceptionDetail;
import cn.com.welnetro.driver.model.ExceptionPay;
import cn.com.welnetro.driver.model.ResultOutCarTaskList;
import cn.com.welnetro.driver.model.UserInfo;
import cn.com.welnetro.driver.util.DialogLibrary;
import cn.com.welnetro.driver.util.LoginUtil;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.TimeUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 车辆运单的订单详情页
 */
public class TasksofCarFragmentOfOrderDetail extends Fragment {

    private TextView tv_order_no; //订单编号

    private TextView tv_publish_time;//发布时间

    private TextView tv_transport_company;//运输公司
    private TextView tv_telephone; //电话
    private TextView tv_execute_time;//执行时间

    /**
     * Order parsed from the getOrderDetail response. It is null until that callback runs, and
     * showData, its helpers and every click listener read from it.
     */
    private ResultOutCarTaskList list;
    private LinearLayout linear_ordinary;
    private LinearLayout linear_cabinet;
    /**
     * Holds the start-address rows for container orders (orderType "0"). linear_start holds them
     * for all other orders.
     */
    private LinearLayout linear_loading_address;//出发地
    private LinearLayout linear_start;//出发地
    private LinearLayout linear_end;//目的地
    private TextView tv_extract_address;//提柜地
    private TextView tv_return_address;//还柜地

    private LinearLayout ll_jizhuangxiang;//集装箱类型和重量
    private LinearLayout ll_putong;//货物名称和重量

    private TextView txtForcerType;//集装箱类型
    private TextView txtWeight;//重量

    private TextView txtWeightPt;//重量 普通

    private TextView tv_countprice; //价格
    private TextView tv_dai_dian_fei_yong;//代垫费用
    private TextView tv_txt_goods_name;//货物名称标题
    private TextView tv_goods_name;//货物名称
    private TextView tv_pt_vehicle_length;//车长

    private TextView tv_baoguan; //报关

    private RelativeLayout rl_close_remark; //操作类型备注
    private TextView tv_close_remark;

    private RelativeLayout rl_zhuanguan; //转关地址
    private TextView tv_zhuanguan;

    private TextView tv_txt_remark; //备注

    private TextView tv_ling_dan_di_zhi;//司机领单地址
    private TextView tv_huan_dan_di_zhi;//司机还单地址

    private ImageView iv_call;//点击拨打电话
    private ImageView iv_im;//即时通讯

    private TextView tv_receive_operating_unit;//操作地址

    private TextView tv_fei_yong_ming_xi; //费用明细
    private TextView textview_ordermanager_start; //出发地地址
    private TextView textview_ordermanager_finish; //目的地地址

    private TextView tv_exception_pay_type;//代收款

    private TextView tv_freight_detail;//运费详情

    //代垫费用
    private ExceptionDetail exceptionDetail;

    /**
     * Read from the host activity's intent in onCreate and sent as the request parameter for both
     * the detail request and the fee-list request.
     */
    private String orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fetch starts only when the id passes isStringNotNull. Without an id no request is
        // sent, showData never runs and the views keep their layout defaults.
        orderId = getActivity().getIntent().getStringExtra("orderId");
        if (MethodUtil.isStringNotNull(orderId)) {
            getOrderDetail();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_order_detail_infor, container, false);

        tv_order_no = (TextView) view.findViewById(R.id.tv_order_no);
        tv_publish_time = (TextView) view.findViewById(R.id.tv_publish_time);
        tv_transport_company = (TextView) view.findViewById(R.id.tv_transport_company);
        tv_telephone = (TextView) view.findViewById(R.id.tv_telephone);
        tv_execute_time = (TextView) view.findViewById(R.id.tv_execute_time);
        linear_ordinary = (LinearLayout) view.findViewById(R.id.linear_ordinary);
        linear_cabinet = (LinearLayout) view.findViewById(R.id.linear_cabinet);
        linear_loading_address = (LinearLayout) view.findViewById(R.id.linear_loading_address);
        tv_extract_address = (TextView) view.findViewById(R.id.tv_cabinet_address);
        tv_return_address = (TextView) view.findViewById(R.id.tv_return_address);
        tv_txt_goods_name = (TextView) view.findViewById(R.id.tv_txt_goods_name);
        tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
        ll_putong = (LinearLayout) view.findViewById(R.id.ll_putong);
        txtWeightPt = (TextView) view.findViewById(R.id.ItemTasksofCar$txt_weight_pt);
        ll_jizhuangxiang = (LinearLayout) view.findViewById(R.id.ll_jizhuangxiang);
        txtForcerType = (TextView) view.findViewById(R.id.ItemTasksofCar$txt_forcerType);
        txtWeight = (TextView) view.findViewById(R.id.ItemTasksofCar$txt_weight);
        tv_baoguan = (TextView) view.findViewById(R.id.tv_baoguan);
        rl_zhuanguan = (RelativeLayout) view.findViewById(R.id.rl_zhuan_guan);
        tv_zhuanguan = (TextView) view.findViewById(R.id.tv_zhuan_guan_di_zhi);
        tv_ling_dan_di_zhi = (TextView) view.findViewById(R.id.tv_ling_dan_di_zhi);
        tv_huan_dan_di_zhi = (TextView) view.findViewById(R.id.tv_huan_dan_di_zhi);
        tv_countprice = (TextView) view.findViewById(R.id.tv_countprice);
        tv_dai_dian_fei_yong = (TextView) view.findViewById(R.id.tv_dai_dian_fei_yong);
        iv_call = (ImageView) view.findViewById(R.id.iv_call);
        iv_im = (ImageView) view.findViewById(R.id.iv_im);

        // Both views start hidden. showData attaches a click listener to tv_receive_operating_unit
        // but does not change its visibility.
        tv_freight_detail = (TextView) view.findViewById(R.id.tv_freight_detail);
        tv_freight_detail.setVisibility(View.GONE);
        tv_receive_operating_unit = (TextView) view.findViewById(R.id.tv_receive_operating_unit);
        tv_receive_operating_unit.setVisibility(View.GONE);

        tv_fei_yong_ming_xi = (TextView) view.findViewById(R.id.tv_fei_yong_ming_xi);
        textview_ordermanager_start = (TextView) view.findViewById(R.id.textview_ordermanager_start);
        textview_ordermanager_finish = (TextView) view.findViewById(R.id.textview_ordermanager_finish);
        tv_txt_remark = (TextView) view.findViewById(R.id.tv_txt_remark);
        tv_pt_vehicle_length = (TextView) view.findViewById(R.id.tv_pt_vehicle_length);
        rl_close_remark = (RelativeLayout) view.findViewById(R.id.rl_close_remark);
        tv_close_remark = (TextView) view.findViewById(R.id.tv_close_remark);
        linear_end = (LinearLayout) view.findViewById(R.id.linear_end);
        linear_start = (LinearLayout) view.findViewById(R.id.linear_start);

        tv_exception_pay_type = (TextView) view.findViewById(R.id.tv_exception_pay_type);

        return view;
    }

    /**
     * Fills the views from list, choosing the container or ordinary layout by orderType, then sets
     * the call, chat, operating-address and fee-detail listeners. It requires a non-null list and
     * bound views, and it runs only from the detail callback when result is 0. Address containers
     * are emptied before rows are added, so a repeated call does not duplicate them.
     */
    public void showData() {

        tv_order_no.setText(list.getOrderId());
        tv_publish_time.setText(TimeUtil.getFormatDate("", list.getCreateTime()));

        tv_transport_company.setText(list.getCompanyName());
        // Contact name and mobile share one line, separated by a tab.
        tv_telephone.setText(list.getRealName() + "\t" + list.getMobile());

        String minDate = TimeUtil.getDateFromChinese(list.getArriveTime());
        String maxDate = TimeUtil.getDateFromChinese(list.getArriveTimeLatest());

        // Earliest and latest arrival times appear on two lines, each with its own label.
        tv_execute_time.setText("(最早)" + minDate + "\n(最晚)" + maxDate);

        //代收款
        showExceptionPayType(tv_exception_pay_type, list);

        String[] addressStarts = list.getGoodsAddress();
        String[] addressEnds = list.getUnloadAddress();

        String extractAddress = list.getExtractAddress();
        String returnAddress = list.getReturnAddress();

        String bookAddress = list.getBookAddress();
        String bookReturnAddress = list.getBookReturnAddress();

        // Each &&& separator becomes two spaces, so A&&&B shows as "A  B". A null or blank value
        // shows the placeholder 无. Linkify marks map addresses in the text as tappable links.
        if (bookAddress != null && bookAddress.replace("&&&", "  ") != null
                && MethodUtil.isStringNotNull(bookAddress.replace("&&&", "  "))) {
            tv_ling_dan_di_zhi.setText(bookAddress.replace("&&&", "  "));
            Linkify.addLinks(tv_ling_dan_di_zhi, Linkify.MAP_ADDRESSES);
        } else {
            tv_ling_dan_di_zhi.setText("无");
        }

        // The return address uses the same &&& replacement and 无 placeholder as the pickup address
        // above.
        if (bookReturnAddress != null && bookReturnAddress.replace("&&&", "  ") != null
                && MethodUtil.isStringNotNull(bookReturnAddress.replace("&&&", "  "))) {
            tv_huan_dan_di_zhi.setText(bookReturnAddress.replace("&&&", "  "));
            Linkify.addLinks(tv_huan_dan_di_zhi, Linkify.MAP_ADDRESSES);
        } else {
            tv_huan_dan_di_zhi.setText("无");
        }

        String orderType = list.getOrderType();
        // Only orderType "0" selects the container layout. Any other value, including null, takes
        // the ordinary branch, because equalsIgnoreCase is called on the constant.
        if ("0".equalsIgnoreCase(orderType)) { //集装箱订单

            ll_jizhuangxiang.setVisibility(View.VISIBLE);
            ll_putong.setVisibility(View.GONE);

            tv_txt_goods_name.setText("集装箱发货");
            txtForcerType.setText(list.getContainerType());
            txtWeight.setText(list.getWeight() + "吨");

            String importExport = list.getImportExport();
            String importStr = "";
            // importExport "0" gives the 进口 prefix and "1" gives 出口. Any other value, or an empty
            // one, leaves the prefix empty before the getClearTransfer text is appended.
            if (MethodUtil.isStringNotNull(importExport)) {
                if ("0".equalsIgnoreCase(importExport)) {
                    importStr = "进口";
                } else if ("1".equals(importExport)) {
                    importStr = "出口";
                }
            }

            tv_baoguan.setText(importStr + MethodUtil.getClearTransfer(list.getClearTransfer()));

            linear_cabinet.setVisibility(View.VISIBLE);
            linear_ordinary.setVisibility(View.GONE);
            // Clears rows added by an earlier showData call before the new ones are inflated.
            linear_loading_address.removeAllViews();

            // A single address is shown as it is, while several get a bullet each, so ["A","B"]
            // becomes rows "•A" and "•B". An empty array runs the loop zero times, and a null
            // array adds nothing because the loop condition checks it.
            if (addressStarts != null && 1 == addressStarts.length) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_textview_address, null);
                tv.setText(addressStarts[0]);
                Linkify.addLinks(tv, Linkify.MAP_ADDRESSES);
                linear_loading_address.addView(tv);
            } else {
                for (int i = 0; addressStarts != null && i < addressStarts.length; i++) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_textview_address, null);
                    tv.setText("•" + addressStarts[i]);
                    Linkify.addLinks(tv, Linkify.MAP_ADDRESSES);
                    linear_loading_address.addView(tv);
                }
            }

            tv_extract_address.setText(extractAddress);
            tv_return_address.setText(returnAddress);
        } else { //非集装箱订单
            ll_jizhuangxiang.setVisibility(View.GONE);
            ll_putong.setVisibility(View.VISIBLE);

            tv_txt_goods_name.setText("货物名称:");
            tv_goods_name.setText( list.getName() );
            txtWeightPt.setText(list.getWeight() + "吨");
            tv_pt_vehicle_length.setText(list.getVehicleLength() + "米");

            linear_ordinary.setVisibility(View.VISIBLE);
            linear_cabinet.setVisibility(View.GONE);

            // Both address containers are emptied first so repeated calls do not stack rows.
            linear_start.removeAllViews();
            linear_end.removeAllViews();
            // Same rule as the container branch: one address has no bullet, several are each
            // prefixed with •, and null adds nothing.
            if (addressStarts != null) {
                if (addressStarts.length == 1) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_textview_address, null);
                    tv.setText( addressStarts[0]);
                    Linkify.addLinks(tv, Linkify.MAP_ADDRESSES);
                    linear_start.addView(tv);
                } else {
                    for (int i = 0; i < addressStarts.length; i++) {
                        TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_textview_address, null);
                        tv.setText( "•" + addressStarts[i]);
                        Linkify.addLinks(tv, Linkify.MAP_ADDRESSES);
                        linear_start.addView(tv);
                    }
                }
            }

            // Destination addresses follow the same one-or-many bullet rule.
            if (addressEnds != null) {
                if (addressEnds.length == 1) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_textview_address, null);
                    tv.setText( addressEnds[0]);
                    Linkify.addLinks(tv, Linkify.MAP_ADDRESSES);
                    linear_end.addView(tv);
                } else {
                    for (int i = 0; i < addressEnds.length; i++) {
                        TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_textview_address, null);
                        tv.setText( "•" + addressEnds[i]);
                        Linkify.addLinks(tv, Linkify.MAP_ADDRESSES);
                        linear_end.addView(tv);
                    }
                }
            }
        }

        // payType "2" shows the agreement text no matter what the price type is. Otherwise
        // priceType "0" shows the price, or "0.00" when it is blank, and any other priceType,
        // including null, shows the inquiry text 询价中.
        String payType = list.getPayType();
        if (MethodUtil.isStringNotNull(payType) && "2".equalsIgnoreCase(payType)) {
            tv_countprice.setText("以协议内容为准");
        } else {
            String type = list.getPriceType();
            if ("0".equalsIgnoreCase(type)) {
                if (MethodUtil.isStringNotNull(list.getPrice())) {
                    tv_countprice.setText(list.getPrice());
                } else {
                    tv_countprice.setText("0.00");
                }
            } else {
                tv_countprice.setText("询价中");
            }
        }

        // A blank remark shows the 无 placeholder.
        if (MethodUtil.isStringNotNull(list.getRemark())) {
            tv_txt_remark.setText(list.getRemark());
        } else {
            tv_txt_remark.setText("无");
        }

        showZhuanGuan();

        // showOrderCloseRemark declares Exception. Catching it here hides the close-remark row and
        // lets the listener setup below still run.
        try {
            showOrderCloseRemark();
        } catch (Exception e1) {
            if (rl_close_remark != null) {
                rl_close_remark.setVisibility(View.GONE);
            }
            e1.printStackTrace();
        }

        //拨打运输公司电话
        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from list when the user taps, not when the listener is set.
                // ACTION_DIAL only opens the dialer with the number filled in, so nothing is
                // called until the user confirms. A blank number does nothing.
                String number = list.getMobile();
                if (MethodUtil.isStringNotNull(number)) {
                    Intent intent = new Intent("android.intent.action.DIAL",
                            Uri.parse("tel:" + number));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                }
            }
        });

        //运输公司聊天入口
        iv_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the in-app chat page, passing it a URL built from the logged-in user and
                // this order's parties.
                Intent advertiseIntent = new Intent(getActivity(),
                        ChatActivityWebView.class);
                UserInfo userInfo = LoginUtil.getLoginUserInfo(getActivity());
                StringBuffer url = new StringBuffer();
                if ("http://api.example".equalsIgnoreCase("http://api.example")) {
                    url.append("http://api.example:6003/" + "Im-Server/v1.0/app/plugin/simpleImChatWindow");
                } else {
                    url.append("http://203.0.113.10:6003/" + "Im-Server/v1.0/app/plugin/simpleImChatWindow");
                }

                // Names and picture URLs are URL-encoded in the query. The sender is the logged-in
                // user, shown with the driver's name and picture. The receiver is the order's
                // user.
                url.append("?send_user_id=").append(userInfo.getUserId());
                url.append("&send_user_name=").append(encodeParam(list.getDriverName()));
                url.append("&send_user_ico=").append(encodeParam(list.getDriverPicture()));
                // User ids and the order id are appended as they are. Only names and picture URLs
                // go through encodeParam.
                url.append("&receive_user_id=").append(list.getUserId());
                url.append("&receive_user_name=").append(encodeParam(list.getRealName()));
                url.append("&receive_user_ico=").append(encodeParam(list.getPicture()));
                url.append("&id=").append(list.getOrderId());
                url.append("&param=1");

                String webviewURL = "";
                try {
                    // Encodes with the platform default charset and decodes as UTF-8. The encoded
                    // query parts are ASCII, so they pass through unchanged. If the charset were
                    // rejected, webviewURL would stay empty and the chat page would get an empty
                    // URL.
                    webviewURL = new String(url.toString().getBytes(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // The title names the order's contact, taken from getRealName.
                String title = "与" + list.getRealName() + "聊天中";
                advertiseIntent.putExtra("key_web_view_url", webviewURL);
                advertiseIntent.putExtra("key_web_view_title", title);
                startActivity(advertiseIntent);
            }
        });

        // Hides the freight detail when the order has no exceptionPay text.
        if (list == null || !MethodUtil.isStringNotNull(list.getExceptionPay())) {
            tv_freight_detail.setVisibility(View.GONE);
        }

        tv_receive_operating_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw stored addresses, still containing their &&& separators, to
                // OperatingAddrActivity.
                Intent intent = new Intent(getActivity(), OperatingAddrActivity.class);
                intent.putExtra("bookAddress", list.getBookAddress());
                intent.putExtra("bookReturnAddress", list.getBookReturnAddress());
                startActivity(intent);
            }
        });

        tv_fei_yong_ming_xi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until getDaiDianFeiYong has stored an exceptionDetail with data.
                // Each fee becomes a name:amount line ended by <br/>, so two fees give
                // "A:10<br/>B:5<br/>", and the dialog renders the result as HTML.
                if (exceptionDetail != null && exceptionDetail.getDatas() != null) {
                    List<ExceptionPay> exceptionPays = exceptionDetail.getDatas();
                    StringBuilder sb = new StringBuilder(exceptionPays.size());
                    for (int i = 0; i < exceptionPays.size(); i++) {
                        sb.append(exceptionPays.get(i).getExceptionName() + ":" + exceptionPays.get(i).getExceptionPay() + "<br/>");
                    }
                    DialogLibrary.showDialog((BaseActivity) getActivity(), "代垫费用", sb.toString(), "确定");
                }
            }
        });

    }

    /**
     * String.valueOf turns a null argument into the text "null", and that text is encoded and
     * sent. On UnsupportedEncodingException the value is returned unencoded.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * A null or empty exceptionPay shows 无. Otherwise the formatted list is shown, and if
     * formatting throws, the raw string is shown instead.
     */
    private void showExceptionPayType(TextView tvDgk, ResultOutCarTaskList list) {
        String exceptionPayType = list.getExceptionPay();
        if (MethodUtil.isEmpty(exceptionPayType)) {
            tvDgk.setText("无");
        } else {
            String type = "";
            try {
                type = formatExceptionPayType(exceptionPayType);
            } catch (Exception e) {
                type = exceptionPayType;
                e.printStackTrace();
            }
            tvDgk.setText(type);
        }
    }

    /**
     * Splits the value on ";" into entries, then each entry on ",", keeps the second field when
     * present, and joins the kept fields with commas. For example "a,X;b,Y" gives "X,Y", and an
     * entry with no comma is skipped. If no entry yields a value, the buffer is empty,
     * deleteCharAt(-1) throws StringIndexOutOfBoundsException, and showExceptionPayType then falls
     * back to the raw text.
     */
    private String formatExceptionPayType(String exceptionPayType) throws Exception {
        if (exceptionPayType == null) {
            return "";
        }
        String[] tmpContactStr = exceptionPayType.split(";");
        String[] tmpContact;
        if (null != tmpContactStr) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < tmpContactStr.length; i++) {
                tmpContact = tmpContactStr[i].split(",");
                String str = "";
                if (null != tmpContact && tmpContact.length > 1) {
                    str = tmpContact[1];
                }

                if (MethodUtil.isStringNotNull(str)) {
                    sb.append(str + ",");
                }
            }
            //删除最后一个逗号
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
        return "";
    }


    /**
     * 展示订单取消说明信息
     */
    private void showOrderCloseRemark() throws Exception {
        // Returns without changes when the order or the row views are missing, leaving the row's
        // current visibility.
        if (list == null || tv_close_remark == null || rl_close_remark == null) {
            return;
        }
        String status = list.getStatus();
        String closeRemark = list.getCloseRemark();
        boolean visible = false;
        StringBuffer sb = new StringBuffer();
        // The row shows only when status is non-blank and either status is 997, 998 or 999 or
        // closeRemark is non-blank. So status "500" with remark "x" shows "x", status "998" with
        // no remark shows an empty row, and a blank status hides the row even when a remark
        // exists.
        if (MethodUtil.isStringNotNull(status)) {
            if ("997".equalsIgnoreCase(status)) {
                visible = true;
            } else if ("998".equalsIgnoreCase(status)) {
                visible = true;
            } else if ("999".equalsIgnoreCase(status)) {
                visible = true;
            } else {
                visible = false;
            }

            if (MethodUtil.isStringNotNull(closeRemark)) {
                visible = true;
            }
        } else {
            visible = false;
        }

        if (visible) {
            rl_close_remark.setVisibility(View.VISIBLE);
            // A null closeRemark becomes an empty string, so the text is never set to the word
            // null.
            sb.append(closeRemark == null ? "" : closeRemark);
            tv_close_remark.setText(sb.toString() + "");
        } else {
            rl_close_remark.setVisibility(View.GONE);
        }
    }

    /**
     * A non-blank customs address shows the row with that address. When getIfElecShut returns 1,
     * the plain text is replaced by HTML that appends a red bracketed note to the address.
     */
    private void showZhuanGuan() {

        String address = "";
        if (list != null) {
            address = list.getCustoms();
        }
        if (MethodUtil.isStringNotNull(address)) {
            rl_zhuanguan.setVisibility(View.VISIBLE);
            int ifElecShut = list.getIfElecShut();
            tv_zhuanguan.setText(address);
            if (1 == ifElecShut) {
                tv_zhuanguan.setText(Html.fromHtml(address + " [<font color='red'>需要电子关锁</font>]"));
            }
        } else {
            rl_zhuanguan.setVisibility(View.GONE);
        }
    }

    //订单详情
    private void getOrderDetail() {
        // The callback parses the response into list and calls showData when result is 0; any
        // other result shows a toast with the response's description. finish starts the fee-list
        // request, so the two requests run one after the other.
        RequestDao mTask = new RequestDao(new RequestCallbackDao() {
            @Override
            public void noResponse() {
            }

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
                        MethodUtil.showToast((BaseActivity) getActivity(),
                                list.getDescription());
                        break;
                }
            }
        });
        // The loading dialog is shown once the request has been sent. It is hidden in
        // getDaiDianFeiYong's finish, not here.
        mTask.requestDataByPostHttps((BaseActivity) getActivity(),
                "/AppApi/authen/order/getOrderDetail.json",
                RequestData.postGetOrderDetail(orderId));
        ((BaseActivity) getActivity()).showLoadingDialog(true);
    }

    //代垫费用详情
    private void getDaiDianFeiYong() {
        // Sends the same orderId parameters to the fee-list endpoint. When result is 0, totalPay
        // decides between the tappable fee-detail view and the plain 暂无信息 text.
        RequestDao mTask = new RequestDao(new RequestCallbackDao() {
            @Override
            public void noResponse() {
            }

            @Override
            public void finish() {
                // If the fragment is detached, getActivity() returns null and the hide call
                // throws. The catch stops that from escaping the callback.
                try {
                    ((BaseActivity) getActivity()).hideLoadingDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void callback(Object responseJson) {
                JSONUtil.parseToJavaBean(responseJson, Object.class);
                exceptionDetail = JSONUtil.parseToJavaBean(responseJson, ExceptionDetail.class);
                switch (exceptionDetail.getResult()) {

                    case 0:
                        // A nonzero totalPay shows the detail link that opens the fee dialog. Zero
                        // hides the link and shows the 暂无信息 text instead.
                        if (exceptionDetail.getTotalPay() != 0) {
                            tv_fei_yong_ming_xi.setVisibility(View.VISIBLE);
                            tv_dai_dian_fei_yong.setVisibility(View.GONE);
                        } else {
                            tv_fei_yong_ming_xi.setVisibility(View.GONE);
                            tv_dai_dian_fei_yong.setVisibility(View.VISIBLE);
                            tv_dai_dian_fei_yong.setText("暂无信息");
                        }
                        break;
                    default:
                        MethodUtil.showToast((BaseActivity) getActivity(),
                                list.getDescription());
                        break;
                }
            }
        });
        mTask.requestDataByPostHttps((BaseActivity) getActivity(),
                "/AppApi/authen/order/getExceptionPayList.json",
                RequestData.postGetOrderDetail(orderId));
    }
}
