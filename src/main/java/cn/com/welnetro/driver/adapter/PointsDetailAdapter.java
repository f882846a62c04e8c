/*
 * Lists points records, one ResultWalletGetIntegralDetailList per row, in the same
 * item_payment_detail layout that the wallet adapter uses. getView reuses rows through a tagged
 * ViewHolder. It signs the points amount by type code, then fills in the title, the formatted
 * creation time and the remark.
 */
package cn.com.welnetro.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseListAdapter;
import cn.com.welnetro.driver.model.ResultWalletGetIntegralDetailList;
import cn.com.welnetro.driver.util.TimeUtil;

import java.util.List;

public class PointsDetailAdapter extends BaseListAdapter{

	private Context ctx;
	private LayoutInflater inflater;
	
	/**
	 * The typed list goes into the inherited mList, which getCount, getItem and getView read.
	 */
	public PointsDetailAdapter(Context context,List<ResultWalletGetIntegralDetailList> list) {
		this.ctx = context;
		inflater = LayoutInflater.from(context);
		super.mList = list;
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
		// Ids equal positions, so they stay valid only while the list order does not change.
		return position;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("SetTextI18n")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every element must be a ResultWalletGetIntegralDetailList or this cast throws
		// ClassCastException.
		ResultWalletGetIntegralDetailList result = (ResultWalletGetIntegralDetailList) mList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_payment_detail, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Codes 0 and 2 put "+ " and codes 1 and 3 put "- " before the points number, with no
		// unit; for example, type "3" with 50 points shows "- 50". Any other code leaves tv_money
		// as a recycled row last set it.
		String paytype = result.getIntegralType();
		if (TextUtils.equals("0",paytype)){//充值
			holder.tv_money.setText("+ " + result.getIntegralNum());
		}else if (TextUtils.equals("1",paytype)){//消费/提现
			holder.tv_money.setText("- " + result.getIntegralNum());
		}else if (TextUtils.equals("2",paytype)){//系统返还/赠送
			holder.tv_money.setText("+ " + result.getIntegralNum());
		}else if (TextUtils.equals("3",paytype)){//消费/提现
			holder.tv_money.setText("- " + result.getIntegralNum());
		}

		// Here tv_date gets the formatted creation time (yyyy-MM-dd HH:mm) and tv_soure gets the
		// remark.
		holder.tv_pay_type.setText(result.getTitle());
		holder.tv_date.setText(TimeUtil.getFormatDate("yyyy-MM-dd HH:mm", result.getCreateTime()));
		holder.tv_soure.setText(result.getRemark());
		return convertView;
	}
	
	class ViewHolder {
		@Bind(R.id.tv_pay_type)
		TextView tv_pay_type;
		@Bind(R.id.tv_soure)
		TextView tv_soure;
		@Bind(R.id.tv_money)
		TextView tv_money;
		@Bind(R.id.tv_date)
		TextView tv_date;
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
