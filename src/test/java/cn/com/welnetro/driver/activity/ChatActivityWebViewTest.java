/*
 * Tests the web chat screens by acting as the chat page. The test takes the JavaScript interface
 * named Android from a screen's WebView and calls its methods directly. It then reads the last URL
 * the WebView loaded, which is either a page or a javascript: call handing a result back to the
 * page; HAND_BACK parses these calls. Microphone replaces the recorder shadow so that a stopped
 * recording leaves known bytes in its file, and the MediaImages provider serves album photos. The
 * tests cover opening links, recording and playing video and voice, uploading an album photo, and
 * opening a chat from an order's detail.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.microchat.ChatActivityWebView;
import cn.com.welnetro.driver.microchat.ChatMsgActivityWebView;
import cn.com.welnetro.driver.video.play.VideoPlayActivity;
import cn.com.welnetro.driver.video.record.MovieRecordingActivity;

import static cn.com.welnetro.driver.activity.MsgManageActivityTest.open;
import static cn.com.welnetro.driver.activity.MsgManageActivityTest.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web chat. The chat page belongs to the chat server and a WebView runs no script here, so the test plays the
 * page: it calls the bridge object the screen gave the WebView ("Android") and reads what the screen hands back in
 * the script it loads.
 */
@Config(shadows = ChatActivityWebViewTest.Microphone.class)
public class ChatActivityWebViewTest extends AppTest {

	/** Robolectric's recorder records nothing; this one leaves what it heard in the output file when stopped. */
	@Implements(MediaRecorder.class)
	public static class Microphone extends ShadowMediaRecorder {
		/**
		 * These are known bytes that a stopped recording writes, so the tests can compare an
		 * uploaded or saved file against them byte for byte.
		 */
		static final byte[] SOUND = "ADTS sound from the microphone".getBytes();

		@Implementation
		@Override
		protected void stop() {
			// The shadow's own stop runs first so its state changes as usual; only then is the
			// file written at the output path the recorder was given.
			super.stop();
			try {
				Files.write(Paths.get(getOutputPath()), SOUND);
			} catch (Exception e) {
				// Wraps the failure in an unchecked exception so it surfaces from stop() without
				// changing the method's signature.
				throw new IllegalStateException(e);
			}
		}
	}

	/** What the screen hands back to the page: ImNativePlungsManager.NATIVE_PLUNG_RECEIVE(type, url, size, id). */
	private static final Pattern HAND_BACK = Pattern.compile(
			"javascript:ImNativePlungsManager\\.NATIVE_PLUNG_RECEIVE\\('(\\d)','([^']*)','(\\d+)','([^']*)'\\)");

	@Before
	public void photoStore() {
		// The album provider keeps its files in a static list, so the list is emptied before each
		// test and the provider is registered again under the MediaStore authority.
		RealNameAuthenActivityTest.MediaImages.files.clear();
		Robolectric.setupContentProvider(RealNameAuthenActivityTest.MediaImages.class, MediaStore.AUTHORITY);
	}

	@Test
	public void theCentresChatListOpensAConversationWhosePageOpensLinksRecordsAndPlaysVideos() throws Exception {
		Activity list = chatList();
		assertEquals("聊天消息", title(list));
		// The chat list page is addressed by the logged-in driver's user id as the server knows
		// it.
		assertTrue(page(list), page(list).endsWith("/temporarySessionCentreWindow?user_id=" + server.userIdOf(LoginSteps.ACCOUNT)));
		Activity chat = conversation(list);
		assertEquals("与李货主聊天中", title(chat));
		assertEquals(CHAT, page(chat));

		ChatActivityWebView page = (ChatActivityWebView) bridge(chat);
		// Opening a link through the bridge loads it in the same WebView, so it becomes the last
		// loaded URL.
		page.NATIVE_BROWSERS_OPEN("http://127.0.0.1:6003/Im-Server/v1.0/app/plugin/orderCard?id=9001", "1", "1", "1");
		assertEquals("http://127.0.0.1:6003/Im-Server/v1.0/app/plugin/orderCard?id=9001", page(chat));

		// A rear camera and a low-quality camcorder profile are registered for camera 0, so the
		// recording screen has a camera and a profile to use.
		Camera.CameraInfo rear = new Camera.CameraInfo();
		rear.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, rear); // the device's camera
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW,
				ShadowCamcorderProfile.createProfile(15, CamcorderProfile.QUALITY_LOW, 2, 2, 15, 64000, 176, 144, 3, 12200, 8000, 1));
		// The page asks for a video, and the screen opens the recording screen.
		page.NATIVE_VIDEO_UPLOAD("1", "60");
		Activity camera = next();
		assertEquals(MovieRecordingActivity.class, camera.getClass());
		camera.findViewById(R.id.shoot_button).performClick();
		// Real time passes between the two shoot taps so the recording has some length; the second
		// tap stops it, and Microphone then writes SOUND to the file.
		Thread.sleep(1300);
		camera.findViewById(R.id.shoot_button).performClick();
		AppHost.follow(5);
		assertTrue(camera.isFinishing());
		// The camera screen's result is delivered to the chat screen by hand, and the chat screen
		// passes the video back to the page as a script call.
		shadowOf(chat).receiveResult(camera.getIntent(), shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		Matcher back = HAND_BACK.matcher(page(chat));
		assertTrue(page(chat), back.matches());
		// A video comes back as type 3 with an empty URL and the file's byte count as its size;
		// the fourth field is the local path, whose contents must be SOUND.
		assertEquals(Arrays.asList("3", "", String.valueOf(Microphone.SOUND.length)), Arrays.asList(back.group(1), back.group(2), back.group(3)));
		assertArrayEquals(Microphone.SOUND, Files.readAllBytes(Paths.get(back.group(4))));

		// Playing with an empty URL and a local path opens the player with that path, marked as a
		// local file.
		page.NATIVE_VIDEO_PLAY("", back.group(4));
		Activity player = next();
		assertEquals(VideoPlayActivity.class, player.getClass());
		assertEquals(back.group(4), player.getIntent().getStringExtra("videoPath"));
		assertTrue(player.getIntent().getBooleanExtra("videoIsLocal", false));
	}

	@Test
	public void aVoiceRecordingGoesToTheFileStoreAndBackToThePageAndItsPlayingStopsOrEndsThere() throws Exception {
		Activity chat = conversation(chatList());
		ChatActivityWebView page = (ChatActivityWebView) bridge(chat);
		long down = System.currentTimeMillis();
		page.NATIVE_RECORDING_START();
		assertEquals("录音开始", ShadowToast.getTextOfLatestToast());
		page.NATIVE_RECORDING_END("2"); // let go at once: too short to send
		boolean tooShort = System.currentTimeMillis() - down < 1500; // the helper times the press in real time
		AppHost.follow(20);
		assertEquals("录音结束", ShadowToast.getTextOfLatestToast());
		String before = page(chat);
		// This check applies only when the release really was quick; if 1.5 seconds passed anyway
		// on a slow run, a hand-back is allowed.
		assertFalse(tooShort && before.startsWith("javascript:"));

		page.NATIVE_RECORDING_START();
		// Holding for 1.6 seconds is longer than the 1.5-second limit timed above, so this
		// recording is long enough to be sent.
		Thread.sleep(1600);
		page.NATIVE_RECORDING_END("2");
		// Waits until a new hand-back script replaces whatever the WebView loaded before this
		// recording.
		until(() -> page(chat).startsWith("javascript:") && !page(chat).equals(before));
		Matcher back = HAND_BACK.matcher(page(chat));
		assertTrue(page(chat), back.matches());
		assertEquals("2", back.group(1));
		// Voice files are stored per account under the server's voice path and handed back as .mp3
		// URLs of type 2.
		String prefix = "http://127.0.0.1:" + server.getPort() + "/welnetro-driver/app/driver/voice/send/" + LoginSteps.ACCOUNT + "/";
		assertTrue(back.group(2), back.group(2).startsWith(prefix) && back.group(2).endsWith(".mp3"));
		assertTrue(back.group(3), Integer.parseInt(back.group(3)) >= 2); // seconds
		// The server path part of the URL must hold exactly the bytes the recorder wrote.
		assertArrayEquals(Microphone.SOUND, server.getObject(back.group(2).substring(back.group(2).indexOf("/welnetro-driver/"))));

		// Registers a 2000 ms duration for this URL so the shadow media player can prepare and
		// play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(back.group(2)), new ShadowMediaPlayer.MediaInfo(2000, 0));
		page.NATIVE_RECORDING_PLAY(back.group(2));
		assertEquals("播放语音", ShadowToast.getTextOfLatestToast());
		page.NATIVE_RECORDING_STOP();
		AppHost.follow(30);
		// An explicit stop loads nothing new, so the last load is still the earlier hand-back and
		// not an end notice.
		assertTrue("stopped: no end reported", HAND_BACK.matcher(page(chat)).matches());
		page.NATIVE_RECORDING_PLAY(back.group(2));
		// When the clip plays to its end, the screen tells the page with NATIVE_RECORDING_OVER and
		// the same type "2".
		until(() -> page(chat).equals("javascript:ImNativePlungsManager.NATIVE_RECORDING_OVER('2')"));
	}

	@Test
	public void aPhotoFromTheAlbumGoesToTheFileStoreAndBackToThePage() throws Exception {
		Activity chat = conversation(chatList());
		ChatActivityWebView page = (ChatActivityWebView) bridge(chat);
		// Type "1" asks for a photo, and choose answers the album pick that the screen starts.
		page.NATIVE_PHOTOGRAPH_UPLOAD("1");
		RealNameAuthenActivityTest.choose(chat, RealNameAuthenActivityTest.photo(Color.RED));
		until(() -> page(chat).startsWith("javascript:"));
		Matcher back = HAND_BACK.matcher(page(chat));
		assertTrue(page(chat), back.matches());
		// A photo comes back as type 1 with an empty fourth field, and the URL points at the
		// uploaded file.
		assertEquals(Arrays.asList("1", ""), Arrays.asList(back.group(1), back.group(4)));
		assertTrue(back.group(2), back.group(2).startsWith("http://127.0.0.1:" + server.getPort() + "/welnetro-driver/app/driver/"));
		byte[] stored = server.getObject(back.group(2).substring(back.group(2).indexOf("/welnetro-driver/")));
		// The bytes FF D8 open every JPEG file, so the stored upload is a JPEG.
		assertEquals("a JPEG", (byte) 0xFF, stored[0]);
		assertEquals((byte) 0xD8, stored[1]);
		assertTrue(back.group(3), Integer.parseInt(back.group(3)) > 0); // kB of the album's photo
	}

	@Test
	public void theOrderDetailsChatButtonOpensTheConversationWithTheOrdersShipper() throws Exception {
		// Opens the detail of the executing order from the driver's task list.
		Activity detail = TasksofCarActivityTest.openExecution(TasksofCarActivityTest.openTasks(), TasksofCarActivityTest.EXECUTING);
		detail.findViewById(R.id.iv_im).performClick();
		Activity chat = next();
		assertEquals(ChatActivityWebView.class, chat.getClass());
		assertEquals("与王小姐聊天中", title(chat));
		Object shipper = TasksofCarActivityTest.order(TasksofCarActivityTest.EXECUTING).get("userId");
		// The URL carries both users' ids and names, with names percent-encoded by Uri.encode and
		// icon fields empty, and it ends with the order id and param=1.
		assertTrue(page(chat), page(chat).endsWith("/simpleImChatWindow?send_user_id=" + server.userIdOf(LoginSteps.ACCOUNT)
				+ "&send_user_name=" + Uri.encode("张三") + "&send_user_ico=&receive_user_id=" + shipper + "&receive_user_name=" + Uri.encode("王小姐") + "&receive_user_ico=&id="
				+ TasksofCarActivityTest.EXECUTING + "&param=1"));
	}

	// ------------------------------------------------------------------ steps

	private static final String CHAT = "http://127.0.0.1:6003/Im-Server/v1.0/app/plugin/simpleImChatWindow?id=9001";

	/** From the start to the message centre's chat list. */
	private static Activity chatList() throws Exception {
		// Logs in, opens the message centre from the main screen, and from there opens the chat
		// list.
		Activity centre = open(LoginSteps.login(server), R.id.rl_message, MsgManageActivity.class);
		return open(centre, R.id.linear_msg_im, ChatMsgActivityWebView.class);
	}

	/** The chat list's page opens the conversation with a shipper. */
	private static Activity conversation(Activity list) throws Exception {
		((ChatMsgActivityWebView) bridge(list)).NATIVE_BROWSERS_OPEN("{\"url\":\"" + CHAT + "\",\"receive_user_name\":\"李货主\"}");
		Activity chat = next();
		assertEquals(ChatActivityWebView.class, chat.getClass());
		return chat;
	}

	private static WebView webView(Activity screen) {
		return screen.findViewById(R.id.ActivityBaseChildWebView$webview);
	}

	/** The object the page reaches as window.Android. */
	private static Object bridge(Activity screen) {
		// Robolectric's WebView shadow records each object passed to addJavascriptInterface under
		// the name it was given.
		return shadowOf(webView(screen)).getJavascriptInterface("Android");
	}

	/** What the WebView loaded last: the page, or the script the screen ran in it. */
	static String page(Activity screen) {
		// Scripts are run through loadUrl with javascript: URLs, so the last loaded URL also
		// captures the calls handed back to the page.
		return shadowOf(webView(screen)).getLastLoadedUrl();
	}

	static String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.LayoutCommonHeaderForChildActivity$txt_title)).getText().toString();
	}
}
