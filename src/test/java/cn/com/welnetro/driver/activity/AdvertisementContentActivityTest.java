package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.view.LayoutAdvertisement;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job: the ad strip on the home screen, filled from the replacement's ads, and a tapped ad's content. */
public class AdvertisementContentActivityTest extends AppTest {

	@Test
	public void theHomeStripShowsTheAdsInTurnAndATapOpensTheAdsContent() throws Exception {
		MainActivity main = LoginSteps.login(server);
		// Android tells the shown screen's window that it is visible; Robolectric's window session leaves it hidden,
		// and a ViewFlipper flips only in a visible window.
		ReflectionHelpers.callInstanceMethod(main.getWindow().getDecorView().getParent(), "dispatchAppVisibility",
				ClassParameter.from(boolean.class, true));
		LayoutAdvertisement strip = main.layoutAdvertisement;
		for (int tick = 0; tick < 50 && (strip.getChildCount() < 2 || ((ImageView) strip.getChildAt(0)).getDrawable() == null
				|| ((ImageView) strip.getChildAt(1)).getDrawable() == null); tick++) {
			AppHost.tick();
		}
		assertEquals(2, strip.getChildCount());
		assertNotNull(((ImageView) strip.getChildAt(0)).getDrawable());
		assertEquals(0, strip.getDisplayedChild());
		for (int tick = 0; tick < 45; tick++) {
			AppHost.tick();
		}
		assertEquals(1, strip.getDisplayedChild());

		strip.getCurrentView().performClick();
		Activity content = next();
		assertTrue(String.valueOf(content), content instanceof AdvertisementContentActivity);
		String shown = shadowOf(((AdvertisementContentActivity) content).webView).getLastLoadDataWithBaseURL().data;
		assertTrue(shown, shown.contains("<h3>履约金说明</h3>"));
	}
}
