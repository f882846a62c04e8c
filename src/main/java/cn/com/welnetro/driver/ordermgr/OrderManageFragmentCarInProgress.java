/*
 * Shows a car owner's order list for one order type. The base list fragment is given a request
 * path, one orderType parameter and ResultOrderList as the item class, and init supplies the list
 * and adapter it fills. Tapping a row opens TasksofCarExecutionActivity for that order, and
 * refreshData reruns the base getData load.
 */
package cn.com.welnetro.driver.ordermgr;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListFragmentInstance;
import cn.com.welnetro.driver.model.ResultOrderList;
import cn.com.welnetro.driver.tasksofcar.TasksofCarExecutionActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 车主的订单管理的进行中的片段
 *
 */
public class OrderManageFragmentCarInProgress extends BaseListFragmentInstance {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the loading-hint string as the text the base list shows when it has no items.
        setHintEmptyStringResId(R.string.order_manage_loading_hint);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected List<NameValuePair> getParams() {
        List<NameValuePair> request = new ArrayList<NameValuePair>();
        // This single filter is the only request parameter; the value is sent as the string "2".
        request.add(new BasicNameValuePair("orderType", "2"));
        return request;
    }

    @Override
    protected String getUrl() {
        return "/AppApi/authen/order/getOrderList.json";
    }

    @Override
    protected void init() {
        mList = new ArrayList<ResultOrderList>();
        // The cast of getActivity() requires the host activity to be a BaseActivity, and the mList
        // cast holds because mList was just assigned an ArrayList.
        mAdapter = new OrderManageAdapter((BaseActivity) getActivity(), (ArrayList<ResultOrderList>) mList, 1/*车主的订单管理*/);
    }

    @Override
    protected void onItemClickForList(AdapterView<?> parent, View view, int position,
                                      long id) {
        // Reads the tapped item from the list view's own adapter by position rather than indexing
        // mList.
        ResultOrderList result = (ResultOrderList) ((Adapter) parent
                .getAdapter()).getItem(position);
        Intent intent = new Intent(getActivity(),
                TasksofCarExecutionActivity.class);
        // The target activity gets the tapped order's id under the key orderId, tagged with
        // pageType "order".
        intent.putExtra("pageType", "order");
        intent.putExtra("orderId", result.getOrderId());
        startActivity(intent);
    }

    @Override
    protected List<?> getLocalList(int tabPos, boolean isOnRefresh, int pageIndex) {
        // Returns a new empty list for every tab, refresh flag and page, so no orders come from
        // local storage.
        return new ArrayList<ResultOrderList>();
    }

    @Override
    public void refreshData() {
        getData();
    }

    @Override
    protected <T> Class<?> getItemClass() {
        return ResultOrderList.class;
    }

}
