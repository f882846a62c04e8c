package cn.com.welnetro.driver;

import android.app.Activity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.welnetro.driver.db.DaoTableUserInfo;
import cn.com.welnetro.driver.model.UserInfo;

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

	/**
	 * Ends the stored login after each test, as a logout does. The MessageService threads of a finished test keep
	 * running in this JVM and reconnect every 60 s while a user is logged in; without this they would register
	 * with a later test's push server (ports 6004/6041) under the same user.
	 */
	@After
	public void endSession() {
		DaoTableUserInfo dao = new DaoTableUserInfo(RuntimeEnvironment.getApplication());
		dao.logOut((UserInfo) dao.cursor2Entity(dao.queryLatestLoginUserInfo()));
		dao.closeDao();
	}

	/** Lets the app run until it opens its next screen (at most about ten seconds). */
	protected static Activity next() throws Exception {
		return AppHost.follow(100);
	}
}
