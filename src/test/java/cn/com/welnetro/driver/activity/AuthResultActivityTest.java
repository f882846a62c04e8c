/*
 * Checks that the account-information screen shows the stored real-name and vehicle data in its
 * two pager tabs. The test first sets an insurance date on the account. It then walks from the
 * personal centre through account management to the result screen. For each tab it builds the
 * single list row through the adapter and reads the row's text fields.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.GregorianCalendar;

import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.CommonPageAdapter;

import static cn.com.welnetro.driver.activity.AccountSteps.click;
import static cn.com.welnetro.driver.activity.LoginSteps.ACCOUNT;
import static cn.com.welnetro.driver.activity.PersonCenterRealNameAuthenActivityTest.openPersonalCenter;
import static org.junit.Assert.*;

public class AuthResultActivityTest extends AppTest {

	@Test
	public void bothTabsShowTheRealNameAndVehicleTheReplacementHolds() throws Exception {
		// GregorianCalendar months start at zero, so 0 is January and this is 15 January 2027 at
		// local midnight, which the screen must render as 2027年01月15日 00:00.
		long insured = new GregorianCalendar(2027, 0, 15).getTimeInMillis();
		server.setCustomerField(ACCOUNT, "insuranceDate", String.valueOf(insured));
		Activity center = openPersonalCenter(LoginSteps.login(server));
		click(center, R.id.rl_activity_personal_center$account_manage);
		Activity account = next();
		click(account, R.id.rl_account_infor);
		Activity result = next();
		assertTrue(String.valueOf(result), result instanceof AuthResultActivity);

		View realName = row((AuthResultActivity) result, 0);
		assertEquals("张三", text(realName, R.id.et_username));
		assertEquals("440301198001010018", text(realName, R.id.et_id_card));
		assertEquals("8", text(realName, R.id.et_driverage));
		View car = row((AuthResultActivity) result, 1);
		assertEquals("粤B 12345", text(car, R.id.et_carno));
		assertEquals("东风", text(car, R.id.tv_car_brand));
		assertEquals("40尺集装箱拖车(30吨)", text(car, R.id.tv_car_info));
		assertEquals("2027年01月15日 00:00", text(car, R.id.tv_insureday));
		assertEquals("是", text(car, R.id.tv_iscustoms));
	}

	/** The one row of a tab's list, as its adapter shows it. */
	private static View row(AuthResultActivity result, int tab) {
		// The tab's page comes from the fragment the pager's adapter holds for that index, not
		// from whichever page the pager currently shows.
		View page = ((CommonPageAdapter) result.pagerCar.getAdapter()).getCachedFragment(tab).getView();
		ListView list = (ListView) page.findViewById(R.id.LayoutCommonXListView$xlv);
		// Header and footer views are subtracted so that only data rows are counted, and each tab
		// must show exactly one of them.
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// Asks the adapter for a new view (no convertView) at the first position after the
		// headers, so the row is bound from the data rather than taken from the screen.
		return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
