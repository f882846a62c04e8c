/*
 * Shows vehicle records as list rows, each with a photo, a plate string, a vehicle type name and a
 * text review status. Rows are recycled through a ViewHolder kept in the view's tag, so the views
 * are looked up once per inflated row. The host activity must implement BottomClickListener or the
 * constructor fails.
 */
package cn.com.welnetro.driver.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.album.ImageUtil;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListAdapter;
import cn.com.welnetro.driver.model.ResultCustomerInfo;

import java.util.List;

/**
 * 车辆信息车辆列表适配器
 * @ClassName: CarInfoListAdapter
 */
public class CarInfoListAdapter extends BaseListAdapter {

	/**
	 * Used only to get a LayoutInflater for new rows.
	 */
	private BaseActivity mContext;

	/**
	 * 下方按钮点击事件监听器
	 */
	private BottomClickListener mListener;

	/**
	 * The list is kept by reference as the base class's mList, so later changes to it show on the
	 * next redraw.
	 */
	public CarInfoListAdapter(BaseActivity context, List<?> list) {
		mContext = context;
		mList = list;
		// Any context that does not implement BottomClickListener makes construction throw at
		// once. CarInfoActivity implements it, so CarInfoListFragment can build this adapter with
		// its host activity.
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
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no row is free to reuse, so a new one is inflated and its child
		// views are cached in a ViewHolder. A recycled row brings its holder back from the tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_carinfo_list, null);
			holder = new ViewHolder();
			holder.tv_carno = (TextView)convertView.findViewById(R.id.tv_carno);
			holder.tv_carname = (TextView)convertView.findViewById(R.id.tv_carname);
			holder.car_type = (TextView)convertView.findViewById(R.id.car_type);
			holder.iv_carinfo_photo = (ImageView)convertView.findViewById(R.id.iv_carinfo_photo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every item is cast to ResultCustomerInfo, so the list may hold only that type.
		ResultCustomerInfo customerInfo = (ResultCustomerInfo)mList.get(position);
		
		ImageUtil.showImage(
				customerInfo.getPicture(),
				holder.iv_carinfo_photo, 
				ImageUtil.getOptions(
						R.drawable.ic_launcher,
						R.drawable.ic_launcher,
						R.drawable.ic_launcher), null);
		
		// Both parts are simply joined with no separator, for example "A" and "12345" give
		// "A12345".
		holder.tv_carno.setText(customerInfo.getLicenseBelong()+customerInfo.getLicensePlate());
		holder.tv_carname.setText(customerInfo.getVehicleTypeName());
		String auditStatus = customerInfo.getAuditStatus();
		//"auditStatus":"状态 0：审核中 1：已审核 2：未审核",
		String statusStr = "";
		// The comparisons start from the literal, so a null status gives false and no exception.
		// Any value other than "0", "1" or "2" leaves statusStr empty, and that empty text also
		// clears whatever a recycled row showed before.
		if("0".equalsIgnoreCase(auditStatus)){
			statusStr = "审核中";
		}else if("1".equalsIgnoreCase(auditStatus)){
			statusStr = "已审核";
		}else if("2".equalsIgnoreCase(auditStatus)){
			statusStr = "未审核";
		}
		holder.car_type.setText(statusStr);
		
		return convertView;
	}
	
	/**
	 * 下方按钮点击事件监听的接口，处理完成操作后，列表刷新
	 * @ClassName: BottomClickListener 
	 */
	public interface BottomClickListener{
		public void refresh();
	}

	/**
	 * 描述：view
	 * @ClassName: ViewHolder 
	 */
	class ViewHolder {
		/**
		 * 车牌
		 */
		TextView tv_carno;
		/**
		 * 车型
		 */
		TextView tv_carname;
		
		/**
		 * 车图片
		 */
		ImageView iv_carinfo_photo;
		/**
		 * 审核状态
		 */
		TextView car_type;
	}
}
