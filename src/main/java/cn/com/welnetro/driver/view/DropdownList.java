package cn.com.welnetro.driver.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.com.welnetro.driver.base.BaseChildActivity;

/**
 * Drop-down list of search conditions shown under the title-bar button. A touch outside closes
 * it; the item listener receives the clicks (parent.getAdapter().getItem gives the
 * DropdownListItem).
 */
public class DropdownList extends PopupWindow {

	public DropdownList(BaseChildActivity activity, DropdownListSearchConditionAdapter adapter, int width,
			AdapterView.OnItemClickListener onItemClickListener) {
		super(activity);
		ListView listView = new ListView(activity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(onItemClickListener);
		listView.setDivider(new ColorDrawable(Color.LTGRAY));
		listView.setDividerHeight(1);

		setContentView(listView);
		setWidth(width);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setFocusable(true);
		setOutsideTouchable(true);
	}
}
