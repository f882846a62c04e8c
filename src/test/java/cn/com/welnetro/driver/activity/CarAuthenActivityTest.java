/*
 * Exercises vehicle verification for a newly registered driver who skipped real-name verification.
 * One test fills every field through picker screens (plate region, brand search, vehicle type and
 * load), a date dialog and five photo slots. It then submits and checks the server's customer
 * record and the stored photo files. The other test submits with fields missing and checks each
 * refusal toast, and that nothing was saved. Picker results reach the vehicle screen through
 * returnResult, and submit waits a second before each tap because the screen ignores quick
 * repeats.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.GregorianCalendar;
import java.util.Map;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.model.ResultLicenseBelong;
import cn.com.welnetro.driver.model.ResultVehicleBrand;

import static cn.com.welnetro.driver.activity.AccountSteps.*;
import static cn.com.welnetro.driver.activity.CityListActivityTest.returnResult;
import static cn.com.welnetro.driver.activity.RealNameAuthenActivityTest.*;
import static org.junit.Assert.*;

public class CarAuthenActivityTest extends AppTest {

	@Rule
	public final PhotoStore photoStore = new PhotoStore();

	@Test
	public void theVehicleChosenFromTheListsIsSavedWithItsFivePhotosAndGoesToAudit() throws Exception {
		CarAuthenActivity car = openCarAuthen("wangwu01", "13900005555");
		Activity regions = openPicker(car, R.id.tv_carno_txt);
		// The server supplies seven plate regions, and index 1 must be 粤B.
		assertEquals(7, count(regions));
		assertEquals("粤B", ((ResultLicenseBelong) pickItem(regions, 1)).getLicenseBelong());
		returnResult(regions, car);

		Activity brands = openPicker(car, R.id.tv_car_brand);
		type(brands, R.id.search, "解");
		click(brands, R.id.tv_search);
		AppHost.follow(10);
		assertEquals(1, count(brands));
		assertEquals("解放", ((ResultVehicleBrand) pickItem(brands, 0)).getBrandName());
		returnResult(brands, car);

		Activity info = openPicker(car, R.id.tv_car_info);
		click(info, R.id.ll_car_type);
		Activity wheel = next();
		click(wheel, R.id.tv_complete);
		returnResult(wheel, info);
		// The header's left arrow both saves the load and leaves the screen, so with a lone dot as
		// the load it has to refuse.
		type(info, R.id.et_loading, ".");
		click(info, R.id.LayoutCommonHeaderForChildActivity$img_left);
		assertFalse(info.isFinishing()); // not a weight: refused, the screen stays
		type(info, R.id.et_loading, "30");
		click(info, R.id.LayoutCommonHeaderForChildActivity$img_left);
		returnResult(info, car);
		// The type name and the load in tons are joined into one label: 厢式货车 with 30 gives
		// 厢式货车(30吨).
		assertEquals("厢式货车(30吨)", ((TextView) car.findViewById(R.id.tv_car_info)).getText().toString());

		type(car, R.id.et_carno, "D12345");
		click(car, R.id.tv_insureday);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months start at zero, so 5 is June. The insurance date is 30 June 2027 and is later
		// compared as the epoch milliseconds of local midnight on that day.
		date.updateDate(2027, 5, 30);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(1);
		submit(car);
		// Every text field is filled by now, so the first missing photo is what stops this submit.
		assertEquals("请添加运输车照照片", ShadowToast.getTextOfLatestToast());
		int[] slots = { R.id.rl_car_photo, R.id.rl_car_drivertravel, R.id.rl_car_operatinglicense, R.id.rl_car_insure,
				R.id.rl_car_drivercard };
		for (int k = 0; k < slots.length; k++) {
			// Each slot gets a photo of a different red level (0, 40, 80, 120, 160 for k = 0 to
			// 4), so the five uploads are distinct images.
			pick(car, slots[k], photo(Color.rgb(40 * k, 0, 0)));
		}
		// The is_yes choice is what the server later stores as ifCustoms "1".
		click(car, R.id.is_yes);
		click(car, R.id.cb_check);
		submit(car);

		// The five uploads and the save take longer than a plain screen change, so the follow
		// allows many more steps before expecting the success screen.
		Activity done = AppHost.follow(300);
		assertTrue(String.valueOf(done), done instanceof RegisterSuccessActivity);
		Map<String, Object> saved = server.customerInfo("wangwu01");
		assertEquals("粤B", saved.get("licenseBelong"));
		assertEquals("D12345", saved.get("licensePlate"));
		assertEquals("解放", saved.get("brand"));
		assertEquals("厢式货车", saved.get("vehicleTypeName"));
		assertEquals("30", saved.get("capacity"));
		assertEquals(String.valueOf(new GregorianCalendar(2027, 5, 30).getTimeInMillis()), saved.get("insuranceDate"));
		assertEquals("1", saved.get("ifCustoms"));
		// A new submission is stored with audit status "0".
		assertEquals("0", saved.get("auditStatus"));
		for (String pic : new String[] { "vehiclePic", "licensePic", "operatingPic", "insurancePic", "driverBook" }) {
			String url = (String) saved.get(pic);
			// Each photo field holds a URL, and the part from /welnetro-driver/ onward is the key
			// the server stored the file under; that file must exist.
			assertNotNull(pic + " " + url, server.getObject(url.substring(url.indexOf("/welnetro-driver/"))));
		}
	}

	@Test
	public void aMissingFieldIsRefusedBeforeAnythingIsSent() throws Exception {
		CarAuthenActivity car = openCarAuthen("wangwu02", "13900006666");
		submit(car);
		// Checks run in field order (region, then plate number, then brand), and each refusal
		// names the first field that is still empty.
		assertEquals("请选择车牌所属地", ShadowToast.getTextOfLatestToast());
		Activity regions = openPicker(car, R.id.tv_carno_txt);
		pickItem(regions, 0);
		returnResult(regions, car);
		submit(car);
		assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
		type(car, R.id.et_carno, "A12345");
		submit(car);
		assertEquals("请选择车辆品牌", ShadowToast.getTextOfLatestToast());
		// No screen opens and the record's plate stays empty, so nothing was sent to the server.
		assertNull(AppHost.follow(20));
		assertEquals("", server.customerInfo("wangwu02").get("licensePlate"));
	}

	/** A new driver registers and skips real-name verification, which opens vehicle verification. */
	private static CarAuthenActivity openCarAuthen(String account, String mobile) throws Exception {
		Activity realName = register(server, openLogin(), account, "pass1234", mobile);
		click(realName, R.id.tv_skip);
		Activity car = next();
		assertTrue(String.valueOf(car), car instanceof CarAuthenActivity);
		return (CarAuthenActivity) car;
	}

	/** A tap on submit a second after the last (the screen ignores a faster second tap). */
	private static void submit(Activity car) throws Exception {
		Thread.sleep(1000); // the check reads the wall clock
		click(car, R.id.tv_submit);
	}

	/** The picker screen a tap opens, once its list has come from the replacement. */
	private static Activity openPicker(Activity car, int id) throws Exception {
		click(car, id);
		Activity picker = next();
		AppHost.follow(10);
		return picker;
	}

	private static int count(Activity picker) {
		ListView list = (ListView) picker.findViewById(R.id.LayoutCommonXListView$xlv);
		// Counts data rows only, leaving out the list's header and footer views.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Taps the list's item at index (after its headers) and returns it. */
	private static Object pickItem(Activity picker, int index) {
		ListView list = (ListView) picker.findViewById(R.id.LayoutCommonXListView$xlv);
		// Positions passed to performItemClick include header views, so the index is shifted past
		// them, and the same position reads back the tapped item.
		int position = list.getHeaderViewsCount() + index;
		// ListView.performItemClick returns true only when an item-click listener handled the tap.
		assertTrue(list.performItemClick(null, position, position));
		return list.getAdapter().getItem(position);
	}
}
