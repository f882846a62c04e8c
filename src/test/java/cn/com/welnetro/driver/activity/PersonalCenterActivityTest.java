/*
 * Checks the personal centre against the test server. It covers the profile fields shown, an
 * avatar change through the album and upload until the server holds the new picture URL, each row
 * opening its screen, the version on About, and the share buttons reporting failure. open waits
 * for the centre's own requests, and the photo store rule supplies the album's files.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;

import static cn.com.welnetro.driver.activity.AccountSteps.click;
import static cn.com.welnetro.driver.activity.LoginSteps.ACCOUNT;
import static org.junit.Assert.*;

public class PersonalCenterActivityTest extends AppTest {

	/**
	 * A fresh, empty photo store is registered as the media provider before each test.
	 */
	@Rule
	public final RealNameAuthenActivityTest.PhotoStore photoStore = new RealNameAuthenActivityTest.PhotoStore();

	/** From the home screen to the personal centre, its own requests done. */
	static PersonalCenterActivity open(MainActivity main) throws Exception {
		click(main, R.id.LayoutCommonHeaderForChildActivity$img_right02);
		Activity center = next();
		assertTrue(String.valueOf(center), center instanceof PersonalCenterActivity);
		AppHost.follow(20);
		return (PersonalCenterActivity) center;
	}

	@Test
	public void showsTheProfileAndChangesTheAvatarThroughTheAlbumAndOss() throws Exception {
		PersonalCenterActivity center = open(LoginSteps.login(server));
		assertEquals("张三", center.pc_name.getText().toString());
		assertEquals("已审核", center.pc_status.getText().toString());
		assertEquals("13800138000", center.pc_mobile.getText().toString());
		assertEquals("1280.50", center.tv_blance_num.getText().toString());

		int photo = RealNameAuthenActivityTest.photo(Color.MAGENTA);
		click(center, R.id.pc_circularImage);
		RealNameAuthenActivityTest.choose(center, photo);
		// The upload completes over several ticks. The loop polls up to 100 ticks for the success
		// toast, and the assertion after it fails if the toast never appeared.
		for (int tick = 0; tick < 100 && !"上传成功".equals(ShadowToast.getTextOfLatestToast()); tick++) {
			AppHost.tick();
		}
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		String url = (String) server.customerInfo(ACCOUNT).get("picture");
		// The stored URL points at the test server. The part from "/welnetro-driver/" onward is
		// the key getObject looks the stored object up by.
		assertTrue(url, url.startsWith("http://127.0.0.1:" + server.getPort() + "/welnetro-driver/app/driver/"));
		assertNotNull(server.getObject(url.substring(url.indexOf("/welnetro-driver/"))));

		// Parallel arrays: each row id pairs with the screen class at the same index. Each screen
		// is finished so the next tap starts from the centre again.
		int[] rows = { R.id.iv_right, R.id.rl_activity_personal_center$account_manage, R.id.rl_share,
				R.id.rl_feedback, R.id.rl_about_us, R.id.rl_service_agreement };
		Class<?>[] screens = { SettingActivity.class, AccountManageActivity.class, ShareFriendActivity.class,
				FeedbackActivity.class, AboutUsActivity.class, ServiceAgreementActivity.class };
		for (int k = 0; k < rows.length; k++) {
			click(center, rows[k]);
			Activity screen = next();
			assertEquals(screens[k], screen.getClass());
			screen.finish();
		}
	}

	@Test
	public void aboutShowsTheVersionAndShareReportsThatNothingIsShared() throws Exception {
		PersonalCenterActivity center = open(LoginSteps.login(server));
		click(center, R.id.rl_about_us);
		Activity about = next();
		assertEquals("版本号 1.0", ((TextView) about.findViewById(R.id.tv_version_number)).getText().toString());

		click(center, R.id.rl_share);
		Activity share = next();
		click(share, R.id.tv_share_wechat);
		// The failure toast is "分享失败" followed by the error message for that platform.
		assertEquals("分享失败sharing to Wechat is not available here", ShadowToast.getTextOfLatestToast());
		click(share, R.id.tv_share_sms);
		assertEquals("分享失败sharing to ShortMessage is not available here", ShadowToast.getTextOfLatestToast());
	}
}
