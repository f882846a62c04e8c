/*
 * Renders each ResultCustomerInfo in the list as a read-only car verification card. The car
 * authentication layout is inflated only for views that are not being reused, and its widgets are
 * cached in a ViewHolder. The submit button, agreement checkbox and explanation are hidden, and
 * the text fields are disabled. Brand, plate, vehicle type with capacity, insurance date and
 * customs flag are filled in. Five server image paths are wrapped as PhotoEntity objects, shown in
 * the LayoutCarAuthenInput and collected in one list, so tapping any thumbnail opens the picture
 * viewer on that list at the matching index.
 */
package cn.com.welnetro.driver.personalcenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.album.PhotoEntity;
import cn.com.welnetro.driver.album.PictureViewerUtil;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListAdapter;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.login.LayoutCarAuthenInput;
import cn.com.welnetro.driver.model.ResultCustomerInfo;
import cn.com.welnetro.driver.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class AuthResultCarAdapter extends BaseListAdapter {

	private BaseActivity mContext;
	
	private static final int REQ_SELECT_UP = 1;
	private static final int REQ_SELECT_HOLD = 2;
	/** 请求码 : 图片查看器 */
	private static final int REQ_PICTURE_VIEWER = 3;
	private static final int REQ_SELECT_DRIVERCARD = 4;
	
	/**
	 * Stored from the constructor; the car result fragment passes 1.
	 */
	private int mFragmentType;
	public void setEmptyHelper(EmptyHelper emptyHelper) {
        this.mEmptyHelper = emptyHelper;
    }

    /**
     * Empty and non-empty callback taking a page number. It is set through setEmptyHelper, or
     * taken from the constructor's context when that context implements it.
     */
    public static interface EmptyHelper {

        public void doWhenEmpty(int page);

        public void doWhenNotEmpty(int page);
    }
    
    public static interface OrderManageInterface {

        public void refresh(int get);
    }

	private EmptyHelper mEmptyHelper;

	/**
	 * Keeps a reference to the caller's list rather than a copy, so changes the caller makes show
	 * up after notifyDataSetChanged.
	 */
	public AuthResultCarAdapter(BaseActivity context, List<?> list, int fragmentType) {
		mContext = context;
		mList = list;
		mFragmentType = fragmentType;
		// An activity that implements EmptyHelper becomes the helper without a setEmptyHelper
		// call; a later setEmptyHelper call replaces it.
		if (context instanceof EmptyHelper)
            mEmptyHelper = (EmptyHelper) context;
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
		// The position doubles as the id, so ids change whenever items are inserted or removed
		// before a row.
		return position;
	}

	class ViewHolder {
		/** 车牌号 */
		EditText et_carno;
		/** 车型 */
		TextView tv_car_brand;
		TextView tv_carno_txt;
		/** 车辆信息 */
		TextView tv_car_info;
		/** 保险时间 */
		TextView tv_insureday;
		/** 是 */
		RadioButton rb_yes;
		/** 否 */
		RadioButton rb_no;

		LayoutCarAuthenInput mLayoutCarAuthenInput;
		/** 提交按钮 */
		TextView tv_submit;
		/** 车辆认证同意 */
		CheckBox cb_check;
		/** 车辆认证说明 */
		TextView tv_info;
		/** 是否海关申报 */
		TextView tv_iscustoms;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflated with a null parent, so LayoutInflater ignores the layout params declared on the
		// XML root.
		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_authresult_car_authentication, null);
			holder = new ViewHolder();
			
			holder.et_carno = (EditText) convertView.findViewById(R.id.et_carno);
			holder.tv_car_brand = (TextView) convertView.findViewById(R.id.tv_car_brand);
			holder.tv_carno_txt = (TextView) convertView.findViewById(R.id.tv_carno_txt);
			holder.tv_car_info = (TextView) convertView.findViewById(R.id.tv_car_info);
			holder.tv_insureday = (TextView) convertView.findViewById(R.id.tv_insureday);
			holder.rb_yes = (RadioButton) convertView.findViewById(R.id.is_yes);
			holder.rb_no = (RadioButton) convertView.findViewById(R.id.is_no);
			
			holder.mLayoutCarAuthenInput = (LayoutCarAuthenInput) convertView.findViewById(R.id.ActivityInfoFillIn$car);
			
			holder.tv_submit = (TextView) convertView.findViewById(R.id.tv_submit);
			holder.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
			holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
			
			holder.tv_iscustoms = (TextView) convertView.findViewById(R.id.tv_iscustoms);

			// Storing the holder as the tag lets a recycled convertView skip every findViewById
			// call.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        
		// Every element must be a ResultCustomerInfo or the cast throws. A null element skips all
		// the binding below, so a recycled view keeps its previous content.
		final ResultCustomerInfo info = (ResultCustomerInfo) mList.get(position);
		if (info != null) {
			//认证结果页面，控件不展示。
			holder.tv_submit.setVisibility(View.GONE);
			holder.cb_check.setVisibility(View.GONE);
			holder.tv_info.setVisibility(View.GONE);
			
			//车型
	        holder.tv_car_brand.setText(info.getBrand());
	        holder.tv_car_brand.setEnabled(false);
	      //车牌
	        holder.et_carno.setText(info.getLicenseBelong() + " " + info.getLicensePlate());
	        holder.et_carno.setEnabled(false);
	        //资质
	        holder.tv_car_info.setText(info.getVehicleTypeName() + "("  + info.getCapacity()
	        		+ "吨)");
	        holder.tv_car_info.setEnabled(false);
	        //保险到期时间
	        holder.tv_insureday.setText(TimeUtil.getDateFromChinese(info.getInsuranceDate()));
	        holder.tv_insureday.setEnabled(false);
	        //是否海关申报
	        if ("0".equalsIgnoreCase(info.getIfCustoms())) 
	        	holder.tv_iscustoms.setText("否");
	        else if ("1".equalsIgnoreCase(info.getIfCustoms())) 
	        	holder.tv_iscustoms.setText("是");
	        else
	        	holder.tv_iscustoms.setText("");
	    
			// Final so the five click listeners below can share it. The order of the adds fixes
			// the viewer indexes: 0 vehicle, 1 travel license, 2 operating license, 3 insurance, 4
			// driver card.
			final List<PhotoEntity> photoEntities = new ArrayList<PhotoEntity>();
			//车辆 
			PhotoEntity modelPhoto = new PhotoEntity();
			modelPhoto.setLocal(false);
			modelPhoto.setServerPathThumbnail(info.getVehiclePic());
			modelPhoto.setServerPathOriginal(info.getVehiclePic());
			holder.mLayoutCarAuthenInput.setLicensePictureDriverPhoto(modelPhoto);
			photoEntities.add(modelPhoto);
			modelPhoto = new PhotoEntity();
			modelPhoto.setLocal(false);
			modelPhoto.setServerPathThumbnail(info.getLicensePic());
			modelPhoto.setServerPathOriginal(info.getLicensePic());
			holder.mLayoutCarAuthenInput.setLicensePictureDriverTravel(modelPhoto);
			photoEntities.add(modelPhoto);
			modelPhoto = new PhotoEntity();
			modelPhoto.setLocal(false);
			modelPhoto.setServerPathThumbnail(info.getOperatingPic());
			modelPhoto.setServerPathOriginal(info.getOperatingPic());
			holder.mLayoutCarAuthenInput.setLicensePictureDriverOperatinglicense(modelPhoto);
			photoEntities.add(modelPhoto);
			// 保单
			modelPhoto = new PhotoEntity();
			modelPhoto.setLocal(false);
			modelPhoto.setServerPathThumbnail(info.getInsurancePic());
			modelPhoto.setServerPathOriginal(info.getInsurancePic());
			holder.mLayoutCarAuthenInput.setLicensePictureInsurance(modelPhoto);
			photoEntities.add(modelPhoto);
			modelPhoto =  new PhotoEntity();
			modelPhoto.setLocal(false);
			modelPhoto.setServerPathThumbnail(info.getDriverBook());
			modelPhoto.setServerPathOriginal(info.getDriverBook());
			holder.mLayoutCarAuthenInput.setLicensePictureDriverCard(modelPhoto);
			photoEntities.add(modelPhoto);
			//图片放大
			holder.mLayoutCarAuthenInput.mImgCarPhoto.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Each listener passes its picture's index in photoEntities, so changing the
					// add order above means changing these indexes too.
					PictureViewerUtil.goToPictureViewerActivity(mContext, photoEntities, 0, false, REQ_PICTURE_VIEWER);
				}
			});
			holder.mLayoutCarAuthenInput.mImgCarDriverTravel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PictureViewerUtil.goToPictureViewerActivity(mContext, photoEntities, 1, false, REQ_PICTURE_VIEWER);
				}
			});
			holder.mLayoutCarAuthenInput.mImgOperatinglicense.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PictureViewerUtil.goToPictureViewerActivity(mContext, photoEntities, 2, false, REQ_PICTURE_VIEWER);
				}
			});
			holder.mLayoutCarAuthenInput.mImgInsurance.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PictureViewerUtil.goToPictureViewerActivity(mContext, photoEntities, 3, false, REQ_PICTURE_VIEWER);
				}
			});
			holder.mLayoutCarAuthenInput.mImgDriverCard.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PictureViewerUtil.goToPictureViewerActivity(mContext, photoEntities, 4, false, REQ_PICTURE_VIEWER);
				}
			});
		}
		return convertView;
	}

	/**
	 * Besides the normal refresh, this resets the static BaseListFragment.isOnResume flag to false
	 * on every call, and because the flag is static every reader sees the reset.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		boolean isOnResume = BaseListFragment.isOnResume;
		BaseListFragment.isOnResume = false;
	}
}
