/*
 * Second grab-order tab, which loads orders with status 1 from searchGrabOrder.json.
 * BaseListFragmentInstance drives loading through getUrl, getParams, init and getItemClass;
 * getLocalList returns an empty list, so rows come only from the request. The filter is re-read
 * from the host activity's JSON on every getParams, so a refresh triggered after doSearch picks up
 * the new filter.
 */
package cn.com.welnetro.driver.grabbed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.welnetro.driver.R;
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

public class OrderFragmentOfConfirm extends BaseListFragmentInstance {

    /**
     * Set from mOtherJSON at creation and overwritten on each getParams.
     */
    private String orderFilter;
    public interface filterConfirmConditionHelper{
        String getOtherJSON();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A null mOtherJSON leaves orderFilter null.
            if (null != mOtherJSON) {
                // optString yields an empty string when the key is absent; for example,
                // {"orderFilter":3} gives "3".
                orderFilter = new JSONObject(mOtherJSON).optString("orderFilter");
            }
            // Sits inside the try, so the hint is not set if the JSON fails to parse.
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


    /* (non-Javadoc)
     * @see cn.com.welnetro.driver.base.BaseListFragmentInstance#onItemClickForList(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    protected void onItemClickForList(AdapterView<?> parent, View view,
                                      int position, long id) {

    }

    /* (non-Javadoc)
     * @see cn.com.welnetro.driver.base.BaseListFragmentInstance#getLocalList(int, boolean, int)
     */
    @Override
    protected List<?> getLocalList(int calledFromWhere, boolean showDialog, int tabPos) {
        // A new empty list on every call; nothing is cached locally.
        return new ArrayList<Object>();
    }

    /* (non-Javadoc)
     * @see cn.com.welnetro.driver.base.BaseListFragmentInstance#getUrl()
     */
    @Override
    protected String getUrl() {
        return (String) "/AppApi/authen/order/searchGrabOrder.json";
    }

    /* (non-Javadoc)
     * @see cn.com.welnetro.driver.base.BaseListFragmentInstance#getParams()
     */
    @Override
    protected List<NameValuePair> getParams() {

        try {
            // Casts the host to OrderFragmentOfInProgress.filterConditionHelper, which
            // GrabbedActivity implements. If parsing fails, the value from the last successful
            // read is kept.
            orderFilter = new JSONObject(((OrderFragmentOfInProgress.filterConditionHelper) getActivity()).getOtherJSON()).optString("orderFilter");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        List<NameValuePair> request = new ArrayList<NameValuePair>();
        // Status 1 separates this tab from the in-progress tab, which sends 0.
        request.add(new BasicNameValuePair("status", "1"));
        if (MethodUtil.isStringNotNull(orderFilter)) {
            request.add(new BasicNameValuePair("orderFilter", orderFilter));
        } else {
            // Without a filter value the request sends 0, the id of the first dropdown entry in
            // GrabbedActivity.
            request.add(new BasicNameValuePair("orderFilter", "0"));
        }

        return request;
    }

    /* (non-Javadoc)
     * @see cn.com.welnetro.driver.base.BaseListFragmentInstance#init()
     */
    @Override
    protected void init() {
        mList = new ArrayList<ResultGrabOrder>();
        // Mode 2 is passed to OrderGrabbedAdapter; the in-progress tab passes 1.
        mAdapter = new OrderGrabbedAdapter((BaseActivity) getActivity(), (ArrayList<ResultGrabOrder>) mList,2);
    }

    @Override
    protected <T> Class<?> getItemClass() {
        return ResultGrabOrder.class;
    }

    @Override
    public void refreshData() {
        // Reloads through the inherited getData, which rebuilds the parameters.
        getData();
    }

}
