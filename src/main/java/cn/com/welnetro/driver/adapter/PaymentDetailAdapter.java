/*
 * Feeds a ListView with wallet balance records, one ResultWalletGetBalanceDetailList per element
 * of the list passed in. Each record is shown in an item_payment_detail row whose views a
 * ViewHolder keeps. Rows are reused through the view tag, so getView writes every text again on
 * each call. The constructor requires the hosting activity to implement BottomClickListener and
 * keeps it as mListener.
 */
package cn.com.welnetro.driver.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListAdapter;
import cn.com.welnetro.driver.model.ResultWalletGetBalanceDetailList;
import cn.com.welnetro.driver.util.TimeUtil;

import java.util.List;

public class PaymentDetailAdapter extends BaseListAdapter{

	private BaseActivity ctx;
	private LayoutInflater inflater;
	public interface BottomClickListener {
		public void refresh();
	}
	private BottomClickListener mListener;


	/**
	 * Throws RuntimeException when the activity does not implement BottomClickListener, so any
	 * activity that hosts this adapter must implement it. The list is stored in the inherited
	 * mList, which getCount, getItem and getView read.
	 */
	public PaymentDetailAdapter(BaseActivity context,List<?> list) {
		this.ctx = context;
		inflater = LayoutInflater.from(context);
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
		// The position doubles as the id, so an id only stays valid while the list order is
		// unchanged.
		return position;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("SetTextI18n")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated, and its holder stored as the tag, only on first use. A recycled
		// convertView already carries its holder, so the cast back skips the id lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_payment_detail, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every element of mList must be a ResultWalletGetBalanceDetailList or this cast throws
		// ClassCastException. The constructor's List<?> parameter does not enforce that.
		ResultWalletGetBalanceDetailList result = ((ResultWalletGetBalanceDetailList) mList.get(position));

		// Type codes 0 and 2 put "+ " before the amount and codes 1 and 3 put "- ", with 元
		// appended; for example, type "1" with money 20 shows "- 20元". Any other code, or null,
		// leaves tv_money with whatever a recycled row last showed.
		String paytype = result.getType();
		if(TextUtils.equals("0",paytype)){//充值
			holder.tv_pay_type.setText("充值");
			holder.tv_money.setText("+ " + result.getMoney() + "元");
		}else if (TextUtils.equals("1",paytype)){//消费
			holder.tv_pay_type.setText("消费");
			holder.tv_money.setText("- " + result.getMoney() + "元");
		}else if (TextUtils.equals("2",paytype)){//系统返还/赠送
			holder.tv_pay_type.setText("系统返还/赠送");
			holder.tv_money.setText("+ " + result.getMoney() + "元");
		}else if (TextUtils.equals("3",paytype)){//提现
			holder.tv_pay_type.setText("提现");
			holder.tv_money.setText("- " + result.getMoney() + "元");
		}

		// tv_pay_type ends up showing the record title and tv_date the remark. tv_soure shows the
		// creation time, formatted by TimeUtil with the pattern yyyy-MM-dd HH:mm.
		holder.tv_pay_type.setText(result.getTitle());
		holder.tv_date.setText(result.getRemark());
		holder.tv_soure.setText(TimeUtil.getFormatDate("yyyy-MM-dd HH:mm", result.getCreateTime()));

		return convertView;
	}

	class ViewHolder {
		@Bind(R.id.tv_pay_type)
		TextView tv_pay_type;
		@Bind(R.id.tv_money)
		TextView tv_money;
		@Bind(R.id.tv_soure)
		TextView tv_soure;
		@Bind(R.id.tv_date)
		TextView tv_date;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
