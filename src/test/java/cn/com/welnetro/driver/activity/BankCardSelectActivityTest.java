/*
 * Covers the bank-card list opened from the personal centre. The list starts with one card. A new
 * card is added through the add screen and a bank wheel dialog, then unbound again from its detail
 * screen. After each change the test checks both the server's list of the account's cards and the
 * rows on screen.
 */
package cn.com.welnetro.driver.activity;

import android.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.model.ResultUserBank;
import widget.wheelview.WheelView;

import static cn.com.welnetro.driver.activity.AccountSteps.*;
import static cn.com.welnetro.driver.activity.LoginSteps.ACCOUNT;
import static cn.com.welnetro.driver.activity.WalletSteps.*;
import static org.junit.Assert.*;

public class BankCardSelectActivityTest extends AppTest {

	@Test
	public void addListAndUnbindACard() throws Exception {
		BankCardSelectActivity select = open(center(server), R.id.rl_bankcard_info, BankCardSelectActivity.class);
		assertEquals(1, items(select).size());
		BankCardAddActivity add = open(select, R.id.LayoutCommonHeaderForChildActivity$txt_right02, BankCardAddActivity.class);
		assertEquals("张三", text(add, R.id.et_hold_card));
		type(add, R.id.et_card_number, "6222021234567890123");
		click(add, R.id.tv_card_type);
		Dialog banks = ShadowDialog.getLatestDialog();
		((WheelView) banks.findViewById(R.id.wheelviwe)).setCurrentItem(3);
		banks.findViewById(R.id.txt_confirm).performClick();
		click(add, R.id.tv_next);

		BankCardAddSucceedActivity added = (BankCardAddSucceedActivity) next();
		// The server keeps cards in the order they were added: the existing card first, the new
		// one second.
		assertEquals(Arrays.asList("6217001234567896789", "6222021234567890123"), server.wallet().cardsOf(ACCOUNT));
		click(added, R.id.tv_complete);
		back(added, select);
		assertEquals(2, items(select).size());
		assertEquals("招商银行", ((ResultUserBank) items(select).get(1)).getType());

		clickRow(select, 1);
		BankCardDetailActivity detail = (BankCardDetailActivity) next();
		click(detail, R.id.tv_cancel_banding);
		clickDialog(R.id.LayoutCustomDialog$txt_positive);
		idle(20);
		back(detail, select);
		assertEquals(Arrays.asList("6217001234567896789"), server.wallet().cardsOf(ACCOUNT));
		// After the unbind, both the server and the reloaded list are back to the single original
		// card.
		assertEquals(1, items(select).size());
	}
}
