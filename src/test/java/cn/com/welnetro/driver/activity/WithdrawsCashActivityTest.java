/*
 * Tests withdrawing from the wallet: WalletSteps logs in and leads through the personal centre to
 * the wallet and the withdraw screen, a card is chosen in the card list, and an amount is
 * submitted. The server's balance and history are then checked against what the screens show.
 * chooseCard needs an open wallet, because the withdraw screen is opened from it and the card
 * list's choice reaches the withdraw screen only through WalletSteps.back.
 */
package cn.com.welnetro.driver.activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.business.RequestData;

import static cn.com.welnetro.driver.activity.AccountSteps.click;
import static cn.com.welnetro.driver.activity.AccountSteps.type;
import static cn.com.welnetro.driver.activity.LoginSteps.ACCOUNT;
import static cn.com.welnetro.driver.activity.WalletSteps.*;
import static org.junit.Assert.*;

public class WithdrawsCashActivityTest extends AppTest {

	@Test
	public void withdrawToTheChosenCardLowersTheBalanceAndShowsInHistory() throws Exception {
		// The payment password is set first, because without one a valid amount is still refused,
		// as the second test shows.
		server.wallet().setPayPassword(ACCOUNT, RequestData.getPassword("135790"));
		double balance = (Double) server.customerInfo(ACCOUNT).get("money");
		MyWalletActivity wallet = open(center(server), R.id.llyt_blance, MyWalletActivity.class);
		WithdrawsCashActivity withdraw = chooseCard(wallet);
		assertEquals("中国建设银行", withdraw.tv_bankname.getText().toString());
		type(withdraw, R.id.et_money, "200");
		click(withdraw, R.id.tv_submit);

		WithdrawsCashSuccessActivity done = (WithdrawsCashSuccessActivity) next();
		assertEquals("￥ 200.0", done.tv_money.getText().toString());
		// The server balance falls by exactly the amount; for example, 1000.0 becomes 800.0.
		assertEquals(balance - 200, server.customerInfo(ACCOUNT).get("money"));
		assertEquals("提现 200", server.wallet().historyOf(ACCOUNT).get(0));
		click(done, R.id.tv_submit);
		// Closing the success screen returns to the wallet, which shows the new balance with two
		// decimals; for example, 800.0 is shown as ￥800.00.
		assertEquals(String.format("￥%.2f", balance - 200), wallet.tv_balance.getText().toString());
	}

	@Test
	public void moreThanTheBalanceOrNoPaymentPasswordIsRefused() throws Exception {
		server.wallet().setPayPassword(ACCOUNT, null);
		Object balance = server.customerInfo(ACCOUNT).get("money");
		WithdrawsCashActivity withdraw = chooseCard(open(center(server), R.id.llyt_blance, MyWalletActivity.class));
		// The toast shows that 29999 is over the balance, so this amount is refused before the
		// missing password comes into play.
		type(withdraw, R.id.et_money, "29999");
		click(withdraw, R.id.tv_submit);
		assertEquals("输入的金额超过余额", ShadowToast.getTextOfLatestToast());
		type(withdraw, R.id.et_money, "200");
		click(withdraw, R.id.tv_submit);
		// 200 passes the amount check, but with no payment password no screen opens and the
		// balance stays the same.
		assertNull(AppHost.follow(20));
		assertEquals("请先设置交易密码", ShadowToast.getTextOfLatestToast());
		assertEquals(balance, server.customerInfo(ACCOUNT).get("money"));
	}

	/** From the wallet to the withdraw screen, its card chosen in the card list. */
	static WithdrawsCashActivity chooseCard(MyWalletActivity wallet) throws Exception {
		WithdrawsCashActivity withdraw = open(wallet, R.id.tv_withdraw, WithdrawsCashActivity.class);
		BankCardSelectActivity select = open(withdraw, R.id.ll_bankinfo, BankCardSelectActivity.class);
		clickRow(select, 0);
		// The card list has finished after the row tap; back plays Android's part, so the withdraw
		// screen receives the chosen card and resumes.
		back(select, withdraw);
		return withdraw;
	}
}
