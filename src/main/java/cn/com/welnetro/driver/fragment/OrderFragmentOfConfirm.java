/*
 * Lists grabbed orders with status 1 from the searchGrabOrder endpoint, filtered by an
 * order-source value. onCreate seeds the filter from the inherited mOtherJSON string. getParams
 * then re-reads it from the hosting activity's getOtherJSON before every request, so the
 * activity's latest value wins. The host must implement
 * OrderFragmentOfInProgress.filterConditionHelper, not the filterConfirmConditionHelper declared
 * here. Rows render through OrderGrabbedAdapter in mode 2, and taps do nothing.
 */
package cn.com.welnetro.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.adapter.OrderGrabbedAdapter;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListFragmentInstance;
import cn.com.welnetro.driver.model.ResultGrabOrder;
import cn.com.welnetro.driver.util.MethodUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明： 订单页-已成交
 * 
 */
public class OrderFragmentOfConfirm extends BaseListFragmentInstance {

	/** 固定条件帮助接口 */
	public interface filterConfirmConditionHelper {
		/** 获取固定条件 */
		public String getOtherJSON();
	}

	/**
	 * Last order-source filter read. It is null until a JSON source supplies it, and it keeps its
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
			// This call sits inside the try, so a malformed mOtherJSON skips the hint along with
			// the filter.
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
			// The cast uses the in-progress fragment's interface. A host that implements only
			// filterConfirmConditionHelper throws ClassCastException here.
			OrderFragmentOfInProgress.filterConditionHelper filterConditionHelper = (OrderFragmentOfInProgress.filterConditionHelper) getActivity();
			JSONObject mOtherJson = new JSONObject(
					filterConditionHelper.getOtherJSON());
			// optString gives an empty string when the key is absent, replacing any value seeded
			// in onCreate.
			orderFilter = mOtherJson.optString("orderFilter");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		// Status 1 is what separates this list from OrderFragmentOfInProgress, which sends 0 to
		// the same endpoint.
		request.add(new BasicNameValuePair("status", "1"));
		// 货主，中转商
		if (MethodUtil.isStringNotNull(orderFilter)) {
			// Example: host JSON {"orderFilter":"2"} produces status=1 and orderFilter=2. A
			// missing key falls to the else branch and sends 0.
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
	 * The adapter mode 2 is the only difference from the in-progress tab's setup, which passes 1.
	 */
	@Override
	protected void init() {
		// 若Fragment有多个Tab，并且每个Tab的数据有详细的分类，则可传入Adapter的 tabPos 参数，后续便可以一夫当关万夫莫开.......
		mAdapter = new OrderGrabbedAdapter((BaseActivity) getActivity(),
				(ArrayList) (mList = new ArrayList<ResultGrabOrder>()), 2);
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
	};

}
