/*
 * Lists transport messages from the same message-list endpoint as SystemMessageFragment, using
 * message type 2 instead of 0. init builds the list and a CommonMessageAdapter for type 2 that
 * holds this fragment. getParams sends messageType "2", and refreshList hands fetched results to
 * the adapter. refreshData calls getData again without resetting the loading count.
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

public class TransportMessageFragment extends BaseListFragmentInstance implements RefreshFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same empty-list hint as SystemMessageFragment.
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
        // "2" matches FRAGMETN_TYPE_TRANSPORT_MSG and the 2 passed to the adapter in init, so
        // these must change together.
        request.add(new BasicNameValuePair("messageType", "2"));
        return request;
    }

    @Override
    protected String getUrl() {
        return "/AppApi/authen/message/queryMessageList.json";
    }

    @Override
    protected void init() {
        mList = new ArrayList<MessageListInfo>();
        // The host must extend BaseActivity; this fragment is passed in as a RefreshFragment.
        mAdapter = new CommonMessageAdapter((BaseActivity) getActivity(), mList, 2, this);
    }

    @Override
    protected void onItemClickForList(AdapterView<?> parent, View view,
            int position, long id) {

    }

    @Override
    protected List<?> getLocalList(int tabPos, boolean isOnRefresh, int pageIndex) {
        // There is no local cache, so an empty list is always returned.
        return new ArrayList<String>();
    }

    /*
     * (non-Javadoc)
     * @see cn.com.welnetro.driver.fragment.RefreshFragment#refreshData()
     */
    @Override
    public void refreshData() {
        getData();
    }

    @Override
    protected <T> Class<?> getItemClass() {
        return MessageListInfo.class;
    }

    /**
     * New results go to the adapter's own refreshList instead of the base behaviour; the cast
     * assumes init installed a CommonMessageAdapter.
     */
    @Override
    protected void refreshList(List<?> list) {
        ((CommonMessageAdapter) mAdapter).refreshList(list);
    }
}
