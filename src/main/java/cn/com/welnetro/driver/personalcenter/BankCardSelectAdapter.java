/*
 * Builds the bank-card list rows, each with a round bank logo, the card type and the card number
 * masked down to its last four characters. Rows are recycled through a ViewHolder stored in the
 * view's tag. Each item must be a ResultUserBank.
 */
package cn.com.welnetro.driver.personalcenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.album.ImageUtil;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListAdapter;
import cn.com.welnetro.driver.model.ResultUserBank;
import cn.com.welnetro.driver.view.CircularImage;

import java.util.List;

public class BankCardSelectAdapter extends BaseListAdapter {

	private BaseActivity ctx;
	private LayoutInflater inflater;

	public BankCardSelectAdapter(BaseActivity context, List<?> list) {
		ctx = context;
		inflater = LayoutInflater.from(context);
		mList = list;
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
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the layout is not attached to the list during
			// inflation.
			convertView = inflater.inflate(R.layout.item_bank_card_select, null);
			holder = new ViewHolder();
			holder.bc_circularImage = (CircularImage)convertView.findViewById(R.id.bc_circularImage);
	        holder.tv_bank = (TextView) convertView.findViewById(R.id.tv_bank);  
			holder.tv_bank_number = (TextView) convertView.findViewById(R.id.tv_bank_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ResultUserBank bank = (ResultUserBank) mList.get(position);
		// 图像设置
		ImageUtil.showImage(
				bank.getBankLogo(),
				holder.bc_circularImage, 
				ImageUtil.getOptions(
						R.drawable.person_btn_head_portrait,
						R.drawable.person_btn_head_portrait,
						R.drawable.person_btn_head_portrait), null);

		//银行说明
		holder.tv_bank.setText(bank.getType());
		//隐藏银行卡号，只显示后面4位
		int bankNumberLength = bank.getNum().length();
		char[] hideChar = bank.getNum().toCharArray();
		// Every character before the last four becomes '*'. For example, a 16-character number has
		// indexes 0 to 11 replaced, which leaves 12 stars and then the last 4 digits. A number of
		// 4 characters or fewer gives a bound of zero or less, so it is shown unmasked.
		for(int i=0;i<bankNumberLength-4;i++){
			hideChar[i] = '*';
		}
		holder.tv_bank_number.setText(String.valueOf(hideChar));
		return convertView;
	}

	class ViewHolder {
		CircularImage bc_circularImage;
        TextView tv_bank;  
        TextView tv_user_name;  
        TextView tv_bank_number;  
	}
	
	/**
	 * BankCardSelectActivity implements this interface, and page index 1 there reloads the list.
	 */
	public interface BankCardSelectInterface{
		public void refresh(int pageIndex);
	}
}
