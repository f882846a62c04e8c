/*
 * Backs the full city list of CityListActivity: each row shows a Region's name and, above it, the
 * upper-case first letter of its pinyin spelling when that letter differs from the previous row's.
 * The grouping only works if listData is already sorted by pinyin. getAlpha maps anything without
 * a leading Latin letter to "#", so those cities form one group.
 */
package cn.com.welnetro.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.activity.CityListActivity;
import cn.com.welnetro.driver.model.Region;

import java.util.List;

/**
 * All cities, sorted by pinyin. The first city of each initial letter shows the letter above its
 * name.
 */
public class CityListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Region> listData;

	public CityListAdapter(CityListActivity context, List<Region> listData) {
		this.listData = listData;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityListViewHolder holder;
		if (convertView == null) {
			holder = new CityListViewHolder();
			convertView = mInflater.inflate(
					R.layout.activity_city_list_listview_item, null);
			holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (CityListViewHolder) convertView.getTag();
		}

		Region region = listData.get(position);
		holder.name.setText(region.getRegionName());
		String currentStr = getAlpha(region.getPinYinSpell());
		// Row 0 compares against " ", which getAlpha never returns, so the first row always shows
		// its letter; "Baoding" after "Beijing" gives "B" twice, so its header is hidden.
		String previewStr = (position - 1) >= 0 ? getAlpha(listData.get(
				position - 1).getPinYinSpell()) : " ";
		// Only the first city of a letter group shows the letter.
		if (!previewStr.equals(currentStr)) {
			holder.alpha.setVisibility(View.VISIBLE);
			holder.alpha.setText(currentStr);
		} else {
			holder.alpha.setVisibility(View.GONE);
		}
		return convertView;
	}

	// 获得汉语拼音首字母，不是字母时返回"#"
	private String getAlpha(String str) {
		// A null or blank spelling yields "#"; otherwise only the first non-space character
		// counts, so " shanghai" gives "S".
		if (str == null || str.trim().length() == 0) {
			return "#";
		}
		char c = str.trim().charAt(0);
		if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
			return String.valueOf(c).toUpperCase();
		}
		return "#";
	}
}
