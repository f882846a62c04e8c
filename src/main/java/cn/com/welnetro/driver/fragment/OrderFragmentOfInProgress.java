/*
 * Lists grabbed orders with status 0 from the searchGrabOrder endpoint, narrowed by an
 * order-source filter. onCreate seeds the filter from the inherited mOtherJSON, and getParams
 * re-reads it from the hosting activity before every request. The host must implement the
 * filterConditionHelper declared here; OrderFragmentOfConfirm casts its host to this same
 * interface. Rows use OrderGrabbedAdapter in mode 1 and taps do nothing. sendOrder posts one order
 * id to the sendOrder endpoint and reports the server's answer in a toast; it needs the host to be
 * a GrabbedActivity.
 */
package cn.com.welnetro.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.activity.GrabbedActivity;
import cn.com.welnetro.driver.adapter.OrderGrabbedAdapter;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListFragmentInstance;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.business.ResponseData;
import cn.com.welnetro.driver.model.ResultAllRegion;
import cn.com.welnetro.driver.model.ResultGrabOrder;
import cn.com.welnetro.driver.util.MethodUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明： 订单页-待跟进
 * 
 */
public class OrderFragmentOfInProgress extends BaseListFragmentInstance {

	/** 固定条件帮助接口 */
	public interface filterConditionHelper {
		/** 获取固定条件 */
		public String getOtherJSON();
	}

	/**
	 * Last order-source filter read. It stays null until a JSON source supplies it and keeps its
	 * old value when a later parse fails.
	 */
	private String orderFilter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			if (mOtherJSON != null) {
				JSONObject mOtherJson = new JSONObject(mOtherJSON);
				orderFilter = mOtherJson.optString("orderFilter");
			}
			// This call sits inside the try, so a malformed mOtherJSON also skips setting the
			// empty-list hint.
			setHintEmptyStringResId(R.string.order_manage_loading_hint);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected List<NameValuePair> getParams() {
		try {
			// Throws ClassCastException if the hosting activity does not implement
			// filterConditionHelper.
			filterConditionHelper filterConditionHelper = (filterConditionHelper) getActivity();
			JSONObject mOtherJson = new JSONObject(
					filterConditionHelper.getOtherJSON());
			// Overwrites the onCreate value on every request. optString yields an empty string for
			// a missing key. If parsing throws, the earlier value is kept.
			orderFilter = mOtherJson.optString("orderFilter");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		// Status 0 selects this tab's orders; OrderFragmentOfConfirm sends 1 to the same endpoint.
		request.add(new BasicNameValuePair("status", "0"));
		// 货主，中转商
		if (MethodUtil.isStringNotNull(orderFilter)) {
			// Example: {"orderFilter":"1"} sends status=0 and orderFilter=1. An empty filter drops
			// to the else branch and sends 0.
			request.add(new BasicNameValuePair("orderFilter", orderFilter));
		} else {
			// 订单来源(0-全部订单，1-货主发布，2-中转商，3-其他)
			request.add(new BasicNameValuePair("orderFilter", "0"));
		}
		return request;
	}

	@Override
	protected String getUrl() {
		return "/AppApi/authen/order/searchGrabOrder.json";
	}

	/**
	 * Adapter mode 1; the confirmed tab passes 2 to the same adapter class.
	 */
	@Override
	protected void init() {
		// 若Fragment有多个Tab，并且每个Tab的数据有详细的分类，则可传入Adapter的 tabPos 参数，后续便可以一夫当关万夫莫开.......
		mAdapter = new OrderGrabbedAdapter((BaseActivity) getActivity(),
				(ArrayList) (mList = new ArrayList<ResultGrabOrder>()), 1);
	}

	@Override
	protected void onItemClickForList(AdapterView<?> parent, View view,
			int position, long id) {
	}

	@Override
	protected List<?> getLocalList(int tabPos, boolean isOnRefresh,
			int pageIndex) {
		// No local cache; content comes only from the server.
		return new ArrayList<ResultGrabOrder>();
	}

	@Override
	public void refreshData() {
		getData();
	}

	@Override
	protected <T> Class<?> getItemClass() {
		return ResultGrabOrder.class;
	}

	/**
	 * Posts the order id in the body built by RequestData.postSendOrder. Nothing is returned; the
	 * outcome appears only as a toast from the callback.
	 */
	private void sendOrder(String orderid) {
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {

			@Override
			public void noResponse() {
			}

			@Override
			public void finish() {
			}

			@Override
			public void callback(Object responseJson) {
				// Casts the response to JSONObject and reads it with the region-list parser; only
				// its result code and description are used.
				JSONObject respJson = (JSONObject) responseJson;
				ResultAllRegion result = ResponseData
						.getAllRegionListResult(respJson);
				switch (result.getResult()) {
				// Result 0 counts as success. Any other code shows the server's description text
				// instead.
				case 0: {
					MethodUtil.showToast(getActivity(), "订单推送成功");
					break;
				}
				default: {
					MethodUtil.showToast(getActivity(), result.getDescription());
					break;
				}
				}
			}
		});
		// Casts the host to GrabbedActivity, so calling this from any other activity throws
		// ClassCastException.
		mTask.requestDataByPostHttps((GrabbedActivity) getActivity(),
				"/AppApi/authen/order/sendOrder.json",
				RequestData.postSendOrder(orderid));
	}

}
