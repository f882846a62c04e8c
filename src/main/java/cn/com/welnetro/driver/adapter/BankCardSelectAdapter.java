/*
 * Shows a user's bank cards as rows, each with a logo, the card type and a masked card number.
 * getView reuses each row's holder through the view tag and hands the logo URL to the image
 * loader. It shows only the last four characters of the number. The list comes from the
 * constructor and is read through the inherited mList field, and its items must be ResultUserBank
 * objects or getView's cast fails.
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
import cn.com.welnetro.driver.model.ResultUserBank;
import cn.com.welnetro.driver.view.CircularImage;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BankCardSelectAdapter extends BaseListAdapter {
	private LayoutInflater inflater;
	private BaseActivity ctx;

	// 信息接口类：
	public interface BankCardSelectInterface {
		public void refresh(int position);
	}

	/**
	 * Keeps the given list itself rather than a copy, so changes made to it later are seen by
	 * getCount and getView.
	 */
	public BankCardSelectAdapter(BaseActivity context, List<?> c) {
		ctx = context;
		inflater = LayoutInflater.from(context);
		this.mList = c;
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
		ViewHolder holder = null;
		// A row is inflated only when there is no recycled view; the holder goes into its tag so
		// that recycled rows reach their bound views without a new lookup.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_bank_card_select, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ResultUserBank result = (ResultUserBank) mList.get(position);

		// The default portrait drawable is shown both for an empty logo URL and for a failed load,
		// and loaded logos are cached in memory and on disk.
		DisplayImageOptions defaultLogoOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.person_btn_head_portrait)
				.showImageOnFail(R.drawable.person_btn_head_portrait)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
		ImageLoader.getInstance().displayImage(
				result.getBankLogo(),
				holder.bc_circularImage,
				defaultLogoOptions);
		holder.tv_bank.setText(result.getType());
		// 银行卡号
		int bankNumberLength = result.getNum().length();
		
		// Masks in place: for a 16-character number, positions 0 to 11 become '*' and the last
		// four stay; a number of four or fewer characters runs no iterations and is shown
		// unchanged.
		char[] hideChar = result.getNum().toCharArray();  
		//只显示银行卡的后四位
		for(int i = 0; i< bankNumberLength - 4;i++){  
			hideChar[i]='*';  
		}  
		holder.tv_bank_number.setText(String.valueOf(hideChar));

		return convertView;
	}

	/**
	 * Holds the three row views; ButterKnife fills its annotated fields from the row view in the
	 * constructor.
	 */
	class ViewHolder {
		@Bind(R.id.tv_bank)
		TextView tv_bank;
		@Bind(R.id.tv_bank_number)
		TextView tv_bank_number;
		@Bind(R.id.bc_circularImage)
		CircularImage bc_circularImage;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
