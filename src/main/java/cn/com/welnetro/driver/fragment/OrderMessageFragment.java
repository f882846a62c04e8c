/*
 * Lists order messages. getParams requests messageType 1 from queryMessageList, and items parse as
 * MessageListInfo into a CommonMessageAdapter that also receives this fragment as its
 * RefreshFragment. The public methods let a host drive the adapter directly: toggle selection
 * controls, modify message status, or clear unread state. refreshList hands new data to the
 * adapter's own refreshList. Each of these methods casts mAdapter, so init must have run before
 * any of them is called.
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
 * 说明： 订单消息
 * 
 */
public class OrderMessageFragment extends BaseListFragmentInstance implements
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
		// 1-订单消息，2-系统消息
		request.add(new BasicNameValuePair("messageType", "1"));
		return request;
	}

	@Override
	protected String getUrl() {
		return "/AppApi/authen/message/queryMessageList.json";
	}

	/**
	 * Passes this fragment to the adapter as a RefreshFragment, together with type 1, the same
	 * message type getParams requests.
	 */
	@Override
	protected void init() {
		// 若Fragment有多个Tab，并且每个Tab的数据有详细的分类，则可传入Adapter的 tabPos 参数，后续便可以一夫当关万夫莫开.......
		mAdapter = new CommonMessageAdapter((BaseActivity) getActivity(),
				mList = new ArrayList<MessageListInfo>(), 1, this);
	}

	@Override
	protected void onItemClickForList(AdapterView<?> parent, View view,
			int position, long id) {

	}

	@Override
	protected List<?> getLocalList(int tabPos, boolean isOnRefresh,
			int pageIndex) {
		// No local cache; messages come only from the server.
		return new ArrayList<MessageListInfo>();
	}

	@Override
	public void refreshData() {
		getData();
	}

	@Override
	protected <T> Class<?> getItemClass() {
		return MessageListInfo.class;
	}

	/**
	 * true calls the adapter's hidden, false calls its show.
	 */
	public void showSelect(boolean isHidden) {
		if (isHidden) {
			((CommonMessageAdapter) mAdapter).hidden();
		} else {
			((CommonMessageAdapter) mAdapter).show();
		}
	}

	public void modifyMsgStatus(String msgType) {
		((CommonMessageAdapter) mAdapter).modefyMsgStatus(msgType);
	}

	/**
	 * The msgType argument is not read. The adapter is always given "1", the same message type
	 * getParams requests.
	 */
	public void allReaded(String msgType) {
		((CommonMessageAdapter) mAdapter).clearMsgNoReadStatus("1");
	}

	/**
	 * Routes incoming rows to the adapter's refreshList instead of the inherited handling.
	 */
	@Override
	protected void refreshList(List<?> list) {
		((CommonMessageAdapter) mAdapter).refreshList(list);
	}

}
