package cn.com.welnetro.driver;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.com.welnetro.driver.message.IMessageService;
import cn.com.welnetro.driver.message.ISecondary;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start (run by start.sh; the tests use its statics): Android, played by Robolectric,
 * starts the manifest's launcher activity with the real application from the manifest, lets the main looper
 * run, starts and binds the services the app asks for, follows each activity the app starts, prints each
 * screen's class and saves a PNG of its window under target/screens/. The app is opened twice (system property
 * host.starts), as a person opens it a first and a second time.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

	/** The AIDL interfaces the screens bind (base/BaseActivity); Robolectric also lists those binds as started services. */
	private static final List<String> BOUND = Arrays.asList(IMessageService.class.getName(), ISecondary.class.getName());

	@Test
	public void run() throws Exception {
		File dir = new File("target/screens");
		dir.mkdirs();
		int shot = 0;
		for (int start = 1; start <= Integer.getInteger("host.starts", 2); start++) {
			Activity activity = launch();
			while (activity != null) {
				System.out.println("screen: " + activity.getClass().getName());
				Activity next = follow(100);
				save(activity.getWindow().getDecorView(), new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName())));
				activity = next;
			}
		}
	}

	/** Starts the launcher activity named in the manifest, as Android does when the app is opened. */
	public static Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		services.clear();
		return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Lets the main looper run (ticks of 100 ms) until the app starts an activity; returns it shown, or null. */
	public static Activity follow(int ticks) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (int tick = 0; tick < ticks; tick++) {
			tick();
			for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
				if (!BOUND.contains(intent.getAction())) {
					service(intent);
					services.get(serviceName(intent)).startCommand(0, tick);
				}
			}
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (intent != null) {
				return open(intent);
			}
		}
		return null;
	}

	/** One tick: 100 ms of the main looper's time, and a moment of real time for the app's background threads. */
	public static void tick() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Thread.sleep(50);
	}

	private static Activity open(Intent intent) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (String aidl : BOUND) {
			Intent bind = new Intent(aidl).setPackage(app.getPackageName());
			Service service = service(bind);
			shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, service.getClass()), service.onBind(bind));
		}
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String serviceName(Intent intent) {
		if (intent.getComponent() != null) {
			return intent.getComponent().getClassName();
		}
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
		return info.serviceInfo.name;
	}

	/** The running service of that intent, created on first use and listed by ActivityManager as Android does. */
	private static Service service(Intent intent) throws Exception {
		String name = serviceName(intent);
		if (!services.containsKey(name)) {
			services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
			List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
			for (String each : services.keySet()) {
				ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
				info.service = new ComponentName(RuntimeEnvironment.getApplication(), each);
				running.add(info);
			}
			shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
		}
		return services.get(name).get();
	}

	private static void save(View root, File file) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved: " + file);
	}
}
