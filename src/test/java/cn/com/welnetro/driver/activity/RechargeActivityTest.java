/*
 * Drives the recharge screen end to end against the test server. Each test reaches
 * RechargeActivity from a different screen and may set the payment SDK's next answer with
 * WXAPIFactory.setNextResultForTest before tapping pay. It then checks which screens follow, the
 * customer's server fields and the wallet history. The first two tests pay successfully, once for
 * the deposit and once for a wallet top-up. The third sets no answer and expects a cancellation
 * with nothing changed.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.wxapi.WXPayEntryActivity;

import static cn.com.welnetro.driver.activity.AccountSteps.*;
import static cn.com.welnetro.driver.activity.LoginSteps.ACCOUNT;
import static cn.com.welnetro.driver.activity.WalletSteps.*;
import static org.junit.Assert.*;

public class RechargeActivityTest extends AppTest {

	@Test
	public void theDepositAskedOnTheHomeScreenPaidThroughWeChatRaisesTheDeposit() throws Exception {
		// An empty performance field makes the deposit look unpaid, so the car-task tile leads to
		// the dialog asking for it.
		server.setCustomerField(ACCOUNT, "performance", "");
		MainActivity main = LoginSteps.login(server);
		idle(20);
		click(main, R.id.rl_taskofcar);
		idle(20);
		clickDialog(R.id.LayoutCustomDialog$txt_positive); // 去缴纳
		RechargeActivity recharge = (RechargeActivity) next();
		// The amount arrives prefilled with the deposit, formatted as a double: 500 shows as
		// 500.0.
		assertEquals("500.0", text(recharge, R.id.et_recharge_money));
		// This must be set before the tap so the pay request gets a success answer; the third test
		// shows what happens without it.
		WXAPIFactory.setNextResultForTest(BaseResp.ErrCode.ERR_OK);
		click(recharge, R.id.tv_recharge_pay);

		assertTrue(next() instanceof WXPayEntryActivity);
		assertTrue(next() instanceof PerformanceGoldPayDetailActivity);
		// The server stores the paid deposit as the string 500, although the screen showed 500.0.
		assertEquals("500", server.customerInfo(ACCOUNT).get("performance"));
		assertEquals("缴纳履约金 500", server.wallet().historyOf(ACCOUNT).get(0));
	}

	@Test
	public void aTopUpFromTheWalletPaidThroughWeChatRaisesTheBalance() throws Exception {
		// The balance is read before paying so the expected value is the old one plus 100; the
		// cast requires the server to hold money as a Double.
		double balance = (Double) server.customerInfo(ACCOUNT).get("money");
		MyWalletActivity wallet = open(center(server), R.id.llyt_blance, MyWalletActivity.class);
		RechargeActivity recharge = open(wallet, R.id.tv_recharge, RechargeActivity.class);
		type(recharge, R.id.et_recharge_money, "100");
		WXAPIFactory.setNextResultForTest(BaseResp.ErrCode.ERR_OK);
		click(recharge, R.id.tv_recharge_pay);

		assertTrue(next() instanceof WXPayEntryActivity);
		Activity detail = next();
		assertTrue(String.valueOf(detail), detail instanceof RechargeDetailActivity);
		assertEquals("100.0", ((TextView) detail.findViewById(R.id.tv_pay_money)).getText().toString());
		// balance + 100 is boxed to a Double, so this equality holds only if the server's value is
		// a Double too.
		assertEquals(balance + 100, server.customerInfo(ACCOUNT).get("money"));
		click(detail, R.id.tv_complete);
		// After Complete, the wallet screen opened earlier shows the new balance to two decimals,
		// e.g. 1234.5 + 100 shows as ￥1334.50.
		assertEquals(String.format("￥%.2f", balance + 100), wallet.tv_balance.getText().toString());
	}

	@Test
	public void withWeChatsOwnAnswerNothingIsPaid() throws Exception {
		// With the deposit unpaid, the balance tile in the personal centre asks for the deposit
		// before anything else.
		server.setCustomerField(ACCOUNT, "performance", "");
		double balance = (Double) server.customerInfo(ACCOUNT).get("money");
		List<String> history = server.wallet().historyOf(ACCOUNT);
		PersonalCenterActivity center = center(server);
		click(center, R.id.llyt_blance);
		clickDialog(R.id.LayoutCustomDialog$txt_positive); // 去缴纳
		RechargeActivity recharge = (RechargeActivity) next();
		// No setNextResultForTest call here, so the payment gets the SDK's own answer, which the
		// app reports as cancelled.
		click(recharge, R.id.tv_recharge_pay);

		WXPayEntryActivity result = (WXPayEntryActivity) next();
		assertEquals("微信支付取消", ShadowToast.getTextOfLatestToast());
		assertTrue(result.isFinishing());
		// Nothing further opens after the result screen finishes.
		assertNull(next());
		assertEquals("", server.customerInfo(ACCOUNT).get("performance"));
		assertEquals(balance, server.customerInfo(ACCOUNT).get("money"));
		// Compared with the history read before paying, to show that no entry was added.
		assertEquals(history, server.wallet().historyOf(ACCOUNT));
	}
}
