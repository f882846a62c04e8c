package cn.com.welnetro.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.welnetro.driver.R;

/**
 * 车辆运输流程的适配器 时间轴第二层适配器: one line of text per entry of a timeline stage. The
 * stage passed with isCurrent true is shown in the accent colour, the others in gray.
 */
public class TimeLineContentListAdapter extends BaseAdapter {
	private Context context;
	private String content[];
	private boolean isCurrent;

	public TimeLineContentListAdapter(Context mContext, String[] mContent) {
		this(mContext, mContent, false);
	}

	public TimeLineContentListAdapter(Context mContext, String[] mContent, boolean isCurrent) {
		this.context = mContext;
		this.content = mContent;
		this.isCurrent = isCurrent;
	}

	@Override
	public int getCount() {
		return content == null ? 0 : content.length;
	}

	@Override
	public Object getItem(int position) {
		return content[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_textview_address, parent, false);
		}
		TextView textView = (TextView) convertView;
		textView.setText(content[position]);
		textView.setTextColor(context.getResources().getColor(isCurrent ? R.color.base : R.color.gray));
		return convertView;
	}
}
