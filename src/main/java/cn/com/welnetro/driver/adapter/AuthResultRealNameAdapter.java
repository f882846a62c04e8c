/*
 * Shows a driver's submitted real-name certification as read-only list rows, one per
 * ResultCustomerInfo in mList. getView inflates a row with the shared inflater or reuses its
 * tagged ViewHolder. It fills name, ID number and driving age, hides the submit, checkbox and info
 * views, and passes four remote pictures to the LayoutRealNameInput. Tapping any of the four
 * images opens the picture viewer on the same four-entry list at that image's index.
 * notifyDataSetChanged also clears the static BaseListFragment.isOnResume flag.
 */
package cn.com.welnetro.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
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
import cn.com.welnetro.driver.view.LayoutRealNameInput;

import java.util.ArrayList;
import java.util.List;

public class AuthResultRealNameAdapter extends BaseListAdapter {
    /**
     * Created once in the constructor from the activity and reused for every row inflation.
     */
    private LayoutInflater mInflater;
    private BaseActivity mContext;
    /**
     * Request code sent with every picture-viewer launch from this adapter.
     */
    private static final int REQ_PICTURE_VIEWER = 3;

    public interface OrderManageInterface {
        void refresh(int position);
    }

    public interface EmptyHelper {
        void doWhenEmpty(int currentTag);

        void doWhenNotEmpty(int currentTag);
    }

    /**
     * Row view holder filled by ButterKnife.bind; as a non-static inner class, each instance also
     * keeps a reference to the adapter.
     */
    class ViewHolder {
        @Bind(R.id.cb_check)
        CheckBox cb_check;
        @Bind(R.id.tv_info)
        TextView tv_info;
        @Bind(R.id.tv_submit)
        TextView tv_submit;
        @Bind(R.id.et_id_card)
        EditText et_id_card;
        @Bind(R.id.et_driverage)
        EditText et_driverage;
        @Bind(R.id.et_username)
        EditText et_username;
        @Bind(R.id.ActivityInfoFillIn$car)
        LayoutRealNameInput layoutRealNameInput;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private EmptyHelper mEmptyHelper;

    public void setEmptyHelper(EmptyHelper emptyHelper) {
        this.mEmptyHelper = emptyHelper;
    }

    /**
     * The activity becomes the EmptyHelper when it implements that interface; mList takes the
     * caller's list without copying it.
     */
    public AuthResultRealNameAdapter(BaseActivity context, List<?> list, int fragmentType) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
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
        // Position doubles as id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A holder is inflated and tagged only when there is no row to recycle; a recycled row
        // brings its holder back through the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_authresult_real_name, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Items must be ResultCustomerInfo or the cast throws; a null item leaves a recycled row
        // showing the previous record.
        ResultCustomerInfo info = (ResultCustomerInfo) mList.get(position);

        if (info != null) {
            holder.et_username.setText(info.getRealName());
            holder.et_id_card.setText(info.getIdCard());
            // Name and ID number are locked after filling, while the driving-age field is filled
            // but left enabled.
            holder.et_username.setEnabled(false);
            holder.et_id_card.setEnabled(false);
            holder.et_driverage.setText(info.getDriveAge());

            // Addition order sets the viewer indexes: 0 getCredentialPic, 1 getIdCardPic, 2
            // getIdCardBackPic, 3 getWithIdCardPic. Each entry is non-local and uses one server
            // path for both thumbnail and original.
            final List<PhotoEntity> photoEntities = new ArrayList<>();
            final PhotoEntity modelPhoto = new PhotoEntity();
            modelPhoto.setLocal(false);
            modelPhoto.setServerPathThumbnail(info.getCredentialPic());
            modelPhoto.setServerPathOriginal(info.getCredentialPic());
            holder.layoutRealNameInput.setLicensePictureDriverCard(modelPhoto);
            photoEntities.add(modelPhoto);

            final PhotoEntity modelPhoto1 = new PhotoEntity();
            modelPhoto1.setLocal(false);
            modelPhoto1.setServerPathThumbnail(info.getIdCardPic());
            modelPhoto1.setServerPathOriginal(info.getIdCardPic());
            holder.layoutRealNameInput.setLicensePictureUpSide(modelPhoto1);
            photoEntities.add(modelPhoto1);

            final PhotoEntity modelPhoto2 = new PhotoEntity();
            modelPhoto2.setLocal(false);
            modelPhoto2.setServerPathThumbnail(info.getIdCardBackPic());
            modelPhoto2.setServerPathOriginal(info.getIdCardBackPic());
            holder.layoutRealNameInput.setLicensePictureDownSide(modelPhoto2);
            photoEntities.add(modelPhoto2);

            final PhotoEntity modelPhoto3 = new PhotoEntity();
            modelPhoto3.setLocal(false);
            modelPhoto3.setServerPathThumbnail(info.getWithIdCardPic());
            modelPhoto3.setServerPathOriginal(info.getWithIdCardPic());
            holder.layoutRealNameInput.setLicensePictureHold(modelPhoto3);
            photoEntities.add(modelPhoto3);

            holder.tv_submit.setVisibility(View.GONE);
            holder.cb_check.setVisibility(View.GONE);
            holder.tv_info.setVisibility(View.GONE);

            // Rebinding replaces any listeners left from the row's previous record; each captures
            // this record's photoEntities and opens it at the matching index.
            holder.layoutRealNameInput.getDriverCarImg().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureViewerUtil.goToPictureViewerActivity(mContext, photoEntities, 0 , false, REQ_PICTURE_VIEWER);
                }
            });

            holder.layoutRealNameInput.IdCardUpSideImg().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureViewerUtil.goToPictureViewerActivity(mContext, photoEntities, 1, false, REQ_PICTURE_VIEWER);
                }
            });

            holder.layoutRealNameInput.getIdCardDownSideImg().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureViewerUtil.goToPictureViewerActivity(mContext, photoEntities, 2, false, REQ_PICTURE_VIEWER);
                }
            });

            holder.layoutRealNameInput.getIdCardHoldImg().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureViewerUtil.goToPictureViewerActivity(mContext, photoEntities, 3, false, REQ_PICTURE_VIEWER);
                }
            });
        }
        return convertView;
    }

    /**
     * Refreshes the rows, then resets the static BaseListFragment.isOnResume flag, which is shared
     * by all code that reads that class.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        BaseListFragment.isOnResume = false;
    }
}
