/*
 * Drives the wallet screens from the personal centre against the test server: the balance and
 * bonus on the wallet, the deposit history before and after its dropdown filter, and the points
 * list. Each row is flattened to a "title amount" string so that a whole list, in screen order, is
 * checked in one assertion.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.model.ResultWalletGetBalanceDetailList;
import cn.com.welnetro.driver.model.ResultWalletGetIntegralDetailList;

import static cn.com.welnetro.driver.activity.WalletSteps.*;
import static org.junit.Assert.*;

public class MyWalletActivityTest extends AppTest {

	@Test
	public void walletShowsBalanceDepositHistoryWithItsFilterAndPoints() throws Exception {
		PersonalCenterActivity center = center(server);
		MyWalletActivity wallet = open(center, R.id.llyt_blance, MyWalletActivity.class);
		assertEquals("￥1280.50", wallet.tv_balance.getText().toString());
		assertEquals("￥500.00", wallet.tv_performance_gold.getText().toString());

		Activity history = open(wallet, R.id.tv_detail, PaymentDetailActivity.class);
		// Three entries show before the filter. Picking the dropdown's second entry leaves the two
		// newer rows and drops the 1000 deposit.
		assertEquals(Arrays.asList("提现 320", "运费结算 600.5", "充值 1000"), balanceRows(history));
		AccountSteps.click(history, R.id.LayoutCommonHeaderForChildActivity$img_right01);
		pickDropdown(1); // 最近七天
		assertEquals(Arrays.asList("提现 320", "运费结算 600.5"), balanceRows(history));

		Activity points = open(center, R.id.llyt_integral, PointsDetailActivity.class);
		List<String> rows = new ArrayList<>();
		for (Object o : items(points)) {
			ResultWalletGetIntegralDetailList p = (ResultWalletGetIntegralDetailList) o;
			// Points rows put the integral type between the title and the amount, e.g. "完成运单 2
			// 200".
			rows.add(p.getTitle() + " " + p.getIntegralType() + " " + p.getIntegralNum());
		}
		assertEquals(Arrays.asList("积分兑换 1 40", "完成运单 2 200", "注册奖励 0 100"), rows);
	}

	/**
	 * Reads every item of the screen's list as a balance entry. An item of any other type fails
	 * the cast.
	 */
	static List<String> balanceRows(Activity history) {
		List<String> rows = new ArrayList<>();
		for (Object o : items(history)) {
			ResultWalletGetBalanceDetailList e = (ResultWalletGetBalanceDetailList) o;
			rows.add(e.getTitle() + " " + e.getMoney());
		}
		return rows;
	}
}
