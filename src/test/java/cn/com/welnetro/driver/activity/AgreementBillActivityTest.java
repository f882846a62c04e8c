/*
 * Drives the agreement-bill screen opened from the personal centre. The current month's list holds
 * one bill, and tapping its row opens a detail screen whose company, amount and plate are checked.
 * Picking the previous month from the header's dropdown then leaves the list empty. The steps come
 * from the shared wallet and account helpers.
 */
package cn.com.welnetro.driver.activity;

import org.junit.Test;

import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;

import static cn.com.welnetro.driver.activity.AccountSteps.click;
import static cn.com.welnetro.driver.activity.WalletSteps.*;
import static org.junit.Assert.*;

public class AgreementBillActivityTest extends AppTest {

	@Test
	public void theMonthsBillOpensItsStatementAndAnEarlierMonthHasNone() throws Exception {
		PersonalCenterActivity center = center(server);
		AgreementBillActivity bills = open(center, R.id.rl_agreement_bill, AgreementBillActivity.class);
		assertEquals(1, items(bills).size());
		tapRowView(bills, R.id.LayoutCommonXListView$xlv, 1, 0);
		AgreementBillDetailActivity detail = (AgreementBillDetailActivity) next();
		assertEquals("深圳港通物流", detail.txt_company_name.getText().toString());
		// The amount and the plate each start with a tab character, exactly as the detail screen
		// sets them.
		assertEquals("\t7400.00元", detail.txt_money.getText().toString());
		assertEquals("\t粤B12345", detail.txt_car_no.getText().toString());

		click(bills, R.id.LayoutCommonHeaderForChildActivity$img_right01);
		pickDropdown(1); // the month before
		assertEquals(0, items(bills).size());
	}
}
