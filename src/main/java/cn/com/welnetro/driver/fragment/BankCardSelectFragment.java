/*
 * Lists the user's bank cards, loaded from the wallet bank-list endpoint with no parameters.
 * Tapping a card does one of two things, chosen by the "opertype" extra on the hosting activity's
 * intent. In "cash" mode the chosen card is returned to the caller, which is a withdrawal flow. In
 * every other mode the card's detail screen is opened.
 */
package cn.com.welnetro.driver.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.welnetro.driver.activity.BankCardDetailActivity;
import cn.com.welnetro.driver.activity.WithdrawsCashActivity;
import cn.com.welnetro.driver.adapter.BankCardSelectAdapter;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListFragmentInstance;
import cn.com.welnetro.driver.model.ResultUserBank;
import cn.com.welnetro.driver.util.MethodUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 选择银行卡
 * 
 */
public class BankCardSelectFragment extends BaseListFragmentInstance {

	/**
	 * Request code used when opening the card-detail screen for a result.
	 */
	private int userbankREQ = 1;
	/**
	 * Mode string read once from the intent in onCreate and checked on every item tap.
	 */
	private String opertype;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Null when the extra is missing, which selects the detail-screen branch.
		opertype = getActivity().getIntent().getStringExtra("opertype");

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
		mAdapter = new BankCardSelectAdapter((BaseActivity) getActivity(),
				mList = new ArrayList<ResultUserBank>());
	}

	@Override
	protected void onItemClickForList(AdapterView<?> parent, View view,
			int position, long id) {

		// Reads the card from the list adapter by the tapped position.
		ResultUserBank userbank = (ResultUserBank) parent.getAdapter().getItem(
				position);

		// Only the exact value "cash" selects the return-to-caller branch.
		if (MethodUtil.isStringNotNull(opertype)
				&& "cash".equals(opertype)) {

			/* 选择银行卡后跳回提现页面 */
			Intent intent = new Intent(getActivity(),
					WithdrawsCashActivity.class);
			// The intent is not started; it only carries the chosen card back to the activity that
			// started this screen.
			intent.putExtra("userbank", userbank);
			// Sets RESULT_OK before finish so the caller receives the card in its result.
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
		} else {
			Intent intent = new Intent(getActivity(),
					BankCardDetailActivity.class);
			intent.putExtra("userbank", userbank);
			// Started from the activity, so the result for userbankREQ arrives in the activity's
			// onActivityResult, not in this fragment.
			getActivity().startActivityForResult(intent, userbankREQ);
		}
	}

	@Override
	protected List<?> getLocalList(int tabPos, boolean isOnRefresh, int pageIndex) {
		// No cached card list; rows come only from the server.
		return new ArrayList<ResultUserBank>();
	}

	@Override
	public void refreshData() {
		getData();

	}

	/**
	 * Model type each bank-card row is mapped to.
	 */
	@Override
	protected <T> Class<?> getItemClass() {
		return ResultUserBank.class;
	}
}
