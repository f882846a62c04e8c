/*
 * Lists orders for the order-list endpoint, sending the fixed parameter orderType "5", and shows
 * them with CommentManageAdapter in mode 2. Loading, paging and empty display come from
 * BaseListFragmentInstance, and taps do nothing.
 */
package cn.com.welnetro.driver.personalcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListFragmentInstance;
import cn.com.welnetro.driver.model.ResultOrderList;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 已完成订单
 * @ClassName: CommentCompleteFragment
 */
public class CommentCompleteFragment extends BaseListFragmentInstance
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHintEmptyStringResId(R.string.order_manage_loading_hint);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected List<NameValuePair> getParams()
	{
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		// The value "5" is fixed, so each load and refresh asks for the same order type.
		request.add(new BasicNameValuePair("orderType", "5"));
		return request;
	}

	@Override
	protected String getUrl()
	{
		return "/AppApi/authen/order/getOrderList.json";
	}

	@Override
	protected void init()
	{
		// mList is created and handed to the adapter in one expression, so the base class and
		// adapter share it. The raw ArrayList cast matches the constructor's parameter type.
		mAdapter = new CommentManageAdapter((BaseActivity)getActivity(), (ArrayList) (mList = new ArrayList<Object>()),2);
	}

	@Override
	protected void onItemClickForList(AdapterView<?> adapter, View v, int position, long id)
	{
	}

	@Override
	protected List<?> getLocalList(int tabPos, boolean isOnRefresh, int pageIndex)
	{
		return new ArrayList<Object>();
	}

	@Override
	public void refreshData()
	{
		getData();
	}

	@Override
	protected <T> Class<?> getItemClass()
	{
		// Declares ResultOrderList as the item class for this list.
		return ResultOrderList.class;
	}
}
