/*
 * Lists system messages from the message-list endpoint, requested with messageType "0". The host
 * can toggle selection, change message status and mark messages read; each of these calls forwards
 * to CommonMessageAdapter. init builds the list and an adapter for type 0 that holds this
 * fragment. getParams and getUrl feed the base class's getData, and refreshList hands each result
 * to the adapter. The forwarding methods cast mAdapter, so they only work after init has run.
 */
package cn.com.welnetro.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.adapter.CommonMessageAdapter;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListFragmentInstance;
import cn.com.welnetro.driver.model.MessageListInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 系统消息
 * 
 */
public class SystemMessageFragment extends BaseListFragmentInstance implements
		RefreshFragment {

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
		// "0" matches FRAGMETN_TYPE_SYSTEM_MSG and the 0 passed to the adapter in init, so these
		// must change together.
		request.add(new BasicNameValuePair("messageType", "0"));
		return request;
	}

	/**
	 * @param hidden
	 *            true : hide ,false : show
	 */
	public void showSelect(boolean hidden) {
		if(hidden)
			((CommonMessageAdapter) mAdapter).hidden();
		else
			((CommonMessageAdapter) mAdapter).show();
	}

	/**
	 * The status string is passed to the adapter's modefyMsgStatus unchanged, with no check here.
	 */
	public void modifyMsgStatus(String status) {
		((CommonMessageAdapter) mAdapter).modefyMsgStatus(status);
	}

	/**
	 * The given messageType is forwarded as is; it is not checked against this fragment's own type
	 * 0.
	 */
	public void allReaded(String messageType) {
		((CommonMessageAdapter) mAdapter)
				.clearMsgNoReadStatus(messageType);
	}

	@Override
	protected String getUrl() {
		return "/AppApi/authen/message/queryMessageList.json";
	}

	@Override
	protected void init() {
		mList = new ArrayList<MessageListInfo>();

		// The adapter is given message type 0 and this fragment, which implements RefreshFragment.
		mAdapter = new CommonMessageAdapter((BaseActivity) getActivity(), mList,
				0,this);
	}

	/*
	 * 
	 * @see
	 * cn.com.welnetro.driver.base.BaseListFragmentInstance#onItemClickForList(
	 * android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	protected void onItemClickForList(AdapterView<?> parent, View view,
			int position, long id) {

	}

	@Override
	protected List<?> getLocalList(int tabPos, boolean isOnRefresh, int pageIndex) {
		// An empty list means no local cache, so its String element type has no effect.
		return new ArrayList<String>();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.com.welnetro.driver.fragment.RefreshFragment#refreshData()
	 */
	@Override
	public void refreshData() {
		// Reloads through getData without calling clearLoadingCount first.
		getData();
	}

	@Override
	protected <T> Class<?> getItemClass() {
		return MessageListInfo.class;
	}
	
    /*
     * (non-Javadoc)
     * @see cn.com.welnetro.driver.base.BaseListFragmentInstance#refreshList(java.util.List)
     */
	@Override
	protected void refreshList(List<?> list) {
		 
		((CommonMessageAdapter)mAdapter).refreshList(list);
	}

}
