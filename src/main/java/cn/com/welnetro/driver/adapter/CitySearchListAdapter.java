/*
 * Backs the result list of CitySearchActivity, showing each matching Region's name in one row. The
 * list reference is kept, not copied, so the activity can change its contents and call
 * notifyDataSetChanged; a null list shows no rows.
 */
package cn.com.welnetro.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.activity.CitySearchActivity;
import cn.com.welnetro.driver.model.Region;

import java.util.List;

/**
 * Cities matching the search text, one name per row.
 */
public class CitySearchListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Region> listData;

	public CitySearchListAdapter(CitySearchActivity context, List<Region> listData) {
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
		CitySearchListViewHolder holder;
		if (convertView == null) {
			holder = new CitySearchListViewHolder();
			convertView = mInflater.inflate(
					R.layout.activity_city_search_listview_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			// The name TextView is cached in a CitySearchListViewHolder set as the row's tag on
			// inflation, so recycled rows reuse it.
			holder = (CitySearchListViewHolder) convertView.getTag();
		}
		holder.name.setText(listData.get(position).getRegionName());
		return convertView;
	}
}
