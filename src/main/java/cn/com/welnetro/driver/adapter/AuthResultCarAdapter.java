/*
 * Shows a driver's submitted vehicle certification as read-only list rows, one per
 * ResultCustomerInfo in the inherited mList. getView inflates a row once and reuses its ViewHolder
 * through the view tag. It fills the text fields from the record and disables them, hides the
 * submit, checkbox and info views, and hands five remote pictures to the LayoutCarAuthenInput.
 * Each picture's image view opens the picture viewer on the same five-entry list, starting at that
 * picture's index. After a data refresh, notifyDataSetChanged also clears the static
 * BaseListFragment.isOnResume flag.
 */
package cn.com.welnetro.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.album.PhotoEntity;
import cn.com.welnetro.driver.album.PictureViewerUtil;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListAdapter;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.model.ResultCustomerInfo;
import cn.com.welnetro.driver.util.TimeUtil;
import cn.com.welnetro.driver.view.LayoutCarAuthenInput;

import java.util.ArrayList;
import java.util.List;

public class AuthResultCarAdapter extends BaseListAdapter {
    /**
     * Request code handed to the picture viewer for every image tap in this adapter.
     */
    private static final int REQ_PICTURE_VIEWER = 3;

    public interface OrderManageInterface {
        void refresh(int position);
    }

    /**
     * Callbacks carrying an int tag for the empty and non-empty cases; the adapter keeps one
     * helper in mEmptyHelper.
     */
    public interface EmptyHelper {
        void doWhenEmpty(int currentTag);

        void doWhenNotEmpty(int currentTag);
    }

    /**
     * Holds one row's views. ButterKnife.bind fills the annotated fields through the matching
     * ViewBinder; rb_yes and rb_no carry no annotation, so getView assigns them right after
     * construction.
     */
    static class ViewHolder {
        @Bind(R.id.cb_check)
        CheckBox cb_check;
        @Bind(R.id.tv_info)
        TextView tv_info;
        @Bind(R.id.tv_iscustoms)
        TextView tv_iscustoms;
        @Bind(R.id.tv_car_brand)
        TextView tv_car_brand;
        @Bind(R.id.et_carno)
        EditText et_carno;
        @Bind(R.id.tv_insureday)
        TextView tv_insureday;
        @Bind(R.id.tv_submit)
        TextView tv_submit;
        @Bind(R.id.ActivityInfoFillIn$car)
        LayoutCarAuthenInput mLayoutCarAuthenInput;
        @Bind(R.id.tv_car_info)
        TextView tv_car_info;
        @Bind(R.id.tv_carno_txt)
        TextView tv_carno_txt;
        RadioButton rb_yes;
        RadioButton rb_no;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private BaseActivity mContext;

    /**
     * Set by the constructor when the activity implements EmptyHelper; a later setEmptyHelper call
     * replaces it.
     */
    private EmptyHelper mEmptyHelper;

    public void setEmptyHelper(EmptyHelper emptyHelper) {
        this.mEmptyHelper = emptyHelper;
    }

    /**
     * mList keeps the caller's list itself rather than a copy, so changes made to that list show
     * up after notifyDataSetChanged.
     */
    public AuthResultCarAdapter(BaseActivity context, List<?> list, int fragmentType) {
        mContext = context;
        mList = list;
        if (context instanceof EmptyHelper) {
            mEmptyHelper = (EmptyHelper) context;
        }
    }

    @Override
    public int getCount() {
        // mList must be non-null before the list view asks for rows; an empty list yields zero
        // rows.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across inserts or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A null convertView means there is no row to recycle, so a fresh one is inflated and its
        // holder is stored as the tag. Otherwise the tag already holds the holder made for that
        // view, and no view lookups are repeated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_authresult_car_authentication, null);
            holder = new ViewHolder(convertView);
            // The yes/no radio buttons are found by id here because the binder does not set them.
            holder.rb_yes = (RadioButton) convertView.findViewById(R.id.is_yes);
            holder.rb_no = (RadioButton) convertView.findViewById(R.id.is_no);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every item must be a ResultCustomerInfo or the cast throws; a null item skips all
        // binding, so a recycled row keeps the previous record's content.
        final ResultCustomerInfo info = (ResultCustomerInfo) mList.get(position);

        if (info != null) {
            // The row only displays results, so the submit button, checkbox and info text are
            // hidden, and each field below is disabled after being filled.
            holder.tv_submit.setVisibility(View.GONE);
            holder.cb_check.setVisibility(View.GONE);
            holder.tv_info.setVisibility(View.GONE);

            holder.tv_car_brand.setText(info.getBrand());
            holder.tv_car_brand.setEnabled(false);
            // Region prefix and plate number are joined with a space, e.g. "A" and "12345" give "A
            // 12345"; a null part appears as the text null.
            holder.et_carno.setText(info.getLicenseBelong() + " " + info.getLicensePlate());
            holder.et_carno.setEnabled(false);
            // Vehicle type plus capacity in tons, e.g. type "T" with capacity 10 shows "T(10吨)".
            holder.tv_car_info.setText(info.getVehicleTypeName() + "(" + info.getCapacity() + "吨)");
            holder.tv_car_info.setEnabled(false);
            holder.tv_insureday.setText(TimeUtil.getDateFromChinese(info.getInsuranceDate()));
            holder.tv_insureday.setEnabled(false);
            // Only "0" and "1" set a yes/no label; any other value, including null, clears the
            // text the view already shows.
            if ("0".equalsIgnoreCase(info.getIfCustoms())) {
                holder.tv_iscustoms.setText("否");
            } else if ("1".equalsIgnoreCase(info.getIfCustoms())) {
                holder.tv_iscustoms.setText("是");
            } else {
                holder.tv_iscustoms.setText("");
            }

            // The order of additions fixes the indexes the click listeners pass: 0 getVehiclePic,
            // 1 getLicensePic, 2 getOperatingPic, 3 getInsurancePic, 4 getDriverBook. Each entry
            // is marked non-local and uses one server path for both thumbnail and original.
            final List<PhotoEntity> photoEntities = new ArrayList<>();
            final PhotoEntity modelPhoto = new PhotoEntity();
            modelPhoto.setLocal(false);
            modelPhoto.setServerPathThumbnail(info.getVehiclePic());
            modelPhoto.setServerPathOriginal(info.getVehiclePic());
            holder.mLayoutCarAuthenInput.setLicensePictureDriverPhoto(modelPhoto);
            photoEntities.add(modelPhoto);

            final PhotoEntity modelPhoto1 = new PhotoEntity();
            modelPhoto1.setLocal(false);
            modelPhoto1.setServerPathThumbnail(info.getLicensePic());
            modelPhoto1.setServerPathOriginal(info.getLicensePic());
            holder.mLayoutCarAuthenInput.setLicensePictureDriverTravel(modelPhoto1);
            photoEntities.add(modelPhoto1);

            final PhotoEntity modelPhoto2 = new PhotoEntity();
            modelPhoto2.setLocal(false);
            modelPhoto2.setServerPathThumbnail(info.getOperatingPic());
            modelPhoto2.setServerPathOriginal(info.getOperatingPic());
            holder.mLayoutCarAuthenInput.setLicensePictureDriverOperatinglicense(modelPhoto2);
            photoEntities.add(modelPhoto2);

            final PhotoEntity modelPhoto3 = new PhotoEntity();
            modelPhoto3.setLocal(false);
            modelPhoto3.setServerPathThumbnail(info.getInsurancePic());
            modelPhoto3.setServerPathOriginal(info.getInsurancePic());
            holder.mLayoutCarAuthenInput.setLicensePictureInsurance(modelPhoto3);
            photoEntities.add(modelPhoto3);

            final PhotoEntity modelPhoto4 = new PhotoEntity();
            modelPhoto4.setLocal(false);
            modelPhoto4.setServerPathThumbnail(info.getDriverBook());
            modelPhoto4.setServerPathOriginal(info.getDriverBook());
            holder.mLayoutCarAuthenInput.setLicensePictureDriverCard(modelPhoto4);
            photoEntities.add(modelPhoto4);

            // Listeners are set on every bind, replacing those of any earlier record in a recycled
            // row. Each one captures this call's final photoEntities, so the viewer opens this
            // record's pictures at the tapped index.
            holder.mLayoutCarAuthenInput.mImgCarPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureViewerUtil.goToPictureViewerActivity(mContext, photoEntities, 0 , false, REQ_PICTURE_VIEWER);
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
                    PictureViewerUtil.goToPictureViewerActivity(mContext, photoEntities, 4 , false, REQ_PICTURE_VIEWER);
                }
            });
        }
        return convertView;
    }

    /**
     * Besides refreshing the rows, resets the static BaseListFragment.isOnResume flag, which is
     * shared by all code that reads that class.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        BaseListFragment.isOnResume = false;
    }
}
