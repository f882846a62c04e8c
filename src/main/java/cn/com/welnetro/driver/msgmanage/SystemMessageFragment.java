/*
 * Fetches the system message list through the base list fragment. getUrl gives the shared query
 * endpoint, getParams adds messageType "0", and getItemClass names MessageListInfo as the row
 * type. init builds the list and an adapter over it. refreshData lets a holder run getData again.
 */
package cn.com.welnetro.driver.msgmanage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListFragmentInstance;
import cn.com.welnetro.driver.model.MessageListInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SystemMessageFragment extends BaseListFragmentInstance implements RefreshFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHintEmptyStringResId(R.string.msg_data_empty_default);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected List<NameValuePair> getParams() {
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		// "0" matches FRAGMETN_TYPE_SYSTEM_MSG passed to the adapter in init.
		String messageType = "0";
		request.add(new BasicNameValuePair("messageType", messageType));
		return request;
	}

	@Override
	protected String getUrl() {
		return "/AppApi/authen/message/queryMessageList.json";
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void init() {
		// The list is created first because the adapter is handed this same instance.
		mList = new ArrayList<MessageListInfo>();
		mAdapter = new CommonMessageAdapter(((BaseActivity) getActivity()), (List<MessageListInfo>) mList, FRAGMETN_TYPE_SYSTEM_MSG, this);
	}

	@Override
	protected void onItemClickForList(AdapterView<?> parent, View view,
			int position, long id) {
	}
	

	@Override
	protected List<?> getLocalList(int tabPos, boolean isOnRefresh, int pageIndex) {
		// Nothing is cached locally: each call returns a new empty list for any tab, refresh flag
		// or page.
		return new ArrayList<MessageListInfo>();
	}

	@Override
	protected <T> Class<?> getItemClass() {
		return MessageListInfo.class;
	}

	@Override
	public void refreshData() {
		getData();
	}
}
