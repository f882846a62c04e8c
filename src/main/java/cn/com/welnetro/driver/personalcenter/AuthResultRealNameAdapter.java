/*
 * Shows each customer-info record as a read-only real-name verification form. The name and ID
 * number are filled in and disabled, the driving age is filled in, and the four server-side
 * credential pictures go into LayoutRealNameInput. The submit button, checkbox and info text are
 * hidden. Rows recycle their views through a ViewHolder stored as the view tag, and every bind
 * re-attaches the picture tap listeners for the current record. Tapping a picture opens the
 * picture viewer over all four photos, starting at the tapped one. Refreshing the data also clears
 * the static BaseListFragment.isOnResume flag.
 */
package cn.com.welnetro.driver.personalcenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.album.PhotoEntity;
import cn.com.welnetro.driver.album.PictureViewerUtil;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListAdapter;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.login.LayoutRealNameInput;
import cn.com.welnetro.driver.model.ResultCustomerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:审核结果实名认证页面的适配器
 */
public class AuthResultRealNameAdapter extends BaseListAdapter {
	/**
	 * Callback pair for the empty and non-empty states, each given a size; the constructor takes
	 * it from the context when the activity implements it, and setEmptyHelper replaces it.
	 */
	public interface EmptyHelper {
		void doWhenEmpty(int size);
		void doWhenNotEmpty(int size);
	}

	public interface OrderManageInterface {
		void refresh(int type);
	}

	private static final int REQ_SELECT_UP = 1;
	private static final int REQ_SELECT_HOLD = 2;
	/**
	 * Request code passed to PictureViewerUtil by all four thumbnail listeners in getView.
	 */
	private static final int REQ_PICTURE_VIEWER = 3;
	private static final int REQ_SELECT_DRIVERCARD =4; 
	private BaseActivity mContext;
	/**
	 * Type value given to the constructor; AuthResultRealNameAuthenFragment passes 1.
	 */
	private int mFragmentType;
	private EmptyHelper mEmptyHelper;

	public void setEmptyHelper(EmptyHelper emptyHelper) {
		this.mEmptyHelper = emptyHelper;
	}

	/**
	 * Keeps the given list by reference as mList, so later changes made by its owner appear after
	 * notifyDataSetChanged. Each element must be a ResultCustomerInfo or null, because getView
	 * casts it.
	 */
	public AuthResultRealNameAdapter(BaseActivity context, List<?> list,int type) {
		this.mContext = context;
		this.mList = list;
		this.mFragmentType = type;
		if (context instanceof EmptyHelper) {
			mEmptyHelper = (EmptyHelper) context;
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
		// The row id is simply the position, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A fresh row is inflated only when there is no recycled view; otherwise its cached holder
		// is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_authresult_real_name_authentication, null);
			viewHolder = new ViewHolder();
			viewHolder.et_username=(EditText)convertView.findViewById(R.id.et_username);
			viewHolder.et_id_card=(EditText)convertView.findViewById(R.id.et_id_card);
			viewHolder.layoutRealNameInput=(LayoutRealNameInput)convertView.findViewById(R.id.ActivityInfoFillIn$car);
			viewHolder.tv_submit=(TextView)convertView.findViewById(R.id.tv_submit);
			viewHolder.cb_check=(CheckBox) convertView.findViewById(R.id.cb_check);
			viewHolder.tv_info=(TextView)convertView.findViewById(R.id.tv_info);
			viewHolder.et_driverage=(EditText)convertView.findViewById(R.id.et_driverage);
			// Storing the holder as the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ResultCustomerInfo resultCustomerInfo=(ResultCustomerInfo) mList.get(position);
		// For a null entry the row is returned unchanged, either freshly inflated or showing
		// whatever was last bound to it.
		if (resultCustomerInfo != null) {
			viewHolder.et_username.setText(resultCustomerInfo.getRealName());
			viewHolder.et_id_card.setText(resultCustomerInfo.getIdCard());
			// Disabling the fields makes the submitted name and ID card display-only on this
			// result page.
			viewHolder.et_username.setEnabled(false);
			viewHolder.et_id_card.setEnabled(false);
			viewHolder.et_driverage.setText(resultCustomerInfo.getDriveAge());
			// The list order fixes the viewer indexes used below: 0 driver card, 1 ID front, 2 ID
			// back, 3 holding the ID.
			final List<PhotoEntity> photoEntities=new ArrayList<PhotoEntity>();
            PhotoEntity modelPhoto = new PhotoEntity();
            // Marked non-local with the same server path for thumbnail and original, so the layout
            // and viewer load both from the server value.
            modelPhoto.setLocal(false);
            modelPhoto.setServerPathThumbnail(resultCustomerInfo.getCredentialPic());
            modelPhoto.setServerPathOriginal(resultCustomerInfo.getCredentialPic());
            viewHolder.layoutRealNameInput.setLicensePictureDriverCard(modelPhoto);
			photoEntities.add(modelPhoto);
            modelPhoto = new PhotoEntity();
            modelPhoto.setLocal(false);
            modelPhoto.setServerPathThumbnail(resultCustomerInfo.getIdCardPic());
            modelPhoto.setServerPathOriginal(resultCustomerInfo.getIdCardPic());
            viewHolder.layoutRealNameInput.setLicensePictureUpSide(modelPhoto);
			photoEntities.add(modelPhoto);
            modelPhoto = new PhotoEntity();
            modelPhoto.setLocal(false);
            modelPhoto.setServerPathThumbnail(resultCustomerInfo.getIdCardBackPic());
            modelPhoto.setServerPathOriginal(resultCustomerInfo.getIdCardBackPic());
            viewHolder.layoutRealNameInput.setLicensePictureDownSide(modelPhoto);
            photoEntities.add(modelPhoto);
            modelPhoto = new PhotoEntity();
            modelPhoto.setLocal(false);
            modelPhoto.setServerPathThumbnail(resultCustomerInfo.getWithIdCardPic());
            modelPhoto.setServerPathOriginal(resultCustomerInfo.getWithIdCardPic());
            viewHolder.layoutRealNameInput.setLicensePictureHold(modelPhoto);
			photoEntities.add(modelPhoto);
			// The action views of the shared input layout are hidden because this page only shows
			// the result.
			viewHolder.tv_submit.setVisibility(View.GONE);
			viewHolder.cb_check.setVisibility(View.GONE);
			viewHolder.tv_info.setVisibility(View.GONE);
			// Listeners are set on every bind and close over this call's photoEntities, so a
			// recycled row opens the current record's pictures.
			viewHolder.layoutRealNameInput.getDriverCarImg().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PictureViewerUtil.goToPictureViewerActivity(mContext,photoEntities,0,false, REQ_PICTURE_VIEWER);
				}
			});
			viewHolder.layoutRealNameInput.IdCardUpSideImg().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PictureViewerUtil.goToPictureViewerActivity(mContext,photoEntities,1,false, REQ_PICTURE_VIEWER);
				}
			});
			viewHolder.layoutRealNameInput.getIdCardDownSideImg().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PictureViewerUtil.goToPictureViewerActivity(mContext,photoEntities,2,false, REQ_PICTURE_VIEWER);
				}
			});
			viewHolder.layoutRealNameInput.getIdCardHoldImg().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PictureViewerUtil.goToPictureViewerActivity(mContext,photoEntities,3,false, REQ_PICTURE_VIEWER);
				}
			});
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Resets the shared static flag each time the rows are refreshed, after the base refresh
		// has run.
		BaseListFragment.isOnResume = false;
	}

	/**
	 * Caches one row's child views so binding does not repeat findViewById.
	 */
	class ViewHolder {
		EditText et_username;
		EditText et_id_card;
		EditText et_driverage;
		LayoutRealNameInput layoutRealNameInput;
		TextView tv_submit;
		CheckBox cb_check;
		TextView tv_info;
	}

}
