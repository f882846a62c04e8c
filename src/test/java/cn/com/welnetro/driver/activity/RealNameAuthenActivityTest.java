package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.album.AlbumActivity;

import static cn.com.welnetro.driver.activity.AccountSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class RealNameAuthenActivityTest extends AppTest {

	/** The device's photo store (Robolectric has none): images by id with their files. */
	public static class MediaImages extends DeviceProvider {
		static final List<File> files = new ArrayList<>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (int id = 1; id <= files.size(); id++) {
				if (uri.getLastPathSegment().equals("media") || uri.getLastPathSegment().equals(String.valueOf(id))) {
					List<Object> row = new ArrayList<>();
					for (String column : projection) {
						File file = files.get(id - 1);
						row.add(column.equals(MediaStore.Images.Media._ID) ? id
								: column.equals(MediaStore.Images.Media.DATA) ? file.getPath()
								: column.equals(MediaStore.Images.Media.DATE_MODIFIED) ? file.lastModified() / 1000
								: column.equals(MediaStore.Images.Media.BUCKET_ID) ? "1" : "Camera");
					}
					cursor.addRow(row);
				}
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}
	}

	@Before
	public void photoStore() {
		MediaImages.files.clear();
		Robolectric.setupContentProvider(MediaImages.class, MediaStore.AUTHORITY);
	}

	@Test
	public void uploadsTheFourPhotosSavesTheCustomerInfoAndOpensCarVerification() throws Exception {
		Activity realName = register(server, openLogin(), "zhaoliu01", "pass1234", "13900003333");
		assertTrue(String.valueOf(realName), realName instanceof RealNameAuthenActivity);
		type(realName, R.id.et_username, "赵六");
		type(realName, R.id.et_id_card, "11010519491231002X");
		type(realName, R.id.et_driverage, "6");
		pick(realName, R.id.rl_idcard_drivercard, photo(Color.RED));
		pick(realName, R.id.rl_idcard_upSide, photo(Color.GREEN));
		pick(realName, R.id.rl_idcard_downSide, photo(Color.BLUE));
		pick(realName, R.id.rl_idcard_hold, photo(Color.YELLOW));
		click(realName, R.id.cb_check);
		click(realName, R.id.tv_submit);

		Activity car = AppHost.follow(300);
		assertTrue(String.valueOf(car), car instanceof CarAuthenActivity);
		assertEquals(server.userIdOf("zhaoliu01"), car.getIntent().getStringExtra("userId"));
		Map<String, Object> info = server.customerInfo("zhaoliu01");
		assertEquals("赵六", info.get("realName"));
		assertEquals("11010519491231002X", info.get("idCard"));
		assertEquals("6", info.get("driveAge"));
		assertEquals("0", info.get("auditStatus"));
		String prefix = "http://127.0.0.1:" + server.getPort() + "/welnetro-driver/app/driver/";
		for (String pic : new String[] { "credentialPic", "idCardPic", "idCardBackPic", "withIdCardPic" }) {
			String url = (String) info.get(pic);
			assertTrue(pic + " " + url, url.startsWith(prefix));
			byte[] stored = server.getObject(url.substring(url.indexOf("/welnetro-driver/")));
			assertNotNull(url, stored);
			assertEquals("a JPEG", (byte) 0xFF, stored[0]);
			assertEquals((byte) 0xD8, stored[1]);
		}
	}

	@Test
	public void aWrongIdNumberIsRefusedBeforeAnythingIsUploaded() throws Exception {
		Activity realName = register(server, openLogin(), "zhaoliu02", "pass1234", "13900004444");
		type(realName, R.id.et_username, "赵六");
		type(realName, R.id.et_driverage, "6");
		for (String id : new String[] { "110105194912310021", "110105194902300028", "1101051949123100" }) {
			type(realName, R.id.et_id_card, id);
			click(realName, R.id.tv_submit);
			assertEquals(id, "请输入正确的身份证", ShadowToast.getTextOfLatestToast());
		}
		type(realName, R.id.et_id_card, "440301198506151238");
		click(realName, R.id.tv_submit);
		assertEquals("请添加驾驶证照片", ShadowToast.getTextOfLatestToast());
		assertNull(AppHost.follow(20));
		assertEquals("2", server.customerInfo("zhaoliu02").get("auditStatus"));
	}

	/** A photo on the device: a real JPEG file in the photo store; returns its id. */
	static int photo(int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawColor(color);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + color + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		MediaImages.files.add(file);
		return MediaImages.files.size();
	}

	/** Taps a photo slot, chooses "select" in its dialog and returns the picked photo as AlbumActivity does. */
	private static void pick(Activity realName, int slot, int photoId) throws Exception {
		click(realName, slot);
		clickDialog(R.id.LayoutDialog01$txt_top);
		choose(realName, photoId);
	}

	/** The album the caller opened returns the photo as AlbumActivity does. */
	static void choose(Activity caller, int photoId) throws Exception {
		Activity album = next();
		assertTrue(String.valueOf(album), album instanceof AlbumActivity);
		Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoId);
		Intent picked = new Intent(album.getIntent())
				.putExtra("key_photo_path", MediaImages.files.get(photoId - 1).getPath())
				.putExtra("key_photo_uri", uri.toString())
				.putExtra("single_result", true);
		album.finish();
		shadowOf(caller).receiveResult(album.getIntent(), Activity.RESULT_OK, picked);
	}
}
