/*
 * Loads the user's saved frequent routes from the server, shows them in a list and opens the edit
 * screen for the tapped route. The base list fragment drives loading through getUrl, getParams and
 * getItemClass. Rows go into the list that init hands to OftenRoadListAdapter. The edit screen is
 * started from the host activity, so its result returns to OrderSettingActivity, which then calls
 * refreshData here. The switch flag in each response is passed to that same activity.
 */
package cn.com.welnetro.driver.ordersetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListFragmentInstance;
import cn.com.welnetro.driver.model.ResultDatas;
import cn.com.welnetro.driver.model.UserOftenLine;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class OftenRoadListFragment extends BaseListFragmentInstance {
	
	/**
	 * Same value as OrderSettingActivity's REQ_DELROAD, which is the code that activity checks
	 * before refreshing this list.
	 */
	private int REQ_DELROAD = 2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setHintEmptyStringResId(R.string.oftenLine_loading_hint);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	

	@Override
	protected List<NameValuePair> getParams() {
		// The route list request sends no extra parameters.
		return new ArrayList<NameValuePair>();
	}
	
	@Override
	public void refreshData() {
		// Clears the loading count kept by the base class before getData starts a new fetch.
		clearLoadingCount();
		
		getData();
	}

	@Override
	protected String getUrl() {
		return "/AppApi/authen/system/getUserOftenLineList.json";
	}

	@Override
	protected void init() {
		// The same list instance is stored in mList and handed to the adapter.
		mAdapter = new OftenRoadListAdapter((BaseActivity)getActivity(), (mList = new ArrayList<UserOftenLine>()));
		
	}


	@Override
	protected void onItemClickForList(AdapterView<?> parent, View view,
			int position, long id) {
		UserOftenLine userOftenLine = (UserOftenLine)(parent.getAdapter().getItem(position));
		Intent intent = new Intent(getActivity(), EditOftenRoadActivity.class);
		intent.putExtra("userOftenLine", userOftenLine);
		// Started through the activity rather than the fragment, so onActivityResult runs in
		// OrderSettingActivity.
		getActivity().startActivityForResult(intent, REQ_DELROAD);
	}

	@Override
	protected List<?> getLocalList(int tabPos, boolean isOnRefresh, int pageIndex) {
		// Always returns an empty list, so no locally stored routes are offered.
		return new ArrayList<UserOftenLine>();	
	}

	@Override
	protected <T> Class<?> getItemClass() {
		return UserOftenLine.class;
	}
	
	public interface SearchConditionHelper {

		String getOtherJSON();

	}


	
	/**
	 * The cast means this fragment only works inside OrderSettingActivity; the response's switch
	 * value sets that activity's push toggle.
	 */
	@Override
	public void processResultDatas(ResultDatas resultDatas) {
		((OrderSettingActivity) getActivity()).setSwitchBtn(resultDatas.getSwitchBtn());
	}
}
