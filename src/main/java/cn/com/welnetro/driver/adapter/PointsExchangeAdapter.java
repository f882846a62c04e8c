/*
 * Fills the points-exchange list by reusing the payment-detail row layout: each ResultOrderManager
 * item puts data1 in the tv_pay_type field and data2 in tv_money, while the date and source fields
 * stay empty. mList comes from the constructor and must be non-null and hold only
 * ResultOrderManager items.
 */
package cn.com.welnetro.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListAdapter;
import cn.com.welnetro.driver.model.ResultOrderManager;

import java.util.List;

/**
 * 积分兑换列表: data1 is the reward, data2 its points cost.
 */
public class PointsExchangeAdapter extends BaseListAdapter {
	private BaseActivity mContext;

	public PointsExchangeAdapter(BaseActivity mContext, List<?> mList) {
		this.mContext = mContext;
		this.mList = mList;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_payment_detail, parent, false);
			holder = new ViewHolder();
			holder.tv_pay_type = (TextView) convertView.findViewById(R.id.tv_pay_type);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_soure = (TextView) convertView.findViewById(R.id.tv_soure);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ResultOrderManager item = (ResultOrderManager) mList.get(position);
		holder.tv_pay_type.setText(item.getData1());
		holder.tv_money.setText(item.getData2());
		// Both fields are set to empty text on every bind, so a row shows only the reward and its
		// cost.
		holder.tv_date.setText("");
		holder.tv_soure.setText("");
		return convertView;
	}

	/**
	 * Caches the row's four TextViews. It is stored as the row's tag so a recycled row skips the
	 * findViewById calls.
	 */
	private static class ViewHolder {
		TextView tv_pay_type, tv_money, tv_date, tv_soure;
	}

	/**
	 * Implemented by the hosting activity.
	 */
	public interface BottomClickListener {
		public void refresh();
	}
}
