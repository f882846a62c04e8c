/*
 * Tests choosing a city from the main screen. The city list shows hot cities in a grid and all
 * cities sorted in a list. A city picked there, or in the search screen, travels back through
 * returnResult to the main screen, whose title and weather then update. A third test checks that
 * refreshing the location from the list header does not add another location listener.
 * openCityList, returnResult and names are also used by other test classes.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.model.Region;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CityListActivityTest extends AppTest {

	@Test
	public void pickedHotCityReturnsToMainWithItsWeather() throws Exception {
		MainActivity main = LoginSteps.login(server);
		CityListActivity cities = openCityList(main);
		GridView hot = (GridView) cities.findViewById(R.id.gridView);
		assertEquals(Arrays.asList("深圳市", "广州市", "上海市", "宁波市"), names(hot.getAdapter()));
		ListView list = (ListView) cities.findViewById(R.id.listview);
		List<String> all = new ArrayList<>();
		// Starts after the list's headers so only Region items are collected.
		for (int k = list.getHeaderViewsCount(); k < list.getAdapter().getCount(); k++) {
			all.add(((Region) list.getAdapter().getItem(k)).getRegionName());
		}
		assertEquals(Arrays.asList("东莞市", "广州市", "杭州市", "宁波市", "上海市", "深圳市"), all); // by first pinyin letter

		// Position 1 in the grid is the second hot city.
		hot.performItemClick(null, 1, 1);
		returnResult(cities, main);
		AppHost.follow(20);
		assertEquals("广州市", ((TextView) main.findViewById(R.id.LayoutCommonHeaderForChildActivity$txt_left)).getText().toString());
		// The temperature is shown as low ~ high followed by ℃.
		assertEquals("22 ~ 31℃", main.weather_temperature.getText().toString());
		assertEquals("晴", main.weather_info.getText().toString());
	}

	@Test
	public void searchListsMatchesAndAnEmptyKeywordNone() throws Exception {
		MainActivity main = LoginSteps.login(server);
		CityListActivity cities = openCityList(main);
		cities.findViewById(R.id.search).performClick();
		Activity search = AppHost.follow(20);
		assertTrue(String.valueOf(search), search instanceof CitySearchActivity);
		EditText keyword = (EditText) search.findViewById(R.id.search);
		ListView results = (ListView) search.findViewById(R.id.listview);

		// The keyword matches pinyin as well as characters, and an empty keyword lists nothing
		// rather than every city.
		keyword.setText("ning");
		assertEquals(Arrays.asList("宁波市"), names(results.getAdapter()));
		keyword.setText("");
		assertEquals(0, results.getAdapter().getCount());
		keyword.setText("深");
		assertEquals(Arrays.asList("深圳市"), names(results.getAdapter()));

		results.performItemClick(null, 0, 0);
		// The result passes back twice: from the search screen to the city list, then from the
		// city list to the main screen.
		returnResult(search, cities);
		returnResult(cities, main);
		AppHost.follow(20);
		assertEquals("深圳市", ((TextView) main.findViewById(R.id.LayoutCommonHeaderForChildActivity$txt_left)).getText().toString());
		assertEquals("24 ~ 30℃", main.weather_temperature.getText().toString());
	}

	@Test
	public void refreshingTheLocationKeepsOneClientLocating() throws Exception {
		MainActivityTest.locationOn();
		MainActivity main = LoginSteps.login(server);
		CityListActivity cities = openCityList(main);
		// Counts the network-provider listeners before the refresh; the refresh must leave that
		// number unchanged.
		int locating = MainActivityTest.location().getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size();
		ListView list = (ListView) cities.findViewById(R.id.listview);
		// Builds adapter position 1 as a new view and taps its refresh button.
		list.getAdapter().getView(1, null, list).findViewById(R.id.refresh_location).performClick(); // the location header
		assertEquals(locating, MainActivityTest.location().getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
	}

	/** The city button of Main's title bar opens the city list, which asks the replacement for every city. */
	static CityListActivity openCityList(MainActivity main) throws Exception {
		main.findViewById(R.id.LayoutCommonHeaderForChildActivity$img_left).performClick();
		Activity screen = AppHost.follow(20);
		assertTrue(String.valueOf(screen), screen instanceof CityListActivity);
		// A second follow gives the city list time to arrive from the server.
		AppHost.follow(10);
		return (CityListActivity) screen;
	}

	/** Android's part when a screen started for a result finishes: its result goes back to the screen that started it. */
	static void returnResult(Activity finished, Activity caller) {
		assertTrue(finished.isFinishing());
		// receiveResult hands the request intent, result code and result data to the caller's
		// onActivityResult, as the framework does when a started-for-result screen finishes.
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle(); // and the frame after it
	}

	static List<String> names(ListAdapter adapter) {
		List<String> names = new ArrayList<>();
		for (int k = 0; k < adapter.getCount(); k++) {
			// Each row is built with no convertView or parent, and its name field is read as the
			// adapter set it.
			View item = adapter.getView(k, null, null);
			names.add(((TextView) item.findViewById(R.id.name)).getText().toString());
		}
		return names;
	}
}
