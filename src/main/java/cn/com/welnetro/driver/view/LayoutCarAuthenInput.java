/*
 * Shows five photo slots in a LinearLayout: transport vehicle photo, vehicle driving license,
 * operating license, insurance card and driver ID card. Each slot has a placeholder RelativeLayout
 * and a CornerSquareImageView, and its setter keeps just one of the pair visible. Tapping either
 * view opens a CustomDialog whose buttons pass the tapped view's id to the registered helper. The
 * host feeds a PhotoEntity into each slot through the setters, which store it, swap the pair's
 * visibility and load the picture with Universal Image Loader; the getters hand back what was
 * stored.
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
import cn.com.welnetro.driver.activity.LayoutCarAuthenInputInterface;
import cn.com.welnetro.driver.album.AlbumUtil;
import cn.com.welnetro.driver.album.PhotoEntity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Turns off lint's API-level check for the whole class.
 */
@SuppressLint("NewApi")
public class LayoutCarAuthenInput extends LinearLayout implements LayoutCarAuthenInputInterface{

	/**
	 * Placeholder layouts, shown while their slot holds no photo; tapping one offers only the
	 * select option.
	 */
	private RelativeLayout												mRlCarPhoto;
	private RelativeLayout												mRlCarDriverTravel;
	private RelativeLayout												mRlCarOperatingLicense;
	private RelativeLayout												mRlCarInsure;
	private RelativeLayout												mRlCarDrivercard;
	/**
	 * Image views, shown while their slot holds a photo; tapping one offers view, select and
	 * delete.
	 */
	public CornerSquareImageView										mImgCarPhoto;	// 运输车照
	public CornerSquareImageView										mImgCarDriverTravel;	// 车辆行驶证

	public CornerSquareImageView										mImgOperatinglicense;	// 车辆运营证
	public CornerSquareImageView										mImgInsurance;	// 保险卡
	
	public CornerSquareImageView										mImgDriverCard;	// 司机身份证
	
	/**
	 * Built once in init and shared by all five image loads.
	 */
	private DisplayImageOptions 										options;

	private Context 													mContext;

	/**
	 * May stay null. Every dialog button checks it at click time, so a helper set while a dialog
	 * is open is still used.
	 */
	private LayoutCarAuthenInputHelper 									mHelper;

	/**
	 * Photo currently held by each slot; null means the slot is empty. These change only through
	 * the setters below.
	 */
	private PhotoEntity 												mLicenseCarPhoto;
	private PhotoEntity 												mLicenseCarDriverTravel;
	private PhotoEntity 												mLicenseOperatinglicense;	// 车辆营运证
	private PhotoEntity 												mLicenseInsurance;		// 保险卡
	private PhotoEntity 												mLicenseDriverCard;		// 司机身份证
	
	/**
	 * Each callback receives the id of the view that opened the dialog. onClickView and
	 * onClickDelete only ever get an img_* id. onClickSelect can get either an img_* id or an rl_*
	 * id, so the receiver can tell which slot was used and whether it was empty.
	 */
	public interface LayoutCarAuthenInputHelper {

		public void onClickView(int fromViewId);
		public void onClickSelect(int fromViewId);
		public void onClickDelete(int fromViewId);
	}
	
	/**
	 * Replaces any earlier helper; passing null makes the dialog buttons only dismiss.
	 */
	public void setOnLayoutCarAuthenInputHelper (LayoutCarAuthenInputHelper helper) {		
		mHelper = helper;
	}

	/**
	 * All three constructors keep the context for later dialog creation and then run the same
	 * init.
	 */
	public LayoutCarAuthenInput(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init(context);
	}

	public LayoutCarAuthenInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(context);
	}

	public LayoutCarAuthenInput(Context context) {
		super(context);
		mContext = context;
		init(context);
	}

	/**
	 * Inflates the slot layout into this view, builds the image options and wires click handling.
	 * The setters are not called here, so every view starts with the visibility the layout XML
	 * declares.
	 */
	private void init(Context context) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true the layout's children are added to this LinearLayout and the
		// returned view is this view itself, so the lookups below search this view.
		View rootView = inflater.inflate(R.layout.layout_company_authentication_input, this, true);
		// An empty URI or a failed load both show icon_take_photo. Results are cached in memory
		// and on disk, and EXIF orientation is applied when decoding.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_take_photo)
				.showImageOnFail(R.drawable.icon_take_photo)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();

		// Each id must exist in the inflated layout with the cast type. Otherwise the cast throws,
		// or the null result makes setOnClickListener throw.
		mImgCarPhoto = (CornerSquareImageView) rootView.findViewById(R.id.img_car_photo);
		mImgCarDriverTravel = (CornerSquareImageView) rootView.findViewById(R.id.img_car_drivertravel);
		mImgOperatinglicense = (CornerSquareImageView) rootView.findViewById(R.id.img_car_operatinglicense);
		mImgInsurance = (CornerSquareImageView) rootView.findViewById(R.id.img_car_insure);
		mImgDriverCard = (CornerSquareImageView) rootView.findViewById(R.id.img_car_drivercard);
		// One listener serves all five image views; the clicked view's id alone picks the dialog
		// variant.
		OnClickListener imageViewClickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				displayDialog(v.getId());
			}
		};
		mImgCarPhoto.setOnClickListener(imageViewClickListener);
		mImgCarDriverTravel.setOnClickListener(imageViewClickListener);
		mImgOperatinglicense.setOnClickListener(imageViewClickListener);
		mImgInsurance.setOnClickListener(imageViewClickListener);
		mImgDriverCard.setOnClickListener(imageViewClickListener);

		// The placeholders get their own listener, which behaves exactly like the image one; their
		// rl_* ids pick the shorter select-only dialog.
		mRlCarPhoto = (RelativeLayout) rootView.findViewById(R.id.rl_car_photo);
		mRlCarDriverTravel = (RelativeLayout) rootView.findViewById(R.id.rl_car_drivertravel);
		mRlCarOperatingLicense = (RelativeLayout) rootView.findViewById(R.id.rl_car_operatinglicense);
		mRlCarInsure = (RelativeLayout) rootView.findViewById(R.id.rl_car_insure);
		mRlCarDrivercard = (RelativeLayout) rootView.findViewById(R.id.rl_car_drivercard);
		OnClickListener layoutClickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				displayDialog(v.getId());
			}
		};
		mRlCarPhoto.setOnClickListener(layoutClickListener);
		mRlCarDriverTravel.setOnClickListener(layoutClickListener);
		mRlCarOperatingLicense.setOnClickListener(layoutClickListener);
		mRlCarInsure.setOnClickListener(layoutClickListener);
		mRlCarDrivercard.setOnClickListener(layoutClickListener);
	}
	
	/**
	 * Builds a new dialog on every tap from layout_dialog_01, which has top, middle and bottom
	 * TextViews. For an img_* id the three read view, select and delete. For an rl_* id only top
	 * is shown and reads select. Every button calls the helper first and then dismisses, so the
	 * dialog closes even with no helper.
	 */
	private void displayDialog(final int fromViewId) {
		final CustomDialog dialog = new CustomDialog(mContext);
		dialog.setTitleUsable(false);
		dialog.setJudgeLayoutUsable(false);
		
		// Inflated without a parent; it is attached to the dialog later by setViewVertical.
		View contentView = LayoutInflater.from(
				mContext).inflate(R.layout.layout_dialog_01, null);
		
		// Example: tapping img_car_insure shows three buttons, and pressing the bottom one calls
		// onClickDelete(R.id.img_car_insure). Tapping rl_car_insure shows one button, which calls
		// onClickSelect(R.id.rl_car_insure).
		switch (fromViewId) {
		case R.id.img_car_photo:
		{
			TextView viewTop = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_top);
			viewTop.setText(R.string.infofillin_dialog_view);
			// fromViewId is final so the button listeners can capture it and report the
			// originating view's id.
			viewTop.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mHelper != null) {
						mHelper.onClickView(fromViewId);
					}
					// Dismissal comes after the callback, so the helper runs while the dialog is
					// still showing.
					dialog.dismiss();
				}
			});
			
			TextView viewMiddle = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_middle);
			viewMiddle.setText(R.string.infofillin_dialog_select);
			viewMiddle.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mHelper != null) {
						mHelper.onClickSelect(fromViewId);
					}
					dialog.dismiss();
				}
			});
			
			TextView viewBottom = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_bottom);
			viewBottom.setText(R.string.infofillin_dialog_delete);
			viewBottom.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mHelper != null) {
						mHelper.onClickDelete(fromViewId);
					}
					dialog.dismiss();
				}
			});
		}
			break;
		// Placeholder case: the top button becomes select, and middle and bottom are set to GONE
		// so only one option remains.
		case R.id.rl_car_photo: {
			TextView viewTop = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_top);
			viewTop.setText(R.string.infofillin_dialog_select);
			viewTop.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mHelper != null) {
						mHelper.onClickSelect(fromViewId);
					}
					dialog.dismiss();
				}
			});
			
			TextView viewMiddle = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_middle);
			viewMiddle.setVisibility(View.GONE);
			TextView viewBottom = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_bottom);
			viewBottom.setVisibility(View.GONE);
		}
			break;
		// Same three-button pattern as the vehicle-photo image case, reporting the driving-license
		// image id.
		case R.id.img_car_drivertravel:
		{
			TextView viewTop = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_top);
			viewTop.setText(R.string.infofillin_dialog_view);
			viewTop.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mHelper != null) {
						mHelper.onClickView(fromViewId);
					}
					dialog.dismiss();
				}
			});
			
			TextView viewMiddle = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_middle);
			viewMiddle.setText(R.string.infofillin_dialog_select);
			viewMiddle.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mHelper != null) {
						mHelper.onClickSelect(fromViewId);
					}
					dialog.dismiss();
				}
			});
			
			TextView viewBottom = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_bottom);
			viewBottom.setText(R.string.infofillin_dialog_delete);
			viewBottom.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mHelper != null) {
						mHelper.onClickDelete(fromViewId);
					}
					dialog.dismiss();
				}
			});
		}
			break;
		case R.id.rl_car_drivertravel: {
			TextView viewTop = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_top);
			viewTop.setText(R.string.infofillin_dialog_select);
			viewTop.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mHelper != null) {
						mHelper.onClickSelect(fromViewId);
					}
					dialog.dismiss();
				}
			});
			
			TextView viewMiddle = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_middle);
			viewMiddle.setVisibility(View.GONE);
			TextView viewBottom = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_bottom);
			viewBottom.setVisibility(View.GONE);
		}
			break;
		// Same three-button pattern, reporting the operating-license image id.
		case R.id.img_car_operatinglicense:
		{
			TextView viewTop = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_top);
			viewTop.setText(R.string.infofillin_dialog_view);
			viewTop.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mHelper != null) {
						mHelper.onClickView(fromViewId);
					}
					dialog.dismiss();
				}
			});
			
			TextView viewMiddle = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_middle);
			viewMiddle.setText(R.string.infofillin_dialog_select);
			viewMiddle.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mHelper != null) {
						mHelper.onClickSelect(fromViewId);
					}
					dialog.dismiss();
				}
			});
			
			TextView viewBottom = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_bottom);
			viewBottom.setText(R.string.infofillin_dialog_delete);
			viewBottom.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mHelper != null) {
						mHelper.onClickDelete(fromViewId);
					}
					dialog.dismiss();
				}
			});
		}
			break;
		case R.id.rl_car_operatinglicense: {
			TextView viewTop = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_top);
			viewTop.setText(R.string.infofillin_dialog_select);
			viewTop.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mHelper != null) {
						mHelper.onClickSelect(fromViewId);
					}
					dialog.dismiss();
				}
			});
			
			TextView viewMiddle = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_middle);
			viewMiddle.setVisibility(View.GONE);
			TextView viewBottom = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_bottom);
			viewBottom.setVisibility(View.GONE);
		}
			break;
		// Same three-button pattern, reporting the insurance image id.
		case R.id.img_car_insure:
		{
			TextView viewTop = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_top);
			viewTop.setText(R.string.infofillin_dialog_view);
			viewTop.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mHelper != null) {
						mHelper.onClickView(fromViewId);
					}
					dialog.dismiss();
				}
			});
			
			TextView viewMiddle = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_middle);
			viewMiddle.setText(R.string.infofillin_dialog_select);
			viewMiddle.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mHelper != null) {
						mHelper.onClickSelect(fromViewId);
					}
					dialog.dismiss();
				}
			});
			
			TextView viewBottom = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_bottom);
			viewBottom.setText(R.string.infofillin_dialog_delete);
			viewBottom.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mHelper != null) {
						mHelper.onClickDelete(fromViewId);
					}
					dialog.dismiss();
				}
			});
		}
			break;
		case R.id.rl_car_insure: {
			TextView viewTop = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_top);
			viewTop.setText(R.string.infofillin_dialog_select);
			viewTop.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mHelper != null) {
						mHelper.onClickSelect(fromViewId);
					}
					dialog.dismiss();
				}
			});
			
			TextView viewMiddle = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_middle);
			viewMiddle.setVisibility(View.GONE);
			TextView viewBottom = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_bottom);
			viewBottom.setVisibility(View.GONE);
		}
			break;
		// Same three-button pattern, reporting the driver ID card image id.
		case R.id.img_car_drivercard:
		{
			TextView viewTop = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_top);
			viewTop.setText(R.string.infofillin_dialog_view);
			viewTop.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mHelper != null) {
						mHelper.onClickView(fromViewId);
					}
					dialog.dismiss();
				}
			});
			
			TextView viewMiddle = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_middle);
			viewMiddle.setText(R.string.infofillin_dialog_select);
			viewMiddle.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mHelper != null) {
						mHelper.onClickSelect(fromViewId);
					}
					dialog.dismiss();
				}
			});
			
			TextView viewBottom = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_bottom);
			viewBottom.setText(R.string.infofillin_dialog_delete);
			viewBottom.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mHelper != null) {
						mHelper.onClickDelete(fromViewId);
					}
					dialog.dismiss();
				}
			});
		}
			break;
		case R.id.rl_car_drivercard:
		{
			TextView viewTop = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_top);
			viewTop.setText(R.string.infofillin_dialog_select);
			viewTop.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mHelper != null) {
						mHelper.onClickSelect(fromViewId);
					}
					dialog.dismiss();
				}
			});
			
			TextView viewMiddle = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_middle);
			viewMiddle.setVisibility(View.GONE);
			TextView viewBottom = (TextView) contentView.findViewById(R.id.LayoutDialog01$txt_bottom);
			viewBottom.setVisibility(View.GONE);
		}
			break;

		// Any other id leaves the three TextViews as inflated, with no click listeners, and the
		// dialog is still shown.
		default:
			break;
		}
		
		
		// The content is handed to the dialog only after the switch has filled in or hidden its
		// buttons.
		dialog.setViewVertical(contentView);
		// A touch outside the dialog does not close it; the buttons dismiss it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		
	}

	/**
	 * Each getter returns the last value given to the matching setter, or null if that setter was
	 * never called. This one returns the vehicle-photo slot.
	 */
	@Override
	public PhotoEntity getLicensePictureDriverPhoto() {
		return mLicenseCarPhoto;
	}

	@Override
	public PhotoEntity getLicensePictureDriverTravel() {
		return mLicenseCarDriverTravel;
	}

	@Override
	public PhotoEntity getLicensePictureOperatinglicense() {
		return mLicenseOperatinglicense;
	}

	@Override
	public PhotoEntity getLicensePictureInsurance() {
		return mLicenseInsurance;
	}

	@Override
	public PhotoEntity getLicensePictureDriverCard() {
		return mLicenseDriverCard;
	}

	/**
	 * Stores the photo for the vehicle-photo slot, then shows the placeholder when it is null or
	 * the image view otherwise, and finally loads the image. Example: a non-null, non-local photo
	 * hides rl_car_photo, shows img_car_photo and loads its server thumbnail path.
	 */
	@Override
	public void setLicensePictureDriverPhoto(PhotoEntity licensePicture) {
		mLicenseCarPhoto = licensePicture;
		if (licensePicture == null) {
			mRlCarPhoto.setVisibility(View.VISIBLE);
			mImgCarPhoto.setVisibility(View.GONE);
		} else {
			mRlCarPhoto.setVisibility(View.GONE);
			mImgCarPhoto.setVisibility(View.VISIBLE);
		}
		// A local photo is loaded from the URI string that AlbumUtil builds from its content id; a
		// server photo uses its thumbnail path. For null an empty string is passed, so the loader
		// falls back to the empty-URI image set in options, which clears any earlier picture.
		ImageLoader.getInstance().displayImage(licensePicture != null ? (licensePicture.isLocal() ?
				AlbumUtil.uriId2UriString(licensePicture.getContentId()) : licensePicture.getServerPathThumbnail()) : "",
				mImgCarPhoto, options);
	}

	/**
	 * Same store, visibility swap and load as the vehicle-photo setter, applied to the
	 * driving-license pair.
	 */
	@Override
	public void setLicensePictureDriverTravel(
			PhotoEntity licensePicture) {
		mLicenseCarDriverTravel = licensePicture;
		if (licensePicture == null) {
			mRlCarDriverTravel.setVisibility(View.VISIBLE);
			mImgCarDriverTravel.setVisibility(View.GONE);
		} else {
			mRlCarDriverTravel.setVisibility(View.GONE);
			mImgCarDriverTravel.setVisibility(View.VISIBLE);
		}
		ImageLoader.getInstance().displayImage(licensePicture != null ? (licensePicture.isLocal() ? 
				AlbumUtil.uriId2UriString(licensePicture.getContentId())
				: licensePicture.getServerPathThumbnail()) : "", mImgCarDriverTravel, options);
	}

	/**
	 * Same pattern for the operating-license pair. Its name differs from the matching getter,
	 * getLicensePictureOperatinglicense.
	 */
	@Override
	public void setLicensePictureDriverOperatinglicense(PhotoEntity licensePicture) {
		mLicenseOperatinglicense = licensePicture;
		if (licensePicture == null) {
			mRlCarOperatingLicense.setVisibility(View.VISIBLE);
			mImgOperatinglicense.setVisibility(View.GONE);
		} else {
			mRlCarOperatingLicense.setVisibility(View.GONE);
			mImgOperatinglicense.setVisibility(View.VISIBLE);
		}
		ImageLoader.getInstance().displayImage(licensePicture != null ? (licensePicture.isLocal() ? 
				AlbumUtil.uriId2UriString(licensePicture.getContentId())
				: licensePicture.getServerPathThumbnail()) : "", mImgOperatinglicense, options);
	}

	/**
	 * Same pattern for the insurance-card pair.
	 */
	@Override
	public void setLicensePictureInsurance(PhotoEntity licensePicture) {
		mLicenseInsurance = licensePicture;
		if (licensePicture == null) {
			mRlCarInsure.setVisibility(View.VISIBLE);
			mImgInsurance.setVisibility(View.GONE);
		} else {
			mRlCarInsure.setVisibility(View.GONE);
			mImgInsurance.setVisibility(View.VISIBLE);
		}
		ImageLoader.getInstance().displayImage(licensePicture != null ? (licensePicture.isLocal() ? 
				AlbumUtil.uriId2UriString(licensePicture.getContentId())
				: licensePicture.getServerPathThumbnail()) : "", mImgInsurance, options);
	}

	/**
	 * Same pattern for the driver ID card pair. A null argument shows rl_car_drivercard again,
	 * which opens the select-only dialog when tapped.
	 */
	@Override
	public void setLicensePictureDriverCard(PhotoEntity licensePicture) {
		mLicenseDriverCard = licensePicture;
		if (licensePicture == null) {
			mRlCarDrivercard.setVisibility(View.VISIBLE);
			mImgDriverCard.setVisibility(View.GONE);
		} else {
			mRlCarDrivercard.setVisibility(View.GONE);
			mImgDriverCard.setVisibility(View.VISIBLE);
		}
		ImageLoader.getInstance().displayImage(licensePicture != null ? (licensePicture.isLocal() ? 
				AlbumUtil.uriId2UriString(licensePicture.getContentId())
				: licensePicture.getServerPathThumbnail()) : "", mImgDriverCard, options);
	}

}
