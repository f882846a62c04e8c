/*
 * Lists a user's frequent routes, showing each UserOftenLine's start and finish as province above
 * city in two text views. The hosting activity must implement BottomClickListener, which the
 * constructor checks. Row views are looked up once per inflated row and kept in a ViewHolder on
 * the view's tag.
 */
package cn.com.welnetro.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListAdapter;
import cn.com.welnetro.driver.model.UserOftenLine;

import java.util.List;

public class OftenRoadListAdapter extends BaseListAdapter {
	private BaseActivity mContext;
	private BottomClickListener mListener;

	public OftenRoadListAdapter(BaseActivity mContext, List<?> mList) {
		this.mContext=mContext;
		this.mList=mList;
		// If the activity does not implement BottomClickListener, construction fails with a
		// RuntimeException, so mListener is non-null afterwards.
		if (mContext instanceof BottomClickListener) {
			mListener=(BottomClickListener)mContext;
		}else {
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		// Only a new row is inflated and bound; a recycled convertView already carries its
		// ViewHolder in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate( R.layout.layout_item_oftenroad_list,null);
			holder = new ViewHolder(convertView);
			// ButterKnife.bind in the ViewHolder constructor already fills these fields, and these
			// lookups assign the same views again.
			holder.ItemTasksofCar$txt_head2 = (TextView) convertView.findViewById(R.id.ItemTasksofCar$txt_head2);
			holder.ItemTasksofCar$txt_head3 = (TextView) convertView.findViewById(R.id.ItemTasksofCar$txt_head3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every list item must be a UserOftenLine, or this cast throws ClassCastException.
		UserOftenLine result=(UserOftenLine)mList.get(position);

		// For example, province Hebei and city Baoding give "Hebei\nBaoding", shown on two lines.
		String start=result.getStartProvince()+"\n"+result.getStartCity();
		String finish=result.getFinishProvince()+"\n"+result.getFinishCity();

		holder.ItemTasksofCar$txt_head2.setText(start);
		holder.ItemTasksofCar$txt_head3.setText(finish);

		return convertView;
	}
	class ViewHolder {
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@Bind(R.id.ItemTasksofCar$txt_head2)TextView ItemTasksofCar$txt_head2;

		@Bind(R.id.ItemTasksofCar$txt_head3)TextView ItemTasksofCar$txt_head3;

	}
	public interface BottomClickListener{
		public void refresh();
	}
}
