/*
 * Searches the cities loaded by CityListActivity: every text change re-filters its static
 * AllCitylistData and rebuilds the list adapter. Picking a row returns the city name as a
 * RESULT_OK "cityName" extra, which CityListActivity forwards to its own caller. If that list has
 * not been loaded yet, every search finds nothing.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.adapter.CitySearchListAdapter;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.model.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索城市
 */
public class CitySearchActivity extends Activity implements View.OnClickListener {

	private ListView mListView;
	private CitySearchListAdapter mAdapter;
	/**
	 * Rebuilt from scratch on each search; row positions in the list index it directly.
	 */
	private List<Region> listData = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(getWindow().FEATURE_NO_TITLE);
		setContentView(R.layout.activity_city_search);
		
		
		BaseApplication.addActivity(this);

		initView();

	}

	private void initView() {
		findViewById(R.id.cancel).setOnClickListener(this);
		AutoCompleteTextView mSearchText = (AutoCompleteTextView) findViewById(R.id.search);
		mSearchText.addTextChangedListener(new SearchTextChangedListener());

		mListView = (ListView) findViewById(R.id.listview);
		mListView.setOnItemClickListener(new ListItemClickListener());
	}

	public void toSearchData(String searchKey) {
		// Case-insensitive substring match, pinyin first then Chinese name; a city matching both
		// is added twice, and an empty key leaves the list empty. Example: key "BEI" matches
		// beijing through its lower-cased pinyin.
		listData.clear();
		if (!TextUtils.isEmpty(searchKey.toString())) {
			// 匹配拼音
			for (int i = 0; i < CityListActivity.AllCitylistData.size(); i++) {
				if (CityListActivity.AllCitylistData.get(i).getPinYinSpell().toLowerCase().indexOf(searchKey.toLowerCase()) != -1) {
					listData.add(CityListActivity.AllCitylistData.get(i));
				}
			}
			// 匹配汉字名称
			for (int i = 0; i < CityListActivity.AllCitylistData.size(); i++) {
				if (CityListActivity.AllCitylistData.get(i).getRegionName().toLowerCase().indexOf(searchKey.toLowerCase()) != -1) {
					listData.add(CityListActivity.AllCitylistData.get(i));
				}
			}
		}

		setData();
	}

	private void setData() {
		// 设置Adapter
		mAdapter = new CitySearchListAdapter(this, listData);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel: {
			finish();
			break;
		}
		}
	}

	// 监听输入框输入值的变化
	private class SearchTextChangedListener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Searching on every change, deletions included, keeps results in step with the
			// current text.
			toSearchData(s.toString());
		}
	}

	// 列表展示数据的点击事件
	private class ListItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 通过搜索键入操作后的返回值
			Intent intent = new Intent(CitySearchActivity.this, CityListActivity.class);
			// The position indexes listData as it stood when the adapter was last built.
			intent.putExtra("cityName", listData.get(position).getRegionName());
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
