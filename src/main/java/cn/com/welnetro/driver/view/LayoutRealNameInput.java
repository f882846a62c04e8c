/*
 * A compound view with four photo slots, each made of a placeholder container and an image view
 * that this class inflates from one layout. Each setter stores a PhotoEntity, shows the image view
 * only when the entity is non-null (otherwise the container), and loads the picture through the
 * shared ImageLoader options. Clicking either part of a slot opens a dialog whose rows depend on
 * which view was clicked. Each dialog choice goes to the LayoutRealNameInputHelper with that
 * view's id, so the helper should be set before the user taps. Without a helper, the rows only
 * close the dialog.
 */
package cn.com.welnetro.driver.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.activity.LayoutRealNameInputInterface;
import cn.com.welnetro.driver.album.AlbumUtil;
import cn.com.welnetro.driver.album.PhotoEntity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

@SuppressLint("NewApi")
public class LayoutRealNameInput extends LinearLayout implements
		LayoutRealNameInputInterface {

	private RelativeLayout mRlIdCardUpSide;
	private RelativeLayout mRlIdCardDownSide;
	private RelativeLayout mRlIdCardHold;
	private RelativeLayout mRlDriverCard;
	/**
	 * Shared by all four image loads. An empty URI or a failed load shows icon_take_photo, so
	 * passing "" for a null picture leaves the take-photo icon in the image view.
	 */
	private DisplayImageOptions options;
	private CornerSquareImageView mImgIdCardUpSide;
	private CornerSquareImageView mImgIdCardDownSide;
	private CornerSquareImageView mImgIdCardHold;
	private CornerSquareImageView mImgDriverCard;
	private PhotoEntity mLicensePictureUp;
	private PhotoEntity mLicensePictureDown;
	private PhotoEntity mLicensePictureHold;
	private PhotoEntity mLicensePictureDriverCard;

	private Context mContext;

	public CornerSquareImageView getDriverCarImg(){
		return mImgDriverCard;
	}
	
	public CornerSquareImageView IdCardUpSideImg(){
		return mImgIdCardUpSide;
	}
	
	public CornerSquareImageView getIdCardDownSideImg(){
		return mImgIdCardDownSide;
	}
	
	public CornerSquareImageView getIdCardHoldImg(){
		return mImgIdCardHold;
	}

	/**
	 * Stays null until setOnLayoutRealNameInputHelper is called. Every dialog row checks for null,
	 * so taps made before then only dismiss the dialog.
	 */
	private LayoutRealNameInputHelper mHelper;
	
	public void setOnLayoutRealNameInputHelper(LayoutRealNameInputHelper helper){
		mHelper = helper;
	}

	/**
	 * fromViewId is the id of whichever view was tapped, a container or an image. onClickSelect
	 * can arrive with either kind of id, while onClickView and onClickDelete only arrive with
	 * image ids, so implementers must handle both ids for each slot.
	 */
	public interface LayoutRealNameInputHelper {
		void onClickDelete(int fromViewId);

		void onClickSelect(int fromViewId);
		
		void onClickView(int fromViewId);
	}

	public LayoutRealNameInput(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// mContext must be set before init, because the click listeners added there later build
		// dialogs from it. The other two constructors keep the same order.
		mContext = context;
		init(context);
	}

	public LayoutRealNameInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(context);
	}

	public LayoutRealNameInput(Context context) {
		super(context);
		mContext = context;
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, the inflated children are added to this LinearLayout and inflate
		// returns this view, so the lookups below search this view's own children.
		View view = inflater.inflate(R.layout.layout_real_name_authentication_input, this,
				true);
		
		mRlDriverCard = (RelativeLayout) view
				.findViewById(R.id.rl_idcard_drivercard);
		mRlIdCardUpSide = (RelativeLayout) view
				.findViewById(R.id.rl_idcard_upSide);
		mRlIdCardDownSide = (RelativeLayout) view
				.findViewById(R.id.rl_idcard_downSide);
		mRlIdCardHold = (RelativeLayout) view.findViewById(R.id.rl_idcard_hold);

		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_take_photo)
				.showImageOnFail(R.drawable.icon_take_photo).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		
		mImgDriverCard = (CornerSquareImageView) view
				.findViewById(R.id.img_idcard_drivercard);
		mImgIdCardUpSide = (CornerSquareImageView) view
				.findViewById(R.id.img_idcard_upSide);
		mImgIdCardDownSide = (CornerSquareImageView) view
				.findViewById(R.id.img_idcard_downSide);
		mImgIdCardHold = (CornerSquareImageView) view
				.findViewById(R.id.img_idcard_hold);

		// All eight listeners pass the clicked view's own id to displayDialog. A container id
		// gives the one-row select menu, and an image id gives the view/select/delete menu.
		mRlDriverCard.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				displayDialog(v.getId());
			}
		});
		
		mRlIdCardUpSide.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				displayDialog(v.getId());
			}
		});

		mRlIdCardDownSide.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				displayDialog(v.getId());
			}
		});

		mRlIdCardHold.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				displayDialog(v.getId());
			}
		});

		mImgDriverCard.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				displayDialog(v.getId());
			}
		});
		
		mImgIdCardUpSide.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				displayDialog(v.getId());
			}
		});

		mImgIdCardDownSide.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				displayDialog(v.getId());
			}
		});

		mImgIdCardHold.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				displayDialog(v.getId());
			}
		});
	}

	/**
	 * Builds a new dialog and a new copy of the three-row layout on every click. Each listener
	 * captures that dialog, so tapping a row closes only the dialog it belongs to.
	 */
	private void displayDialog(final int fromViewId) {
		final CustomDialog dialog = new CustomDialog(mContext);
		dialog.setTitleUsable(false);
		dialog.setJudgeLayoutUsable(false);

		View view = LayoutInflater.from(mContext).inflate(
				R.layout.layout_dialog_01, null);

		// An id outside both groups configures no rows, and the layout is shown with its inflated
		// defaults.
		switch (fromViewId) {
		case R.id.rl_idcard_upSide: // 身份证正面-- 选择照片
		case R.id.rl_idcard_downSide: // 身份证反面 -- 选择照片
		case R.id.rl_idcard_hold: // 手持身份证 -- 选择照片
		case R.id.rl_idcard_drivercard: // 驾驶证 -- 选择照片
		
			// Although the variable is named middle, this is the top row, and it becomes the only
			// visible row. The variable is reused for the real middle row below.
			TextView middle = (TextView) view.findViewById(R.id.LayoutDialog01$txt_top);
			middle.setText(R.string.infofillin_dialog_select);
			middle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mHelper != null) {
						mHelper.onClickSelect(fromViewId);
					}
					// The dialog is dismissed after the callback, whether or not a helper is set.
					dialog.dismiss();
				}
			});

			// 中间不做处理
			middle = (TextView) view.findViewById(R.id.LayoutDialog01$txt_middle);
			middle.setVisibility(View.GONE);

			// 下面不做处理
			TextView bottom = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_bottom);
			bottom.setVisibility(View.GONE);

			break;
		case R.id.img_idcard_upSide: // 身份证正面 -- 查看 -- 删除
		case R.id.img_idcard_downSide: // 身份证反面 -- 查看 -- 删除
		case R.id.img_idcard_hold: // 手持身份证 -- 查看 -- 删除
		case R.id.img_idcard_drivercard: // 驾驶证-- 查看 -- 删除
			
			TextView top = (TextView) view.findViewById(R.id.LayoutDialog01$txt_top);
			top.setText(R.string.infofillin_dialog_view);
			top.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mHelper != null) {
						mHelper.onClickView(fromViewId);
					}
					dialog.dismiss();
				}
			});

			middle = (TextView) view.findViewById(R.id.LayoutDialog01$txt_middle);
			middle.setText(R.string.infofillin_dialog_select);
			middle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mHelper != null) {
						mHelper.onClickSelect(fromViewId);
					}
					dialog.dismiss();
				}
			});

			bottom = (TextView) view.findViewById(R.id.LayoutDialog01$txt_bottom);
			bottom.setText(R.string.infofillin_dialog_delete);
			bottom.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mHelper != null) {
						mHelper.onClickDelete(fromViewId);
					}
					dialog.dismiss();
				}
			});
			break;
		}

		dialog.setViewVertical(view);
		// Touches outside the dialog do not close it, so the user normally leaves through one of
		// the rows.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public PhotoEntity getLicensePictureUpSide() {
		return mLicensePictureUp;
	}

	@Override
	public void setLicensePictureUpSide(PhotoEntity licensePicture) {
		mLicensePictureUp = licensePicture;
		if (licensePicture == null) {
			mRlIdCardUpSide.setVisibility(View.VISIBLE);
			mImgIdCardUpSide.setVisibility(View.GONE);
		} else {
			mRlIdCardUpSide.setVisibility(View.GONE);
			mImgIdCardUpSide.setVisibility(View.VISIBLE);
		}

		// The load runs even for null, which replaces whatever the hidden image view held with the
		// empty-URI icon, so a later reuse does not flash the old photo.
		ImageLoader.getInstance().displayImage(
				(licensePicture != null ? (licensePicture.isLocal() ? AlbumUtil
						.uriId2UriString(licensePicture.getContentId())
						: licensePicture.getServerPathThumbnail()) : ""),
				mImgIdCardUpSide, options);
	}

	@Override
	public PhotoEntity getLicensePictureDownSide() {
		return mLicensePictureDown;
	}

	@Override
	public void setLicensePictureDownSide(PhotoEntity licensePicture) {
		mLicensePictureDown = licensePicture;
		if (licensePicture == null) {
			mRlIdCardDownSide.setVisibility(View.VISIBLE);
			mImgIdCardDownSide.setVisibility(View.GONE);
		} else {
			mRlIdCardDownSide.setVisibility(View.GONE);
			mImgIdCardDownSide.setVisibility(View.VISIBLE);
		}

		ImageLoader.getInstance().displayImage(
				(licensePicture != null ? (licensePicture.isLocal() ? AlbumUtil
						.uriId2UriString(licensePicture.getContentId())
						: licensePicture.getServerPathThumbnail()) : ""),
				mImgIdCardDownSide, options);
	}

	@Override
	public PhotoEntity getLicensePictureHold() {
		return mLicensePictureHold;
	}

	@Override
	public void setLicensePictureHold(PhotoEntity licensePicture) {
		mLicensePictureHold = licensePicture;
		if (licensePicture == null) {
			mRlIdCardHold.setVisibility(View.VISIBLE);
			mImgIdCardHold.setVisibility(View.GONE);
		} else {
			mRlIdCardHold.setVisibility(View.GONE);
			mImgIdCardHold.setVisibility(View.VISIBLE);
		}

		ImageLoader.getInstance().displayImage(
				(licensePicture != null ? (licensePicture.isLocal() ? AlbumUtil
						.uriId2UriString(licensePicture.getContentId())
						: licensePicture.getServerPathThumbnail()) : ""),
				mImgIdCardHold, options);
	}

	@Override
	public PhotoEntity getLicensePictureDriverCard() {
		return mLicensePictureDriverCard;
	}

	@Override
	public void setLicensePictureDriverCard(PhotoEntity licensePicture) {
		mLicensePictureDriverCard = licensePicture;
		if (licensePicture == null) {
			mRlDriverCard.setVisibility(View.VISIBLE);
			mImgDriverCard.setVisibility(View.GONE);
		} else {
			mRlDriverCard.setVisibility(View.GONE);
			mImgDriverCard.setVisibility(View.VISIBLE);
		}

		ImageLoader.getInstance().displayImage(
				(licensePicture != null ? (licensePicture.isLocal() ? AlbumUtil
						.uriId2UriString(licensePicture.getContentId())
						: licensePicture.getServerPathThumbnail()) : ""),
				mImgDriverCard, options);
	}
}
