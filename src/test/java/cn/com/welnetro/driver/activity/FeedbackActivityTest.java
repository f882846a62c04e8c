/*
 * Checks the feedback form reached from the personal centre. An empty submission is refused on the
 * screen and nothing is stored on the test server. A complaint with text is stored under the
 * account, with the chosen kind as its title, and the screen closes.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;

import static cn.com.welnetro.driver.activity.AccountSteps.*;
import static cn.com.welnetro.driver.activity.LoginSteps.ACCOUNT;
import static org.junit.Assert.*;

public class FeedbackActivityTest extends AppTest {

	@Test
	public void emptyContentIsRefusedAndTheFeedbackIsKept() throws Exception {
		click(PersonalCenterActivityTest.open(LoginSteps.login(server)), R.id.rl_feedback);
		Activity feedback = next();
		assertTrue(String.valueOf(feedback), feedback instanceof FeedbackActivity);
		click(feedback, R.id.tv_confirm);
		assertEquals("请输入意见和建议", ShadowToast.getTextOfLatestToast());
		// A few idle ticks give any request the refusal might have started time to arrive, so the
		// empty store below really shows that nothing was sent.
		idle(5);
		assertTrue(server.personal().feedbackOf(ACCOUNT).isEmpty());

		// Ticking the complaint button decides the stored title, checked below as 投诉.
		click(feedback, R.id.rb_complaint);
		type(feedback, R.id.et_suggestion, "抢单页面加载太慢");
		click(feedback, R.id.tv_confirm);
		idle(20);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isFinishing());
		// Only one entry is expected, because the refused submission stored nothing.
		Map<String, Object> kept = server.personal().feedbackOf(ACCOUNT).get(0);
		assertEquals("投诉", kept.get("title"));
		assertEquals("抢单页面加载太慢", kept.get("content"));
	}
}
