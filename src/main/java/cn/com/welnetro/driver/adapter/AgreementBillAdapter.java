/*
 * Lists AgreementBillModels in a ListView, each row showing its bill's company and period, settled
 * money and logo loaded with Universal Image Loader. Rows are recycled through ViewHolder tags, so
 * every field and the click listener are set on each bind, including the case of a row without a
 * bill. refresh either copies a new list into mList or, when handed mList itself, only redraws.
 */
package cn.com.welnetro.driver.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.activity.AgreementBillDetailActivity;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListAdapter;
import cn.com.welnetro.driver.model.AgreementBillModel;
import cn.com.welnetro.driver.model.AgreementBillModels;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 月账单列表: one row per bill (company, period, settled money). A tap opens
 * AgreementBillDetailActivity with the bill under "model".
 */
public class AgreementBillAdapter extends BaseListAdapter {
	private BaseActivity mContext;
	private DisplayImageOptions options;

	public AgreementBillAdapter(BaseActivity mContext, List<?> mList) {
		this.mContext = mContext;
		this.mList = mList;
		// A missing or failed logo falls back to the default company icon; loaded images are
		// cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_company_default)
				.showImageOnFail(R.drawable.icon_company_default)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	/** Shows the given list (BaseListFragment passes its own mList). */
	@SuppressWarnings("unchecked")
	public void refresh(List<?> list) {
		// When the caller passes mList itself, clearing first would empty both, so only the redraw
		// runs.
		if (list != mList) {
			mList.clear();
			mList.addAll(list);
		}
		notifyDataSetChanged();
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_agreement_bill_detail, parent, false);
			holder = new ViewHolder();
			holder.img_value = (ImageView) convertView.findViewById(R.id.img_value);
			holder.img_show = (ImageView) convertView.findViewById(R.id.img_show);
			holder.txt_group_name = (TextView) convertView.findViewById(R.id.txt_group_name);
			holder.txt_group_money = (TextView) convertView.findViewById(R.id.txt_group_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every element must be an AgreementBillModels; another type fails this cast.
		final AgreementBillModels models = (AgreementBillModels) mList.get(position);
		AgreementBillModel bill = models.getBill();
		if (bill != null) {
			holder.txt_group_name.setText(bill.getCompanyName() + "  " + bill.getPeriod());
			holder.txt_group_money.setText(bill.getSettleMoney());
			ImageLoader.getInstance().displayImage(bill.getCompanyLogo(), holder.img_value, options);
		} else {
			holder.txt_group_name.setText("");
			holder.txt_group_money.setText("");
			// A null uri shows the empty-uri icon, so a recycled row doesn't keep the previous
			// bill's logo.
			ImageLoader.getInstance().displayImage(null, holder.img_value, options);
		}
		holder.img_show.setImageResource(R.drawable.icon_unshow);
		// Set on each bind so a recycled row opens the bill now at its position, captured as
		// models.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, AgreementBillDetailActivity.class);
				intent.putExtra("model", models);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		ImageView img_value, img_show;
		TextView txt_group_name, txt_group_money;
	}

	/**
	 * Implemented by the hosting activity.
	 */
	public interface AgreementBillInterface {
		public void refresh(int type);
	}
}
