/*
 * Tests the car PK job: from the personal centre, a shake opens a detail naming a rival plate, and
 * a row's PK button opens a detail that says whether the driver won or lost.
 */
package cn.com.welnetro.driver.activity;

import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;

import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;

import static cn.com.welnetro.driver.activity.AccountSteps.click;
import static cn.com.welnetro.driver.activity.WalletSteps.*;
import static org.junit.Assert.*;

public class CarPKActivityTest extends AppTest {

	@Test
	public void carPKComparesTradesAndRatingsWithAnotherDriver() throws Exception {
		CarPKActivity pk = open(center(server), R.id.rl_yao, CarPKActivity.class);
		click(pk, R.id.tv_car_pk_shake);
		CarPKDetailActivity detail = (CarPKDetailActivity) next();
		String rival = ((TextView) detail.findViewById(R.id.tv_carno)).getText().toString();
		// Any of the four plates passes, so the check holds whichever driver the shake picks.
		assertTrue(rival, Arrays.asList("粤A66881", "粤B70312", "粤S21509", "粤E90417").contains(rival));

		// Position 2 counts the list's header rows, since tapRowView asks the list's own adapter;
		// the row's pk view takes the click.
		tapRowView(pk, R.id.lv_car_pk, 2, R.id.pk); // 轻货车: 30 trades, better rated than the driver
		detail = (CarPKDetailActivity) next();
		assertEquals("粤B70312", ((TextView) detail.findViewById(R.id.tv_carno)).getText().toString());
		assertEquals("你输了", ((TextView) detail.findViewById(R.id.tv_pk_ifWin)).getText().toString());
		tapRowView(pk, R.id.lv_car_pk, 3, R.id.pk); // 小户型: 5 trades, lower rated
		detail = (CarPKDetailActivity) next();
		assertEquals("你赢了", ((TextView) detail.findViewById(R.id.tv_pk_ifWin)).getText().toString());
	}
}
