package cn.com.welnetro.driver;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Base of the job tests: the backend replacement in-process on free ports, the app pointed at it by its settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static StubServer server;

	/** Push and ping on free ports; a push test hides this with its own startServer() calling startServer(6004, 6041). */
	@BeforeClass
	public static void startServer() throws Exception {
		startServer(0, 0);
	}

	protected static void startServer(int pushPort, int pingPort) throws Exception {
		server = StubServer.start(0, pushPort, pingPort);
		System.setProperty("welnetro.server", "http://127.0.0.1:" + server.getPort());
		System.setProperty("welnetro.oss", "http://127.0.0.1:" + server.getPort());
		System.setProperty("welnetro.push.host", "127.0.0.1");
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Lets the app run until it opens its next screen (at most about ten seconds). */
	protected static Activity next() throws Exception {
		return AppHost.follow(100);
	}
}
