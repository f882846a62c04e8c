package cn.com.welnetro.driver;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Host fix, named in src/test/resources/robolectric.properties: Robolectric's ShadowActivity.showDialog(int, Bundle)
 * calls onCreateDialog(int) and drops the Bundle, where Android calls onCreateDialog(int, Bundle) (WelcomeActivity's
 * update download dialog needs its Bundle). This runs Android's own showDialog. It is global because Robolectric
 * keeps the shadow an activity was created with, so a shadow set for one test only is not reliably used.
 */
@Implements(Activity.class)
public class ShadowActivityShowDialog extends ShadowActivity {

	@RealObject
	private Activity activity;

	@Implementation
	protected boolean showDialog(int id, Bundle args) {
		return reflector(DirectActivity.class, activity).showDialog(id, args);
	}

	@ForType(Activity.class)
	interface DirectActivity {
		@Direct
		boolean showDialog(int id, Bundle args);
	}
}
