/*
 * Turns ResultWalletGetBalanceDetailList records into rows of item_payment_detail. The list comes
 * in through the constructor and is read by position. getView reuses recycled rows through a
 * ViewHolder stored as the row's tag and formats the amount according to the record's type code.
 * The constructor requires the hosting activity to implement BottomClickListener.
 */
package cn.com.welnetro.driver.personalcenter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListAdapter;
import cn.com.welnetro.driver.model.ResultWalletGetBalanceDetailList;
import cn.com.welnetro.driver.util.TimeUtil;

import java.util.List;

public class PaymentDetailAdapter extends BaseListAdapter {
    private BaseActivity ctx;
    private LayoutInflater inflater;
    private BottomClickListener mListener;

    public PaymentDetailAdapter(BaseActivity context, List<?> mList) {
        this.ctx = context;
        this.inflater = LayoutInflater.from(context);
        this.mList = mList;
        // Any other activity type makes the constructor throw a RuntimeException, which is why
        // PaymentDetailActivity implements the interface even though its refresh is empty.
        if (context instanceof BottomClickListener) {
            mListener = (BottomClickListener) context;
        } else
            throw new RuntimeException("你应该实现BottomClickListener");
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
        // The row id is simply the position, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its four TextViews looked up only when no recycled view is passed
        // in. Otherwise the holder saved in the tag is reused, so findViewById is not run again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_payment_detail, null);
            holder = new ViewHolder();
            holder.tv_pay_type = (TextView) convertView.findViewById(R.id.tv_pay_type);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_soure = (TextView) convertView.findViewById(R.id.tv_soure);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResultWalletGetBalanceDetailList response = (ResultWalletGetBalanceDetailList) mList.get(position);
        String payType = response.getType();
        // Type codes "0" and "2" show the amount with a plus sign and "1" and "3" with a minus
        // sign. For example, type "1" with money 50 shows "- 50元".
        if (TextUtils.equals("0", payType)) {
            holder.tv_pay_type.setText("充值");
            holder.tv_money.setText("+ " + response.getMoney() + "元");
        } else if (TextUtils.equals("1", payType)) {
            holder.tv_pay_type.setText("消费");
            holder.tv_money.setText("- " + response.getMoney() + "元");
        } else if (TextUtils.equals("2", payType)) {
            holder.tv_pay_type.setText("系统返还/赠送");
            holder.tv_money.setText("+ " + response.getMoney() + "元");
        } else if (TextUtils.equals("3", payType)) {
            holder.tv_pay_type.setText("提现");
            holder.tv_money.setText("- " + response.getMoney() + "元");
        }
        holder.tv_pay_type.setText(response.getTitle());
        // The remark is written into tv_date, and the create time, formatted to the minute, into
        // tv_soure.
        holder.tv_date.setText(response.getRemark());
        holder.tv_soure.setText(TimeUtil.getFormatDate("yyyy-MM-dd HH:mm", response.getCreateTime()));

        return convertView;
    }

    class ViewHolder {
        TextView tv_pay_type;
        TextView tv_money;
        TextView tv_date;
        TextView tv_soure;
    }

    public interface BottomClickListener {
        public void refresh();
    }
}
