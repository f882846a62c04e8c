/*
 * Exercises the driver's car-task flow against the test server, which the @Before step restarts so
 * every test begins from the same three seed orders. Tests open the list with openTasks, reach an
 * order's execution screen with openExecution, and advance it with submit and settle. They then
 * read back the rows, the server's order maps and the latest message dialog. pickPhoto and
 * scanBarcode hand results back to the execution screen in place of the photo picker and the
 * scanner; scanBarcode uses a generated Code 128 picture whose text must appear on the screen.
 * DeviceGeocoder replaces the geocoder, and native graphics mode gives that picture real pixels.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.album.AlbumActivity;
import cn.com.welnetro.driver.album.PhotoEntity;
import cn.com.welnetro.driver.album.SelectPicActivity;
import cn.com.welnetro.driver.model.ResultOutCarTaskList;
import cn.com.welnetro.driver.util.AliyuncsUtil;
import cn.com.welnetro.driver.zxing.ScanActivity;

import static cn.com.welnetro.driver.activity.AccountSteps.*;
import static cn.com.welnetro.driver.activity.CityListActivityTest.returnResult;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Car tasks: the task list, accepting and cancelling, the order detail, carrying out the nodes, exceptions. */
@Config(shadows = DeviceGeocoder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TasksofCarActivityTest extends AppTest {

	/**
	 * The seed order ids; the first test shows the list presents them in exactly this order.
	 */
	static final String ASSIGNED = "WL20261216001", EXECUTING = "WL20261215002", ACCEPTED = "WL20261214003";

	/** Each test starts from the seed orders. */
	@Before
	public void seedOrders() throws Exception {
		// Restarting discards every change an earlier test made to the orders.
		stopServer();
		startServer();
	}

	@Test
	public void listShowsTheDriversTasksAndAcceptsAnAssignedOne() throws Exception {
		TasksofCarActivity tasks = openTasks();
		assertEquals(Arrays.asList(ASSIGNED, EXECUTING, ACCEPTED), orderIds(tasks));
		TextView accept = (TextView) row(tasks, ASSIGNED).findViewById(R.id.ItemOrderManage$txt_button2);
		assertEquals("接收运单", accept.getText().toString());

		accept.performClick();
		// Waits until the accept request is answered and handled before the dialog and the server
		// state are read.
		settle();
		assertEquals("接收运单成功", dialogText());
		// Accepting marks the order read and clears its acknowledgement flag, and the rebuilt row
		// now offers execution instead.
		assertEquals(true, order(ASSIGNED).get("read"));
		assertEquals(false, order(ASSIGNED).get("mustAckAccept"));
		assertEquals("执行运单", ((TextView) row(tasks, ASSIGNED).findViewById(R.id.ItemOrderManage$txt_button2)).getText().toString());

		type(tasks, R.id.et_activity_taskofcar_main_search_keyword, "tghu1234"); // a container number entered on a node
		click(tasks, R.id.tv_activity_taskofcar_main_search);
		settle();
		// Lower-case tghu1234 finds only the order whose node holds TGHU1234567.
		assertEquals(Arrays.asList(EXECUTING), orderIds(tasks));
	}

	@Test
	public void acceptAndCancelAreRefusedWhereTheOrderForbidsThemAndCancelIsThenAskedFor() throws Exception {
		TasksofCarActivity tasks = openTasks();
		server.setCustomerField(LoginSteps.ACCOUNT, "auditStatus", "0"); // approval withdrawn meanwhile
		row(tasks, ASSIGNED).findViewById(R.id.ItemOrderManage$txt_button2).performClick();
		settle();
		// With approval withdrawn, acceptance is refused through this dialog.
		assertEquals("您的身份信息尚未审核通过，不能接收运单", dialogText());
		clickDialog(R.id.LayoutCustomDialog$txt_unique);
		clickDialog(R.id.LayoutCustomDialog$txt_negative); // not calling customer service
		// The refused accept leaves the order still awaiting acknowledgement.
		assertEquals(true, order(ASSIGNED).get("mustAckAccept"));

		row(tasks, ASSIGNED).findViewById(R.id.ItemOrderManage$txt_button1).performClick(); // not yet accepted: withdrawn
		clickDialog(R.id.LayoutCustomDialog$txt_positive);
		settle();
		// Withdrawal sets status 998 on the server, and the order drops out of the reloaded list.
		assertEquals("998", order(ASSIGNED).get("status"));
		assertEquals(Arrays.asList(EXECUTING, ACCEPTED), orderIds(tasks));

		row(tasks, ACCEPTED).findViewById(R.id.ItemOrderManage$txt_button1).performClick(); // accepted: refused
		clickDialog(R.id.LayoutCustomDialog$txt_positive);
		settle();
		assertEquals("运单已确认，不能直接取消，请联系客服申请取消", dialogText());
		clickDialog(R.id.LayoutCustomDialog$txt_unique);
		clickDialog(R.id.LayoutCustomDialog$txt_positive); // calls customer service and asks to cancel
		// The call intent is read from the application's started activities instead of being
		// followed as a screen.
		Intent call = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		settle();
		// Asking customer service records a cancellation application and moves the order to status
		// 4.
		assertEquals(true, order(ACCEPTED).get("cancelApplied"));
		assertEquals("4", order(ACCEPTED).get("status"));
	}

	@Test
	public void orderDetailShowsTheOrderItsNodesFeesAndBillAndDialsTheShipper() throws Exception {
		Activity execution = openExecution(openTasks(), EXECUTING);
		assertEquals("下一节点：还柜进港", text(execution, R.id.tv_execution_next_node));
		assertEquals("TGHU1234567", text(execution, R.id.tv_cabinet_no)); // the container number entered before
		assertEquals(EXECUTING, ((TextView) execution.findViewById(R.id.tv_order_no)).getText().toString());
		// The advanced fees are shown as a double followed by 元: 150 shows as 150.0元. The
		// breakdown dialog lists each fee by name.
		assertEquals("150.0元", ((TextView) execution.findViewById(R.id.tv_dai_dian_fei_yong)).getText().toString());
		click(execution, R.id.tv_fei_yong_ming_xi);
		assertEquals("压车费:150.0元", dialogText());
		clickDialog(R.id.LayoutCustomDialog$txt_unique);

		click(execution, R.id.iv_call);
		Intent dial = shadowOf(app()).getNextStartedActivity();
		// The shipper's number comes from the seed order.
		assertEquals("tel:13900139002", dial.getDataString());

		click(execution, R.id.img_arrive);
		Activity photo = next();
		assertTrue(String.valueOf(photo), photo instanceof SeeBigPhotoActivity);
		String bill = photo.getIntent().getStringExtra("imageUrl");
		// Only the URL's path is looked up, and the server must hold an object there.
		assertNotNull(server.getObject(new URL(bill).getPath()));

		click(execution, R.id.tv_receive_operating_unit);
		assertTrue(next() instanceof OperatingAddrActivity);
	}

	@Test
	public void eachNodeInTurnMovesTheOrderAndTheLastCompletesItWithItsPhotoExtraChargeAndLocation() throws Exception {
		TasksofCarActivity tasks = openTasks();
		// Location is turned on with a fix, and the stub geocoder returns this city, which the
		// first node must record as its address.
		LocationManager locations = (LocationManager) app().getSystemService(Application.LOCATION_SERVICE);
		MainActivityTest.locationOn();
		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, MainActivityTest.fix(23.0446, 113.7521));
		DeviceGeocoder.city = "东莞市";
		Activity execution = openExecution(tasks, ACCEPTED);
		String bill = AliyuncsUtil.ENDPOINT + "/" + AliyuncsUtil.BUCKET_NAME + "/" + AliyuncsUtil.FILE_APP_PATH + "driver/bill1";

		String[] nodes = { "到达装货地", "装货完成", "到达卸货地", "卸货完成" };
		// All nodes but the last are submitted here, each leaving status 41. The last is submitted
		// after the loop because it opens the completion screen instead of a toast.
		for (int i = 0; i < nodes.length - 1; i++) {
			assertEquals("下一节点：" + nodes[i], text(execution, R.id.tv_execution_next_node));
			if (i == 1) { // a photo of the loading bill and an extra charge advanced at loading
				pickPhoto(execution, bill);
				click(execution, R.id.tv_execution_exception_price);
				Activity price = next();
				((ToggleButton) price.findViewById(R.id.toggle_button)).setChecked(true);
				ListView fees = (ListView) price.findViewById(R.id.ActivityTasksOfCarList$viewpager);
				EditText amount = (EditText) fees.getAdapter().getView(0, null, fees).findViewById(R.id.et_price);
				amount.requestFocus();
				amount.setText("80");
				// The header's back button leaves the price screen, and returnResult hands its
				// result to the execution screen.
				click(price, R.id.LayoutCommonHeaderForChildActivity$img_left);
				returnResult(price, execution);
			}
			submit(execution);
			settle();
			// E.g. 到达装货地已提交 after the first node.
			assertEquals(nodes[i] + "已提交", ShadowToast.getTextOfLatestToast());
			assertEquals("41", order(ACCEPTED).get("status"));
		}
		submit(execution);
		Activity completed = next();
		assertTrue(String.valueOf(completed), completed instanceof OrderCompletedActivity);
		click(completed, R.id.bottom_btn_tv); // the completed order's detail, with the charge advanced
		Activity detail = next();
		settle();
		assertEquals(ACCEPTED, text(detail, R.id.tv_order_no));
		// Only the 80 advanced at loading appears, shown as 80.0元.
		assertEquals("80.0元", text(detail, R.id.tv_dai_dian_fei_yong));
		click(detail, R.id.img_arrive);
		assertEquals(bill, next().getIntent().getStringExtra("imageUrl"));

		Map<String, Object> order = order(ACCEPTED);
		// Status 5 once the last node is in.
		assertEquals("5", order.get("status"));
		// Each fee is stored as one comma-joined string ending in the amount as a double.
		assertEquals(Arrays.asList("202,压车费,80.0"), order.get("fees"));
		Map<?, ?> first = (Map<?, ?>) ((List<?>) order.get("nodesDone")).get(0);
		assertEquals("东莞市", first.get("address"));
		// DeviceGeocoder records whether it was asked on the main thread; it must not have been.
		assertFalse(DeviceGeocoder.askedOnMainThread);
		assertEquals("113.7521", first.get("mobileLongitude"));
		// The first node carries no extra charge; the charge went with the loading node.
		assertEquals("", first.get("exceptionPay"));
		// The bill photo sits on the second node, the one submitted right after pickPhoto.
		assertEquals(bill, ((Map<?, ?>) ((List<?>) order.get("nodesDone")).get(1)).get("cabinetNoUrl"));
	}

	@Test
	public void nodesAreRefusedOutOfTurnWithoutTheContainerNumberOrWithOneInUseAndAnAbnormalOrderIsReported()
			throws Exception {
		TasksofCarActivity tasks = openTasks();
		// Two execution screens on one order; the first goes stale once the second submits.
		Activity stale = openExecution(tasks, ACCEPTED);
		Activity execution = openExecution(tasks, ACCEPTED);
		submit(execution);
		settle();
		submit(stale); // the other screen still offers the node just submitted
		settle();
		assertEquals("请按顺序提交节点，下一节点为装货完成", ShadowToast.getTextOfLatestToast());
		// The refused submission leaves orderStatus where the first submit put it.
		assertEquals("201", order(ACCEPTED).get("orderStatus"));

		Activity container = openExecution(tasks, EXECUTING);
		// With the prefilled container number cleared, the submit is refused and orderStatus stays
		// 104.
		type(container, R.id.tv_cabinet_no, "");
		submit(container);
		assertEquals("请输入柜号", ShadowToast.getTextOfLatestToast());
		assertEquals("104", order(EXECUTING).get("orderStatus"));

		row(tasks, ASSIGNED).findViewById(R.id.ItemOrderManage$txt_button2).performClick(); // accepted first
		settle();
		Activity fresh = openExecution(tasks, ASSIGNED);
		type(fresh, R.id.tv_cabinet_no, "TGHU1234567"); // the container of the other order
		submit(fresh);
		settle();
		assertEquals("柜号TGHU1234567已存在", ShadowToast.getTextOfLatestToast());
		// orderStatus stays 0 because the duplicate container number was refused.
		assertEquals("0", order(ASSIGNED).get("orderStatus"));
		scanBarcode(fresh, "TGHU7654321"); // a code of the number alone
		assertEquals("TGHU7654321", text(fresh, R.id.tv_cabinet_no));
		scanBarcode(fresh, "TCLU9876543 45G1"); // the number read from a picture of the container's code instead
		assertEquals("TCLU9876543", text(fresh, R.id.tv_cabinet_no));
		type(fresh, R.id.tv_seals, "SL100200");
		type(fresh, R.id.et_execution_empty_heavy, "14");
		// The scanned number, a seal and an empty weight are entered, so this submit is accepted.
		submit(fresh);
		settle();
		Map<?, ?> done = (Map<?, ?>) ((List<?>) order(ASSIGNED).get("nodesDone")).get(0);
		// The container weight left blank is stored as an empty string.
		assertEquals(Arrays.asList("TCLU9876543", "SL100200", "14", ""),
				Arrays.asList(done.get("cabinetNo"), done.get("sealNo"), done.get("emptyHeavy"), done.get("cabinetHeavy")));

		// The shipper cancels on the server after the list was already loaded.
		server.orders().companyCancel(EXECUTING, "货主取消");
		Activity cancelled = openExecution(tasks, EXECUTING); // from the list loaded before
		// Loading the cancelled order makes the execution screen finish itself. The list then
		// shows the error dialog with the order number.
		assertTrue(cancelled.isFinishing());
		returnResult(cancelled, tasks);
		assertEquals("订单信息异常，请联系后台管理员,订单号为：" + EXECUTING, dialogText());
	}

	@Test
	public void reportedExceptionIsStoredOnTheNodeAndShown() throws Exception {
		Activity execution = openExecution(openTasks(), EXECUTING);
		click(execution, R.id.tv_execution_exception);
		Activity report = next();
		assertTrue(String.valueOf(report), report instanceof TasksofExceptionActivity);
		click(report, R.id.LayoutCommonHeaderForChildActivity$txt_right01);
		// Saving is refused first without a type, and later without a remark.
		assertEquals("请选择异常类型", ShadowToast.getTextOfLatestToast());

		click(report, R.id.ll_exception_type);
		Activity types = next();
		settle();
		ListView list = (ListView) types.findViewById(R.id.ActivityTasksOfCarList$viewpager);
		assertEquals("超重", list.getAdapter().getItem(0));
		// The types come from the server; the one at position 2 is chosen by clicking a row built
		// for that position.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		click(types, R.id.LayoutCommonHeaderForChildActivity$txt_right01);
		returnResult(types, report);
		click(report, R.id.LayoutCommonHeaderForChildActivity$txt_right01);
		assertEquals("请填写异常备注", ShadowToast.getTextOfLatestToast());

		type(report, R.id.et_exception_txt, "工厂排队两小时");
		click(report, R.id.LayoutCommonHeaderForChildActivity$txt_right01);
		settle();
		returnResult(report, execution);
		// The fourth node of the order receives the chosen type and the remark.
		Map<?, ?> node = (Map<?, ?>) ((List<?>) order(EXECUTING).get("nodeDatas")).get(3);
		assertEquals("工厂压车", node.get("exceptionType"));
		assertEquals("工厂排队两小时", node.get("exceptionMark"));
		View row = ((ViewGroup) execution.findViewById(R.id.ll_execution_nodes)).getChildAt(3);
		// The execution screen marks that node's row with the warning icon.
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_warning).getVisibility());
	}

	/** The photo slot, "select", and SelectPicActivity returning the photo it has uploaded, as it does. */
	static void pickPhoto(Activity execution, String url) throws Exception {
		// Taps the photo slot, then the top choice of the dialog that follows, which must open
		// SelectPicActivity.
		execution.findViewById(R.id.input_execution_photos).findViewById(R.id.rl_cabinet_photo).performClick();
		AccountSteps.clickDialog(R.id.LayoutDialog01$txt_top);
		Activity select = next();
		assertTrue(String.valueOf(select), select instanceof SelectPicActivity);
		// The result is set by hand in the form the execution screen reads: the uploaded URL list
		// and the selection as server paths.
		select.setResult(Activity.RESULT_OK, new Intent()
				.putExtra(SelectPicActivity.UPLOAD_PHOTO_BACK_URLS, new ArrayList<>(Arrays.asList(url)))
				.putExtra("key_selected_picture_list", (Serializable) PhotoEntity.string2ServerPathByUrl(url)));
		select.finish();
		returnResult(select, execution);
	}

	/** The bar-code button, ScanActivity, a picture of the code chosen in the album; the number back on the screen. */
	static void scanBarcode(Activity execution, String code) throws Exception {
		// Encodes the text as Code 128 at 600 by 160 and draws it with a 40-pixel white margin on
		// every side, hence 80 added to each dimension.
		BitMatrix bars = new Code128Writer().encode(code, BarcodeFormat.CODE_128, 600, 160);
		Bitmap bitmap = Bitmap.createBitmap(bars.getWidth() + 80, bars.getHeight() + 80, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		for (int x = 0; x < bars.getWidth(); x++) {
			for (int y = 0; y < bars.getHeight(); y++) {
				if (bars.get(x, y)) {
					bitmap.setPixel(x + 40, y + 40, Color.BLACK);
				}
			}
		}
		// Saved as a PNG in the cache directory; the album result carries this file's URI.
		File picture = new File(app().getCacheDir(), "barcode.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		click(execution, R.id.image_bar_code);
		Activity scan = next();
		assertTrue(String.valueOf(scan), scan instanceof ScanActivity);
		click(scan, R.id.tv_capture_select);
		Activity album = next();
		assertTrue(String.valueOf(album), album instanceof AlbumActivity);
		// The album closes unused, and its result goes straight to ScanActivity as though this
		// picture had been chosen.
		album.finish();
		shadowOf(scan).receiveResult(album.getIntent(), Activity.RESULT_OK,
				new Intent().putExtra("key_photo_uri", Uri.fromFile(picture).toString()));
		// Lets the scan screen handle the picture before its result is returned to the execution
		// screen.
		settle();
		returnResult(scan, execution);
	}

	/** From the start: an approved driver with the deposit paid logs in and taps the car-task tile; the list loaded. */
	static TasksofCarActivity openTasks() throws Exception {
		// Audit status 1 and a 500 deposit let the tile open the list; with an empty deposit it
		// shows a dialog instead, as RechargeActivityTest relies on.
		server.setCustomerField(LoginSteps.ACCOUNT, "auditStatus", "1");
		server.setCustomerField(LoginSteps.ACCOUNT, "performance", "500");
		MainActivity main = LoginSteps.login(server);
		main.findViewById(R.id.rl_taskofcar).performClick();
		Activity tasks = AppHost.follow(50);
		assertTrue(String.valueOf(tasks), tasks instanceof TasksofCarActivity);
		// The list's load request must be answered before any rows are read.
		settle();
		return (TasksofCarActivity) tasks;
	}

	/** 执行运单 on an accepted order's row: the execution screen with its order loaded. */
	static Activity openExecution(TasksofCarActivity tasks, String orderId) throws Exception {
		// On an accepted order's row the second button executes it.
		row(tasks, orderId).findViewById(R.id.ItemOrderManage$txt_button2).performClick();
		Activity execution = next();
		assertTrue(String.valueOf(execution), execution instanceof TasksofCarExecutionActivity);
		settle();
		return execution;
	}

	/**
	 * Ids of the adapter items that are task results, in adapter order; any other item is skipped.
	 */
	static List<String> orderIds(Activity tasks) {
		List<String> ids = new ArrayList<>();
		ListAdapter adapter = ((ListView) tasks.findViewById(R.id.LayoutCommonXListView$xlv)).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof ResultOutCarTaskList) {
				ids.add(((ResultOutCarTaskList) adapter.getItem(i)).getOrderId());
			}
		}
		return ids;
	}

	/** The list row of an order, as the list draws it. */
	static View row(Activity tasks, String orderId) {
		ListView list = (ListView) tasks.findViewById(R.id.LayoutCommonXListView$xlv);
		// orderIds skips non-task items, so the adapter position is the id's index plus the header
		// rows; e.g. index 1 with one header gives position 2.
		int i = orderIds(tasks).indexOf(orderId) + list.getHeaderViewsCount();
		// indexOf returns -1 for an absent id, which puts i below the header count, so the
		// assertion fails and names the ids present.
		assertTrue(orderId + " in " + orderIds(tasks), i >= list.getHeaderViewsCount());
		// Builds a fresh row view from the adapter; this is not the view on screen.
		return list.getAdapter().getView(i, null, list);
	}

	static Map<String, Object> order(String orderId) {
		return server.orders().order(orderId);
	}

	/** The text of the message dialog shown last (the loading dialog aside). */
	static String dialogText() {
		return ((TextView) dialog().findViewById(R.id.LayoutCustomDialog$txt_content)).getText().toString().trim();
	}

	static Dialog dialog() {
		// Searches from the newest shown dialog backwards and returns the first that is still
		// showing and has a content text. This passes over the loading dialog.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.LayoutCustomDialog$txt_content) != null) {
				return shown.get(i);
			}
		}
		// Fails when no showing dialog has a content text.
		throw new AssertionError("no dialog shown");
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The submit button tapped as a person taps it: not within a second of the last tap (the screen ignores those). */
	static void submit(Activity execution) throws Exception {
		Thread.sleep(1000); // the screen times taps in real time
		AppHost.tick();
		click(execution, R.id.tv_execution_submit);
	}

	/**
	 * Lets the app run, without following a screen it opens, until its requests are answered and the replies handled
	 * (no background task for three ticks; at most about 30 s).
	 */
	static void settle() throws InterruptedException {
		// The cast exposes the AsyncTask pool's active count and queue.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Stops after three quiet ticks in a row or 200 ticks in all; any busy tick resets the
		// quiet count to 0.
		for (int tick = 0, quiet = 0; tick < 200 && quiet < 3; tick++) {
			AppHost.tick();
			quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
		}
	}
}
