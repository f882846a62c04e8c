/*
 * Lists the user's bound bank cards, loaded by the base list fragment from the getUserBankList
 * endpoint with no extra parameters, and handles taps. When the host intent's "opertype" is
 * "cash", a tap returns the chosen card to the caller as a RESULT_OK result and closes the host.
 * Any other opertype opens BankCardDetailActivity for result through the host activity, so the
 * host's onActivityResult gets request code 1.
 */
package cn.com.welnetro.driver.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListFragmentInstance;
import cn.com.welnetro.driver.model.ResultUserBank;
import cn.com.welnetro.driver.util.MethodUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class BankCardSelectFragment extends BaseListFragmentInstance {

	/**
	 * Request code 1 must match the case that BankCardSelectActivity.onActivityResult handles.
	 */
	private int userbankREQ = 1;
	/** 操作类型，为"cash"时选中银行卡后返回提现页面 */
	private String opertype;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read from the host activity's intent, not from fragment arguments. It is null when the
		// extra is absent, which leads to the detail branch.
		opertype = getActivity().getIntent().getStringExtra("opertype");
		setHintEmptyStringResId(R.string.personal_center_nobindbandcard_txt);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected List<NameValuePair> getParams() {
		return new ArrayList<NameValuePair>();
	}

	@Override
	protected String getUrl() {
		return "/AppApi/authen/wallet/getUserBankList.json";
	}

	@Override
	protected void init() {
		// The new list is assigned to mList and handed to the adapter in the same expression, so
		// both share one list that the base class fills.
		mAdapter = new BankCardSelectAdapter((BaseActivity) getActivity(),
				mList = new ArrayList<Object>());
	}

	@Override
	protected void onItemClickForList(AdapterView<?> adapter, View v,
			int position, long id) {
		// The item is read back through the list's own adapter and cast to ResultUserBank, which
		// matches getItemClass.
		ResultUserBank userbank = (ResultUserBank)(adapter.getAdapter()).getItem(position);
		if(MethodUtil.isStringNotNull(opertype)&&"cash".equals(opertype)){
			Intent intent = new Intent(getActivity(), WithdrawsCashActivity.class);
			// The card goes into the extra named "userbank", the same key BankCardDetailActivity
			// and the cash flow read.
			intent.putExtra("userbank", userbank);
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
		}else{
			Intent intent = new Intent(getActivity(), BankCardDetailActivity.class);
			intent.putExtra("userbank", userbank);
			// The request is started on the activity rather than the fragment, so the result goes
			// to BankCardSelectActivity.onActivityResult.
			getActivity().startActivityForResult(intent,userbankREQ);
		}
	}

	@Override
	protected List<?> getLocalList(int tabPos, boolean isOnRefresh, int pageIndex) {
		// An empty list, so no local items are mixed with the server's data.
		return new ArrayList<Object>();
	}
	
	@Override
	public void refreshData() {
		getData();
	}
	
	@Override
	protected <T> Class<?> getItemClass() {
		return ResultUserBank.class;
	}
}
