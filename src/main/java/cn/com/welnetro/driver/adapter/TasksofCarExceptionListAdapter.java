/*
 * Shows a checkable list of exception names and tracks which ones are ticked. The constructor
 * ticks every name that appears in a comma-separated excType, and stores the state both in the
 * instance array isSlects and in the static map isSelected, which getIsSelected hands out.
 * setSelect flips one entry in both places and redraws. getView reads only the static map, which
 * each constructor clears and refills, so the newest adapter's state replaces any earlier one.
 */
package cn.com.welnetro.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseListAdapter;

import java.util.HashMap;

public class TasksofCarExceptionListAdapter extends BaseListAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private String[] mExcItem;
	/**
	 * Ticked state per position; it has the same length as the names array.
	 */
	public boolean[] isSlects ;
	/** Ticked state by position, shared with TasksofCarExceptionListActivity */
	private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	public interface BottomClickListener {
		void refresh();
	}

	@SuppressWarnings("unused")
	private BottomClickListener mListener;

	/**
	 * Passing no preselection leaves every row unticked.
	 */
	public TasksofCarExceptionListAdapter(Context context, String[] excItems) {
		this(context, excItems, null);
	}

	public TasksofCarExceptionListAdapter(Context context,
                                          String[] excItems, String excType) {
		mContext = context;
		mExcItem = excItems;
		mInflater = LayoutInflater.from(context);

		String[] exes = null;
		// A null or empty excType leaves exes null, and then every entry stays false.
		if (!TextUtils.isEmpty(excType)) {
			exes = excType.split(",");
		}

		isSlects = new boolean[excItems.length];
		// A name is ticked when it exactly equals any token of excType. For example, excType "A,C"
		// with names {A,B,C} gives {true,false,true}. Tokens are not trimmed, so "A, C" does not
		// match C.
		for (int i = 0; i < excItems.length; i++) {
			if (exes != null && exes.length > 0) {
				isSlects[i] = false;
				for (int j = 0; j < exes.length; j++) {
					if (exes[j].equals(excItems[i])) {
						isSlects[i] = true;
					}
				}
			} else {
				isSlects[i] = false;
			}
		}
		// Clearing first means entries from a longer earlier list cannot remain in the static map.
		isSelected.clear();
		for (int i = 0; i < excItems.length; i++) {
			isSelected.put(i, isSlects[i]);
		}

	}

	/**
	 * Toggles one row. posion must lie within the names array or the array write throws.
	 */
	public void setSelect(int posion) {
		isSlects[posion] = !isSlects[posion];
		isSelected.put(posion, isSlects[posion]);
		notifyDataSetChanged();
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	@Override
	public int getCount() {
		return mExcItem.length;
	}

	@Override
	public Object getItem(int position) {
		return mExcItem[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.layout_item_exception_type_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_ExceptionName.setText(mExcItem[position]);
		// The constructor put an entry for every position below getCount, so unboxing the map
		// value finds one.
		holder.cb_isSelected.setChecked(isSelected.get(position));
		return convertView;
	}

	public class ViewHolder {
		@Bind(R.id.ItemTasksofCar$txt_head2)
		TextView tv_ExceptionName;
		@Bind(R.id.ItemTasksofCar$cb_head3)
		public CheckBox cb_isSelected;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
