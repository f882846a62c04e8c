/*
 * Shows a list of UserOftenLine items fetched from the getUserOftenLineList endpoint with no extra
 * request parameters, rendered by an OftenRoadListAdapter over a fresh list that init also stores
 * in mList. Tapping a row opens AddOftenRoadActivity in edit mode for that row. processResultDatas
 * passes the response's switch flag to the hosting activity, so the host must be an
 * OrderSettingActivity.
 */
package cn.com.welnetro.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.activity.AddOftenRoadActivity;
import cn.com.welnetro.driver.activity.OrderSettingActivity;
import cn.com.welnetro.driver.adapter.OftenRoadListAdapter;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListFragmentInstance;
import cn.com.welnetro.driver.model.ResultDatas;
import cn.com.welnetro.driver.model.UserOftenLine;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 说明： 常跑路线清单页
 * 
 */
public class OftenRoadListFragment extends BaseListFragmentInstance {
	/**
	 * Request code for the edit screen opened from a row tap, so a result coming back with code 2
	 * can be matched to it.
	 */
	private int REQ_DELROAD = 2; // 添加、编辑、查看

	/** 固定条件帮助接口 */
	public interface SearchConditionHelper {
		/** 获取固定条件 */
		public String getOtherJSON();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHintEmptyStringResId(R.string.oftenLine_loading_hint);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected List<NameValuePair> getParams() {
		// No filter: the request carries an empty parameter list.
		return new ArrayList<NameValuePair>();
	}

	@Override
	public void refreshData() {
		// Resets the inherited loading counter before fetching again. The other list fragments in
		// this package call getData directly without it.
		clearLoadingCount();
		getData();
	}

	@Override
	protected String getUrl() {
		return "/AppApi/authen/system/getUserOftenLineList.json";
	}

	@Override
	protected void init() {
		// 若Fragment有多个Tab，并且每个Tab的数据有详细的分类，则可传入Adapter的 tabPos 参数，后续便可以一夫当关万夫莫开.......
		mAdapter = new OftenRoadListAdapter((BaseActivity) getActivity(),
				mList = new ArrayList<UserOftenLine>());
	}

	@Override
	protected void onItemClickForList(AdapterView<?> parent, View view,
			int position, long id) {
		// Takes the item from the list view's own adapter at the tapped position, not from mList.
		UserOftenLine item = (UserOftenLine) ((Adapter) parent.getAdapter())
				.getItem(position);
		Intent intent = new Intent(getActivity(), AddOftenRoadActivity.class);
		// The edit screen receives the whole route under userOftenLine and the mode string edit.
		intent.putExtra("userOftenLine", item);
		intent.putExtra("type", "edit");
		startActivityForResult(intent, REQ_DELROAD);
	}

	@Override
	protected List<?> getLocalList(int tabPos, boolean isOnRefresh,
			int pageIndex) {
		// No local cache: each call returns a new empty list, so rows come only from the server.
		return new ArrayList<UserOftenLine>();
	}

	@Override
	protected <T> Class<?> getItemClass() {
		return UserOftenLine.class;
	}

	/**
	 * Casts the host to OrderSettingActivity; hosting this fragment in any other activity throws
	 * ClassCastException when a result arrives.
	 */
	@Override
	public void processResultDatas(ResultDatas resultDatas) {
		((OrderSettingActivity) getActivity()).setSwitchBtn(resultDatas
				.getSwitchBtn());
	}

}
