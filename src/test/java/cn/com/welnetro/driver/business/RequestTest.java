/*
 * Each test starts an HttpServer on a free loopback port, points the app at it through the
 * welnetro.server property, and chooses the one body that every request is answered with. The
 * handler records the last form body posted to each path. The tests then launch the app or call
 * RequestDao directly, and decode the recorded params field as JSON to check what was sent. The
 * @After hook stops the server and puts back the earlier property value.
 */
package cn.com.welnetro.driver.business;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.activity.GuideActivity;
import cn.com.welnetro.driver.activity.LoginActivity;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.db.DaoTableUserInfo;
import cn.com.welnetro.driver.model.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The request and reply rules the start rests on, seen from a backend that records what the app posts and
 * answers with a chosen body: the one "params" form field holding the JSON, the fields every request gets and
 * the user fields of /authen/ paths (RequestByPostHpptsTask), and the reply envelope as RequestTask and
 * WelcomeActivity's handler route it.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {

	private HttpServer backend;
	/** The last form body posted to each path. */
	private final Map<String, String> posted = new ConcurrentHashMap<>();
	/**
	 * Volatile because the test thread sets it and the server's handler thread reads it for each
	 * request.
	 */
	private volatile String reply;
	/**
	 * The welnetro.server value from before the test, kept so stopBackend can restore it; it is
	 * null when none was set.
	 */
	private String server;

	@Before
	public void startBackend() throws Exception {
		// Port 0 lets the system pick a free port; 10 is the backlog of waiting connections.
		backend = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 10);
		backend.createContext("/", ex -> {
			// The "/" context answers every path; a later post to the same path replaces the
			// earlier body.
			posted.put(ex.getRequestURI().getPath(), new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			// The content length is the UTF-8 byte count rather than the string length, because
			// replies hold multi-byte Chinese text.
			ex.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(bytes);
			}
		});
		backend.start();
		server = System.getProperty("welnetro.server");
		// The app is pointed at this server only after it has started, so its port is known.
		System.setProperty("welnetro.server", "http://127.0.0.1:" + backend.getAddress().getPort());
		System.setProperty("welnetro.push.host", "127.0.0.1");
	}

	@After
	public void stopBackend() {
		backend.stop(0);
		if (server != null) {
			System.setProperty("welnetro.server", server);
		}
	}

	@Test
	public void requestsPostOneParamsFieldWithTheCommonFields() throws Exception {
		// result 0 marks success, and the versionCode 1 in the reply is the same as the app's own
		// (checked below), so the first run goes on to the guide.
		reply = "{\"result\":0,\"description\":\"\",\"versionCode\":1}";
		AppHost.launch();
		assertEquals(GuideActivity.class, AppHost.follow(100).getClass());

		String form = posted.get("/AppApi/version/get.json");
		// The body must be exactly one field: it starts with params= and has no & before a second
		// field.
		assertTrue("one form field: " + form, form.startsWith("params=") && !form.contains("&"));
		JSONObject params = params(form);
		assertEquals("1", params.getString("versionCode"));
		assertEquals("YOUR_APP_ID", params.getString("appId"));
		assertEquals("2", params.getString("accountType"));
		assertEquals("android", params.getString("clientType"));
		assertEquals("1.0--1", params.getString("androidVersionCode"));
		// The version path is not under /authen/, so no user fields may be added to it.
		assertFalse(params.has("account") || params.has("userId") || params.has("token"));
	}

	@Test
	public void authenPathsAddTheLoggedInUser() throws Exception {
		reply = "{\"result\":0,\"description\":\"\"}";
		AppHost.launch();
		// The guide serves only as the BaseActivity that the request needs; the user row is stored
		// before the request is made, so the /authen/ path has a logged-in user to add.
		Activity guide = AppHost.follow(100);
		UserInfo user = new UserInfo();
		// The account is stored with spaces around it and must be posted trimmed, as driver01.
		user.setAccount(" driver01 ");
		user.setPassword("secret");
		user.setUserId("10001");
		user.setToken("token-abc");
		DaoTableUserInfo dao = new DaoTableUserInfo(guide);
		dao.insert(user);
		dao.closeDao();

		// The one-element array lets the anonymous callback hand the reply back to the test.
		final Object[] answer = new Object[1];
		List<NameValuePair> request = new ArrayList<>();
		request.add(new BasicNameValuePair("customerId", "10001"));
		new RequestDao(new RequestCallbackDao() {
			public void callback(Object responseData) {
				answer[0] = responseData;
			}

			public void finish() {
			}

			public void noResponse() {
			}
		}).requestDataByPostHttps((BaseActivity) guide, "/AppApi/authen/customer/intoCustomerCenter.json", request);
		// Ticks the app until the callback has run, at most 100 times.
		for (int tick = 0; tick < 100 && answer[0] == null; tick++) {
			AppHost.tick();
		}
		assertNotNull("no reply reached the caller", answer[0]);

		JSONObject params = params(posted.get("/AppApi/authen/customer/intoCustomerCenter.json"));
		assertEquals("10001", params.getString("customerId"));
		assertEquals("YOUR_APP_ID", params.getString("appId"));
		assertEquals("driver01", params.getString("account"));
		assertEquals("10001", params.getString("userId"));
		assertEquals("token-abc", params.getString("token"));
	}

	@Test
	public void failedOrUnreadableRepliesLeadToLogin() throws Exception {
		// A failure in the envelope: its description is shown and the first run goes to Login, not the guide.
		reply = "{\"result\":-100,\"description\":\"系统维护中\"}";
		AppHost.launch();
		assertEquals(LoginActivity.class, AppHost.follow(100).getClass());
		// The description of the failing envelope is shown as it stands.
		assertEquals("系统维护中", ShadowToast.getTextOfLatestToast());

		// A body that is not JSON is no reply at all.
		reply = "<html><body>502 Bad Gateway</body></html>";
		// A second launch in the same test; the handler reads reply anew for each request, so the
		// changed body applies.
		AppHost.launch();
		assertEquals(LoginActivity.class, AppHost.follow(100).getClass());
		// A body that cannot be parsed gets the generic no-response message instead of a
		// description.
		assertEquals("网络无响应，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Splits the form on &, URL-decodes the params value as UTF-8 and parses it as JSON; a form
	 * without that field fails the test.
	 */
	private static JSONObject params(String form) throws Exception {
		for (String pair : form.split("&")) {
			if (pair.startsWith("params=")) {
				return new JSONObject(URLDecoder.decode(pair.substring("params=".length()), StandardCharsets.UTF_8));
			}
		}
		throw new AssertionError("no params field in " + form);
	}
}
