/*
 * First grab-order tab, which loads orders with status 0 from searchGrabOrder.json through the
 * request cycle of BaseListFragmentInstance. getParams reads the current orderFilter from the host
 * activity's JSON through filterConditionHelper, so GrabbedActivity's dropdown controls what is
 * fetched. getLocalList returns an empty list, so every row comes from the server response and is
 * parsed as ResultGrabOrder. sendOrder posts one order id to sendOrder.json and reports the
 * outcome as a toast.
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

public class OrderFragmentOfInProgress extends BaseListFragmentInstance {

    /**
     * Filter value sent with each request; refreshed from the host JSON in getParams.
     */
    private String orderFilter;

    /**
     * Implemented by the host so both tabs read the same filter JSON.
     */
    public interface filterConditionHelper{
        String getOtherJSON();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // When mOtherJSON is null, orderFilter stays null until getParams runs.
            if (null != mOtherJSON) {
                // Example: {"orderFilter":1} yields "1", and a missing key yields an empty string.
                orderFilter = new JSONObject(mOtherJSON).optString("orderFilter");
            }
            // Inside the try, so a malformed mOtherJSON also skips setting the hint.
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
        // Always empty, so the list is filled only from the server response.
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
            // getActivity must implement filterConditionHelper or the cast throws. On a JSON parse
            // failure the earlier orderFilter is kept.
            orderFilter = new JSONObject(((filterConditionHelper) getActivity()).getOtherJSON()).optString("orderFilter");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        List<NameValuePair> request = new ArrayList<NameValuePair>();
        // Status 0 marks this tab's orders; the confirm tab sends 1.
        request.add(new BasicNameValuePair("status", "0"));
        // Example: after the third dropdown entry is picked, orderFilter is "2" and is sent as is;
        // with no filter, "0" is sent.
        if (MethodUtil.isStringNotNull(orderFilter)) {
            request.add(new BasicNameValuePair("orderFilter", orderFilter));
        } else {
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
        // Mode 1 is passed to OrderGrabbedAdapter; the confirm tab passes 2.
        mAdapter = new OrderGrabbedAdapter((BaseActivity) getActivity(), (ArrayList<ResultGrabOrder>) mList,1);
    }

    @Override
    protected <T> Class<?> getItemClass() {
        return ResultGrabOrder.class;
    }

    @Override
    public void refreshData() {
        // getData rebuilds the request, so a changed filter takes effect here.
        getData();
    }

    private void sendOrder(String orderid) {
        // noResponse and finish do nothing, so a missing response shows no message.
        RequestDao mTask = new RequestDao(new RequestCallbackDao() {

            @Override
            public void noResponse() {
            }

            @Override
            public void finish() {
            }

            @Override
            public void callback(Object responseJson) {
                JSONObject respJson = (JSONObject) responseJson;
                ResultAllRegion result = ResponseData
                        .getAllRegionListResult(respJson);
                // A result of 0 means success; any other code shows the description the server
                // returned.
                switch (result.getResult()) {
                    case 0:
                        MethodUtil.showToast(getActivity(),
                                "订单推送成功");
                        break;
                    default:
                        MethodUtil
                                .showToast(
                                        getActivity(),
                                        result.getDescription());
                        break;
                }

            }
        });
        // The host must be a GrabbedActivity for this cast to succeed.
        mTask.requestDataByPostHttps((GrabbedActivity) getActivity(),
                "/AppApi/authen/order/sendOrder.json",
                RequestData.postSendOrder(orderid));
    }

}
