/*
 * Draws the first level of a vehicle transport timeline: one row per title, each with a coloured
 * marker, a connecting line and a nested ListView. Rows 0, 1 and 2 show content1, content2 and
 * content3 through a new TimeLineContentListAdapter built on every draw; row 0 uses the
 * constructor with an extra true argument. Only those three positions pick an adapter, so any
 * later row attaches whatever mAdapter last held.
 */
package cn.com.welnetro.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.welnetro.driver.R;

/**
 * 车辆运输流程的适配器 时间轴第一层适配器
 */
public class TimeLineTitleListAdapter extends BaseAdapter {
	private Context context;
	private String title[], content1[], content2[], content3[];
	/**
	 * Holds the adapter chosen by the latest getView call, which overwrites it before attaching
	 * it.
	 */
	private TimeLineContentListAdapter mAdapter;

	public TimeLineTitleListAdapter(Context mContext, String[] mTitle, String[] mcontent1, String[] mcontent2, String[] mcontent3) {
		this.context = mContext;
		this.title = mTitle;
		this.content1 = mcontent1;
		this.content2 = mcontent2;
		this.content3 = mcontent3;
	}

	@Override
	public int getCount() {
		return title.length;
	}

	@Override
	public Object getItem(int position) {
		return title[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing parent with false lets the row take the ListView's layout params without
			// being added to it here.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_timeline_title_list, parent, false);
			holder.tv_txt = (TextView) convertView.findViewById(R.id.tv_txt);
			holder.vertical_line = convertView.findViewById(R.id.vertical_line);
			holder.orderListView = (ListView) convertView.findViewById(R.id.orderListView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_txt.setText(title[position]);
		// Row 2 hides vertical_line, while rows 0 and 1 show it.
		if (position == 0) {
			holder.tv_txt.setBackgroundResource(R.drawable.selector_taskofcar_oval_green);
			holder.vertical_line.setVisibility(View.VISIBLE);
			mAdapter = new TimeLineContentListAdapter(context, content1 ,true);
		}else if (position == 1) {
			holder.tv_txt.setBackgroundResource(R.drawable.selector_taskofcar_oval_blue);
			holder.vertical_line.setVisibility(View.VISIBLE);
			mAdapter = new TimeLineContentListAdapter(context, content2);
		}else if (position == 2) {
			holder.tv_txt.setBackgroundResource(R.drawable.selector_taskofcar_oval_red);
			holder.vertical_line.setVisibility(View.GONE);
			mAdapter = new TimeLineContentListAdapter(context, content3);
		}
		holder.orderListView.setAdapter(mAdapter);
		return convertView;
	}

	/**
	 * Caches the views found once per inflated row, so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		TextView tv_txt, tv_progress_name;
		View vertical_line;
		ListView orderListView;
	}
}
