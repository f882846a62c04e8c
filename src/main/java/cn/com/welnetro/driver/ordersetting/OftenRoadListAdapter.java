/*
 * List adapter for frequent routes. Each row puts an item's start province and city, one per line,
 * in one text view, and its finish province and city in the other. Rows are reused through a
 * ViewHolder stored as the view tag. The constructor requires the context to implement
 * BottomClickListener, throws a RuntimeException otherwise, and keeps it as the listener.
 */
package cn.com.welnetro.driver.ordersetting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListAdapter;
import cn.com.welnetro.driver.model.UserOftenLine;

import java.util.List;

public class OftenRoadListAdapter extends BaseListAdapter {
	private BaseActivity mContext;
	private BottomClickListener mListener;

	public OftenRoadListAdapter(BaseActivity context, List<?> list) {
		mContext = context;
		mList = list;
		if (context instanceof BottomClickListener) {
			mListener = (BottomClickListener) context;
		} else {
			throw new RuntimeException("你应该实现BottomClickListener");
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever items are added to or removed from
		// the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so this call does not apply the row root's layout
			// params against the list.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_oftenroad_list, null);
			holder = new ViewHolder();
			holder.txtHead2 = (TextView) convertView.findViewById(R.id.ItemTasksofCar$txt_head2);
			holder.txtHead3 = (TextView) convertView.findViewById(R.id.ItemTasksofCar$txt_head3);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every element must be a UserOftenLine: the list is held as List<?>, so any other element
		// type throws at this cast. The district is not shown, so 广东 and 深圳 appear as 广东, a
		// newline, then 深圳.
		UserOftenLine result = (UserOftenLine) mList.get(position);
		String from = result.getStartProvince()+"\n"+result.getStartCity();
		String to = result.getFinishProvince()+"\n"+result.getFinishCity();
		holder.txtHead2.setText(from);
		holder.txtHead3.setText(to);

		return convertView;
	}

	class ViewHolder {

		TextView txtHead2;
		TextView txtHead3;
	}

	public interface BottomClickListener {
		public void refresh();
	}

}
