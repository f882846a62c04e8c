/*
 * Shows a city picker: onCreate asks the web service for the region list, and the handler's
 * success branch sorts cities by pinyin initial, builds four list headers and a letter index, then
 * starts an AMap location fix. Every pick (city row, hot city, located city, or a result forwarded
 * from CitySearchActivity) ends in toResultActivity, which returns a RESULT_OK intent with a
 * "cityName" extra and finishes. The sorted list lives in a static field that CitySearchActivity
 * filters. A side letter bar jumps the list and flashes the letter in a window overlay added in
 * onCreate and removed in finish.
 */
package cn.com.welnetro.driver.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.adapter.CityHotGridAdapter;
import cn.com.welnetro.driver.adapter.CityListAdapter;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.message.ISecondary;
import cn.com.welnetro.driver.model.Region;
import cn.com.welnetro.driver.model.RegionCityInfo;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.view.LetterListView;
import cn.com.welnetro.driver.view.NoScrollGridView;
import cn.com.welnetro.driver.webservice.WebServiceData;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 选择城市
 */
public class CityListActivity extends BaseActivity implements View.OnClickListener {
	/** 搜索城市请求码 */
	public static final int REQUSETCODE_SEARCH_CITY = 0;
	/** 本地所有城市列表 */
	public static List<Region> AllCitylistData = new ArrayList<>();
	// 上下文
	private Context mContext;
	private LetterListView letterListView;
	private ListView mListView;
	private TextView mLocationCity = null;
	// 在A-Z里面的index
	private HashMap<String, Integer> positionIndex;
	// 提示overlay
	private TextView overlay;
	/**
	 * Runnable that hides the overlay; a single instance lets each new letter cancel the pending
	 * hide before rescheduling it.
	 */
	private OverlayThread overlayThread;
	// Windowmanager
	private WindowManager windowManager;
	// 主界面适配器
	private CityListAdapter mAdapter;
	// handler
	private Handler handler;
	/**
	 * City name from the last successful location fix; stays null until then, and the location
	 * header ignores taps while it is empty.
	 */
	private String MapCityName = null;
	// 热门
	private List<String> HotCitylistData = new ArrayList<String>();
	//热门城市适配器
	private CityHotGridAdapter mCityHotGridAdapter;

	public AMapLocationClient mLocationClient = null;// 声明AMapLocationClient类对象
	public AMapLocationListener mLocationListener = new MyAMapLocationListener();// 声明定位回调监听器
	public AMapLocationClientOption mLocationOption = null;// 声明AMapLocationClientOption对象

	/**
	 * Keyword passed with the region request; onCreate sends it empty.
	 */
	private String cityKeyword = "";

	/**
	 * 网络回调处理
	 */
	@SuppressLint("HandlerLeak")
	private Handler otherHanlder = new Handler() {
		// Runs on the main thread with the web service reply: what 1 carries the JSON payload, -1
		// a network failure. A result code of 0 means the cities arrived; any other code shows the
		// server's description as a toast.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				RegionCityInfo regionCityInfo = JSONUtil.parseToJavaBean(msg.obj, RegionCityInfo.class);
				switch (regionCityInfo.getResult()) {
				case 0:

					Region[] regionArray = regionCityInfo.getAllCity(); // 待排序的数组
					String[] hotCitynArray = regionCityInfo.getHotCity();

					// Arrays.asList wraps the array in a fixed-size list, which sorting can still
					// reorder in place; replacing the static field here is what makes the cities
					// visible to CitySearchActivity.
					AllCitylistData = Arrays.asList(regionArray);
					HotCitylistData = Arrays.asList(hotCitynArray);

					setData();

					break;
				default:
					MethodUtil.showToast(CityListActivity.this, regionCityInfo.getDescription());
					break;
				}
				break;
			case -1:
				MethodUtil.showToast(mContext, "网络塞车中,请稍候再试");
				break;
			}
		}
	};

	/*
	 * 按拼音首字母正序排列
	 */
	Comparator<Region> comparator = new Comparator<Region>() {
		// Orders cities by the first character of their pinyin only; Collections.sort is stable,
		// so cities sharing an initial keep the order the server sent.
		public int compare(Region lhs, Region rhs) {
			String a = (lhs.getPinYinSpell()).substring(0, 1);
			String b = (rhs.getPinYinSpell()).substring(0, 1);
			int flag = a.compareTo(b);
			if (flag == 0) {
				return a.compareTo(b);
			} else {
				return flag;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(getWindow().FEATURE_NO_TITLE);
		setContentView(R.layout.activity_city_list);
		
		BaseApplication.addActivity(this);

		mContext = this;

		// Views are wired before the request is sent, since its reply goes straight into setData,
		// which uses mListView.
		initView();

		// 设置overlay
		initOverlay();

		// 获取数据
		WebServiceData.getAllRegionCityList(otherHanlder, mContext, cityKeyword);

	}

	private void initView() {
		// 初始化控件
		mListView = (ListView) findViewById(R.id.listview);
		letterListView = (LetterListView) findViewById(R.id.letterListView);
		letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		mListView.setOnItemClickListener(new ListItemClickListener());
		
		findViewById(R.id.back).setOnClickListener(this);

		positionIndex = new HashMap<String, Integer>();
		handler = new Handler();
		overlayThread = new OverlayThread();

	}

	/**
	 * Order matters: the list is sorted before initPosition reads group starts, headers are added
	 * before setAdapter, and addItemView creates mLocationCity before refreshLocation writes to
	 * it.
	 */
	private void setData() {
		// 排序
		if (AllCitylistData != null && AllCitylistData.size() > 0) {
			Collections.sort(AllCitylistData, comparator);
			initPosition();
		}

		addItemView();

		refreshLocation();

		// 设置Adapter
		mAdapter = new CityListAdapter(this, AllCitylistData);
		mListView.setAdapter(mAdapter);

	}

	/**
	 * 添加ListView头部item
	 */
	private void addItemView() {
		// 添加搜索框
		View searchBarItem = LayoutInflater.from(this).inflate(R.layout.activity_city_list_item_searchbar, null);
		searchBarItem.findViewById(R.id.search).setOnClickListener(this);
		// The four headers take list positions 0 to 3 in the order added, which is why city rows
		// start at position 4 everywhere else in this class.
		mListView.addHeaderView(searchBarItem);

		// 添加地址item
		View locationItem = LayoutInflater.from(this).inflate(R.layout.activity_city_list_item_location, null);
		mLocationCity = (TextView) locationItem.findViewById(R.id.item_location);
		mLocationCity.setOnClickListener(this);
		locationItem.findViewById(R.id.refresh_location).setOnClickListener(this);
		mListView.addHeaderView(locationItem);

		// 添加热门city
		View hotCityItem = LayoutInflater.from(this).inflate(R.layout.activity_city_list_item_hotcity, null);
		NoScrollGridView mNoScrollGridView = (NoScrollGridView) hotCityItem.findViewById(R.id.gridView);
		mCityHotGridAdapter = new CityHotGridAdapter(this, HotCitylistData);
		mNoScrollGridView.setAdapter(mCityHotGridAdapter);
		mNoScrollGridView.setOnItemClickListener(new HotGridItemClickListener());
		mListView.addHeaderView(hotCityItem);

		// 全部
		View allcityItem = LayoutInflater.from(this).inflate(R.layout.activity_city_list_item_allcity, null);
		mListView.addHeaderView(allcityItem);
	}

	// 初始化首字母所在位置
	private void initPosition() {
		// Maps each letter to the index of its first city in the sorted list, plus the three
		// header labels to their list rows. Example: pinyin baoding, beijing, changsha give B to 0
		// and C to 2; the first city compares against a blank predecessor, so it always starts a
		// group.
		positionIndex = new HashMap<String, Integer>();
		positionIndex.put("定位", 1);
		positionIndex.put("热门", 2);
		positionIndex.put("全部", 3);
		for (int i = 0; i < AllCitylistData.size(); i++) {
			String currentStr = getAlpha(AllCitylistData.get(i).getPinYinSpell());
			String previewStr = (i - 1) >= 0 ? getAlpha(AllCitylistData.get(i - 1).getPinYinSpell()) : " ";
			if (!previewStr.equals(currentStr)) {
				String name = getAlpha(AllCitylistData.get(i).getPinYinSpell());
				positionIndex.put(name, i);
			}
		}
	}

	// 返回选择的城市
	public void toResultActivity(String cityName) {
		// setResult only hands this intent back to the activity that started this one; its target
		// class is not launched, and the caller reads the cityName extra.
		Intent intent = new Intent(CityListActivity.this, MainActivity.class);
		intent.putExtra("cityName", cityName);
		setResult(RESULT_OK, intent);
		finish();
	}

	// 初始化汉语拼音首字母弹出提示框
	private void initOverlay() {
		LayoutInflater inflater = LayoutInflater.from(this);
		overlay = (TextView) inflater.inflate(R.layout.activity_city_list_overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		// The overlay takes neither focus nor touches, so the list underneath keeps receiving
		// input; if adding it fails the error is only printed.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		try {
			windowManager.addView(overlay, lp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class LetterListViewListener implements LetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters with no city are ignored. Header labels select their own row; a letter's
			// index is shifted past the four headers, so C at index 2 selects list position 6.
			if (positionIndex.get(s) != null) {
				int position = positionIndex.get(s);// 获取首字母所在的位置

				if (TextUtils.equals(s, "定位")) {
					mListView.setSelection(1);
				} else if (TextUtils.equals(s, "热门")) {
					mListView.setSelection(2);
				} else if (TextUtils.equals(s, "全部")) {
					mListView.setSelection(3);
				} else {

					mListView.setSelection(position + 4);
				}

				overlay.setText(s);
				overlay.setVisibility(View.VISIBLE);
				// Cancelling the pending hide first keeps the overlay visible until 1.5 seconds
				// after the last letter change.
				handler.removeCallbacks(overlayThread);
				// 延迟1.5秒后执行，让overlay为不可见
				handler.postDelayed(overlayThread, 1500);
			}
		}

	}

	// 设置overlay不可见
	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}

	}

	// 获得汉语拼音首字母
	private String getAlpha(String str) {
		// Returns the upper-cased first non-space character when it is an ASCII letter, otherwise
		// "&": "  xian" gives "X", "-" gives "&", and text starting with a Chinese character gives
		// "&".
		String sortKey = "";
		if (str.equals("-")) {
			return "&";
		}
		if (str == null) {
			return "&";
		}
		if (str.trim().length() == 0) {
			return "&";
		}
		char c = str.trim().substring(0, 1).charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			sortKey = (c + "").toUpperCase();
		} else {
			sortKey = "&";
		}
		return sortKey;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:{
			finish();
			break;
		}
		case R.id.search: {
			Intent intent = new Intent(this, CitySearchActivity.class);
			startActivityForResult(intent, REQUSETCODE_SEARCH_CITY);
			break;
		}
		case R.id.item_location: {
			// Ignored until a location fix has stored a city name.
			if (!TextUtils.isEmpty(MapCityName)) {
				toResultActivity(MapCityName);
			}
			break;
		}
		case R.id.refresh_location: {
			refreshLocation();
			break;
		}
		}
	}

	/**
	 * 刷新定位
	 */
	private void refreshLocation() {
		// Every refresh builds a new client; the old one is destroyed first.
		if (mLocationClient != null) {
			mLocationClient.onDestroy();
		}
		// Shows the in-progress text until the listener replaces it with the city or a failure
		// message.
		mLocationCity.setText("正在定位中...");
		position();
	}

	/**
	 * 定位
	 */
	private void position() {
		// A new client and option set are built on every call; the same listener object is
		// attached to each new client.
		mLocationClient = new AMapLocationClient(getApplicationContext());// 初始化AMapLocationClient
		mLocationClient.setLocationListener(mLocationListener);// 设置定位回调监听
		mLocationOption = new AMapLocationClientOption();// 初始化AMapLocationClientOption对象
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);// 设置定位模式为Battery_Saving，低功耗模式
		mLocationOption.setNeedAddress(true);// 设置需要地址信息
		mLocationOption.setOnceLocation(false);// 设置是否只定位一次
		mLocationOption.setWifiActiveScan(true);// 设置是否强制刷新WIFI
		mLocationOption.setMockEnable(false);// 设置是否允许模拟位置
		mLocationOption.setInterval(1);// 设置定位间隔,单位毫秒
		mLocationClient.setLocationOption(mLocationOption);// 给定位客户端对象设置定位参数
		mLocationClient.startLocation();// 启动定位
	}

	public class MyAMapLocationListener implements AMapLocationListener {// 继承AMapLocationListener接口

		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			// 定位回调方法
			if (amapLocation != null && amapLocation.getErrorCode() == 0) {
				// 定位成功回调信息，设置相关消息
				MapCityName = amapLocation.getCity();
				mLocationCity.setText("定位城市：" + MapCityName);

			} else {
				mLocationCity.setText("定位失败，请刷新！");
				// 定位失败
			}
			// Continuous mode is requested, but the client is stopped after the first callback,
			// success or failure, so each refresh yields one result.
			mLocationClient.stopLocation();// 关闭定位
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQUSETCODE_SEARCH_CITY: {
			// 通过搜索选择城市后返回
			if (resultCode == RESULT_OK && data != null) {
				// A city chosen in the search screen is passed straight back to this activity's
				// caller.
				String cityName = data.getExtras().getString("cityName");
				if (!TextUtils.isEmpty(cityName)) {
					toResultActivity(cityName);
				}
			}
			break;
		}
		}
	}

	// 列表展示数据的点击事件
	private class ListItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions 0 to 3 are the header rows and are ignored; position 4 maps to the first
			// sorted city.
			if (position > 3) {
				toResultActivity(AllCitylistData.get(position - 4).getRegionName());
			}
		}
	}

	// 热门展示数据的点击事件
	private class HotGridItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The grid has no headers, so its position indexes the hot-city list directly.
			toResultActivity(HotCitylistData.get(position));
		}
	}

	@Override
	public void finish() {
		// Removes the overlay added in initOverlay before the window goes away; back, a selection
		// and a forwarded search result all exit through here.
		windowManager.removeView(overlay);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		/*************** 停止定位服务 *******************/
		if (mLocationClient != null) {
			// Releases whichever client the last refresh created.
			mLocationClient.onDestroy();
		}
		super.onDestroy();
	}

	// 读取assets中的文件
	private String getJson(String filePath) {
		// Reads an asset file as text, joining lines without separators; on an I/O error it
		// returns whatever was read so far, possibly empty.
		StringBuilder stringBuilder = new StringBuilder();
		try {
			BufferedReader bf = new BufferedReader(new InputStreamReader(getAssets().open(filePath)));
			String line;
			while ((line = bf.readLine()) != null) {
				stringBuilder.append(line);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return stringBuilder.toString();
	}

	@Override
	protected String getActivityName() {
		// Reports the class's simple name to the base class.
		return getClass().getSimpleName();
	}

	/**
	 * Both remaining BaseActivity callbacks are left empty; this screen reacts to neither.
	 */
	@Override
	protected void getMessage(String message) {

	}

	@Override
	protected void aidlReady(ISecondary mIService) {

	}

}
