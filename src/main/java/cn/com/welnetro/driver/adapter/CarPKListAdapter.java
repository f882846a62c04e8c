/*
 * Lists cars, with each row showing a type, a number and a button that opens the car detail
 * screen. Rows are recycled through a holder kept in the view tag, so the three findViewById
 * lookups run only when a row is first inflated. A null list is treated as empty.
 */
package cn.com.welnetro.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.activity.CarPKDetailActivity;
import cn.com.welnetro.driver.model.CarPKEntry;

import java.util.List;

public class CarPKListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<CarPKEntry> listData;

	public CarPKListAdapter(Context context, List<CarPKEntry> listData) {
		this.context = context;
		this.listData = listData;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list shows nothing instead of calling size on
		// null.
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
		CarPKListViewHolder holder;
		// Only a freshly inflated row gets a new holder and view lookups; a recycled row takes the
		// holder stored in its tag.
		if (convertView == null) {
			holder = new CarPKListViewHolder();
			convertView = mInflater.inflate(
					R.layout.activity_car_pk_listview_item, null);
			holder.carType = (TextView) convertView.findViewById(R.id.carType);
			holder.carNumber = (TextView) convertView
					.findViewById(R.id.carNumber);
			holder.mPK = (Button) convertView.findViewById(R.id.pk);
			convertView.setTag(holder);
		} else {
			holder = (CarPKListViewHolder) convertView.getTag();
		}

		holder.carType.setText(listData.get(position).getType());
		holder.carNumber.setText(listData.get(position).getNumber());
		// A new listener replaces the earlier one on every bind, so a recycled button never keeps
		// an old row's handler. The intent carries no row data, so every row's button opens the
		// same detail screen.
		holder.mPK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent ShakeIntent = new Intent(context,
						CarPKDetailActivity.class);
				context.startActivity(ShakeIntent);
			}
		});
		return convertView;
	}
}
