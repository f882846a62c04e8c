/*
 * Compound view where a driver attaches five vehicle document photos: the car photo, drivertravel,
 * operating licence, insurance and driver card slots. Each slot has a placeholder RelativeLayout,
 * shown while its PhotoEntity is null, and a CornerSquareImageView, shown once a setter stores a
 * photo. Tapping either view opens a CustomDialog built in displayDialog. A placeholder offers
 * only select, while an image offers view, select and delete. The chosen action goes to the
 * LayoutCarAuthenInputHelper along with the tapped view's id. This class never changes a stored
 * photo by itself; only a setter call does that, and the setter also reloads the image and swaps
 * the two views.
 */
package cn.com.welnetro.driver.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.album.AlbumUtil;
import cn.com.welnetro.driver.album.ImageUtil;
import cn.com.welnetro.driver.album.PhotoEntity;
import cn.com.welnetro.driver.view.CornerSquareImageView;
import cn.com.welnetro.driver.view.CustomDialog;

/**
 * 货车信息
 */
@SuppressLint("NewApi")
public class LayoutCarAuthenInput extends LinearLayout implements
		LayoutCarAuthenInputInterface {
	/**
	 * Kept so each tap can build a dialog and its inflater.
	 */
	private Context mContext;
	/**
	 * Image views for the five slots, visible only while their slot holds a photo. They are
	 * public, so other classes can reach them directly.
	 */
	public CornerSquareImageView mImgCarPhoto, mImgCarDriverTravel,
			mImgOperatinglicense, mImgInsurance, mImgDriverCard;
	/**
	 * Placeholders for the same five slots, visible only while the slot's photo is null.
	 */
	private RelativeLayout mRlCarPhoto, mRlCarDriverTravel,
			mRlCarOperatingLicense, mRlCarInsure, mRlCarDrivercard;
	/**
	 * Photos last passed to each setter. Each is null until its setter runs, or after the setter
	 * is called with null.
	 */
	private PhotoEntity mLicenseCarPhoto, mLicenseCarDriverTravel,
			mLicenseOperatinglicense, mLicenseInsurance, mLicenseDriverCard;

	/**
	 * Receiver for dialog choices. While it is null, tapping a row only closes the dialog.
	 */
	private LayoutCarAuthenInputHelper mHelper;

	/**
	 * Each callback gets the id of the view that opened the dialog, so the receiver can tell the
	 * slot and whether the tap came from an img_car_* image or an rl_car_* placeholder.
	 * onClickView and onClickDelete only ever arrive with img_car_* ids, while onClickSelect can
	 * arrive with either kind.
	 */
	public interface LayoutCarAuthenInputHelper {
		public void onClickView(int id);

		public void onClickSelect(int id);

		public void onClickDelete(int id);
	}

	/**
	 * Can be set at any time. Each row listener reads mHelper when the row is tapped, not when the
	 * dialog is built, so a helper set while a dialog is open still gets the call.
	 */
	public void setOnLayoutCarAuthenInputHelper(
			LayoutCarAuthenInputHelper helper) {
		mHelper = helper;
	}

	/**
	 * All three constructors call init, so the view is fully wired whether it is inflated from XML
	 * or created in code.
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
	 * Inflating with attachToRoot true adds the layout's children to this view and returns this
	 * view itself, so the lookups below search this view's own tree. If the layout lacks any of
	 * the ten ids, findViewById returns null and the following setOnClickListener throws.
	 */
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(
				R.layout.layout_company_authentication_input, this, true);
		mImgCarPhoto = (CornerSquareImageView) view
				.findViewById(R.id.img_car_photo);
		mImgCarDriverTravel = (CornerSquareImageView) view
				.findViewById(R.id.img_car_drivertravel);
		mImgOperatinglicense = (CornerSquareImageView) view
				.findViewById(R.id.img_car_operatinglicense);
		mImgInsurance = (CornerSquareImageView) view
				.findViewById(R.id.img_car_insure);
		mImgDriverCard = (CornerSquareImageView) view
				.findViewById(R.id.img_car_drivercard);
		// Every listener passes its own view id, and displayDialog picks the menu from that id.
		// The image ids lead to the three-row menu.
		mImgCarPhoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				displayDialog(v.getId());
			}
		});
		mImgCarDriverTravel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				displayDialog(v.getId());
			}
		});
		mImgOperatinglicense.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				displayDialog(v.getId());
			}
		});
		mImgInsurance.setOnClickListener(new OnClickListener() {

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

		// Placeholder ids lead to the one-row select menu. After a setter has run for a slot, only
		// one of that slot's two views is visible, so only one of the two menus can be reached.
		mRlCarPhoto = (RelativeLayout) view.findViewById(R.id.rl_car_photo);
		mRlCarDriverTravel = (RelativeLayout) view
				.findViewById(R.id.rl_car_drivertravel);
		mRlCarOperatingLicense = (RelativeLayout) view
				.findViewById(R.id.rl_car_operatinglicense);
		mRlCarInsure = (RelativeLayout) view.findViewById(R.id.rl_car_insure);
		mRlCarDrivercard = (RelativeLayout) view
				.findViewById(R.id.rl_car_drivercard);

		mRlCarPhoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				displayDialog(v.getId());
			}
		});
		mRlCarDriverTravel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				displayDialog(v.getId());
			}
		});
		mRlCarOperatingLicense.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				displayDialog(v.getId());
			}
		});
		mRlCarInsure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				displayDialog(v.getId());
			}
		});
		mRlCarDrivercard.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				displayDialog(v.getId());
			}
		});
	}

	/**
	 * Builds a new dialog and a new copy of layout_dialog_01 on every tap, so no listener or
	 * visibility change carries over from an earlier tap. Each row listener calls the helper if
	 * one is set and then dismisses, so the dialog closes even without a helper.
	 */
	private void displayDialog(final int fromViewId) {
		final CustomDialog dialog = new CustomDialog(mContext);
		dialog.setTitleUsable(false);
		dialog.setJudgeLayoutUsable(false);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Inflated with no parent because it becomes the dialog's content through setViewVertical
		// at the end.
		View view = inflater.inflate(R.layout.layout_dialog_01, null);
		// The layout has three text rows: top, middle and bottom. Placeholder ids use only the top
		// row; image ids use all three. For example, tapping mImgInsurance passes
		// R.id.img_car_insure, and tapping its bottom row calls
		// onClickDelete(R.id.img_car_insure). mLicenseInsurance stays unchanged until
		// setLicensePictureInsurance is called.
		switch (fromViewId) {
		// For an empty slot only select applies, so the middle and bottom rows are set to GONE,
		// which also removes the space they take.
		case R.id.rl_car_photo:
			// 车辆照片
			TextView viewTop = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_top);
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
			TextView viewMiddle = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_middle);
			viewMiddle.setVisibility(View.GONE);
			TextView viewBottom = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_bottom);
			viewBottom.setVisibility(View.GONE);
			break;

		// For a filled slot the top row views the photo, the middle row picks a replacement and
		// the bottom row deletes it.
		case R.id.img_car_photo:
			// 车辆照片
			viewTop = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_top);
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
			viewMiddle = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_middle);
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
			viewBottom = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_bottom);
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
			break;
		// Same one-row select menu, for the drivertravel placeholder.
		case R.id.rl_car_drivertravel:
			// 行驶证
			viewTop = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_top);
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
			viewMiddle = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_middle);
			viewMiddle.setVisibility(View.GONE);
			viewBottom = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_bottom);
			viewBottom.setVisibility(View.GONE);
			break;
		// Same three-row menu, for the drivertravel image.
		case R.id.img_car_drivertravel:
			// 行驶证
			viewTop = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_top);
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
			viewMiddle = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_middle);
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
			viewBottom = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_bottom);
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
			break;
		// One-row select menu for the operating licence placeholder.
		case R.id.rl_car_operatinglicense:
			// 运输证
			viewTop = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_top);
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
			viewMiddle = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_middle);
			viewMiddle.setVisibility(View.GONE);
			viewBottom = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_bottom);
			viewBottom.setVisibility(View.GONE);
			break;
		// Three-row menu for the operating licence image.
		case R.id.img_car_operatinglicense:
			// 运输证
			viewTop = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_top);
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
			viewMiddle = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_middle);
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
			viewBottom = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_bottom);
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
			break;
		// One-row select menu for the insurance placeholder.
		case R.id.rl_car_insure:
			// 保险
			viewTop = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_top);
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
			viewMiddle = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_middle);
			viewMiddle.setVisibility(View.GONE);
			viewBottom = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_bottom);
			viewBottom.setVisibility(View.GONE);
			break;
		// Three-row menu for the insurance image.
		case R.id.img_car_insure:
			// 保险
			viewTop = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_top);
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
			viewMiddle = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_middle);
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
			viewBottom = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_bottom);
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
			break;
		// One-row select menu for the driver card placeholder.
		case R.id.rl_car_drivercard:
			viewTop = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_top);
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
			viewMiddle = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_middle);
			viewMiddle.setVisibility(View.GONE);
			viewBottom = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_bottom);
			viewBottom.setVisibility(View.GONE);
			break;
		// Three-row menu for the driver card image.
		case R.id.img_car_drivercard:
			viewTop = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_top);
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
			viewMiddle = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_middle);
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
			viewBottom = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_bottom);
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
			break;

		// An unmatched id leaves the rows with the layout's own text and with no listeners set
		// here. The listeners in init only ever pass the ten ids handled above.
		default:
			break;
		}
		dialog.setViewVertical(view);
		// Touches outside the dialog are ignored, so it stays open until a row tap or some other
		// way of closing it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Returns the entity stored by the matching setter as it is, or null if none has been set. The
	 * four getters below follow the same rule.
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
	 * Stores the entity, then picks the image source. A local photo uses its content id converted
	 * by AlbumUtil.uriId2UriString, a remote one uses its server thumbnail path, and null gives an
	 * empty string. Last, the two views swap visibility, which decides which menu the next tap on
	 * this slot opens.
	 */
	@Override
	public void setLicensePictureDriverPhoto(PhotoEntity licensePicture) {
		this.mLicenseCarPhoto = licensePicture;
		// 加载图片
		String filePath = "";
		if (licensePicture != null) {
			if (licensePicture.isLocal()) {
				filePath = AlbumUtil.uriId2UriString(licensePicture
						.getContentId());
			} else {
				filePath = licensePicture.getServerPathThumbnail();
			}
		} else {
			filePath = "";
		}

		// Passes the take-photo icon for all three option slots of getOptions, and no load
		// listener.
		ImageUtil.showImage(filePath, mImgCarPhoto,
				ImageUtil.getOptions(R.drawable.icon_take_photo,
						R.drawable.icon_take_photo, R.drawable.icon_take_photo),
				null);

		// With null the placeholder shows and the image hides; otherwise the reverse. An empty
		// path is therefore only ever loaded into a hidden view.
		if (licensePicture == null) {
			mRlCarPhoto.setVisibility(VISIBLE);
			mImgCarPhoto.setVisibility(GONE);
		} else {
			mRlCarPhoto.setVisibility(GONE);
			mImgCarPhoto.setVisibility(VISIBLE);
		}
	}

	@Override
	public void setLicensePictureDriverTravel(PhotoEntity licensePicture) {
		// Same steps as setLicensePictureDriverPhoto, for the drivertravel slot.
		this.mLicenseCarDriverTravel = licensePicture;

		// 加载图片
		String filePath = "";
		if (licensePicture != null) {
			if (licensePicture.isLocal()) {
				filePath = AlbumUtil.uriId2UriString(licensePicture
						.getContentId());
			} else {
				filePath = licensePicture.getServerPathThumbnail();
			}
		} else {
			filePath = "";
		}

		ImageUtil.showImage(filePath, mImgCarDriverTravel,
				ImageUtil.getOptions(R.drawable.icon_take_photo,
						R.drawable.icon_take_photo, R.drawable.icon_take_photo),
				null);

		if (licensePicture == null) {
			mRlCarDriverTravel.setVisibility(VISIBLE);
			mImgCarDriverTravel.setVisibility(GONE);
		} else {
			mRlCarDriverTravel.setVisibility(GONE);
			mImgCarDriverTravel.setVisibility(VISIBLE);
		}
	}

	@Override
	public void setLicensePictureDriverOperatinglicense(
			PhotoEntity licensePicture) {
		// Same steps, for the operating licence slot. The matching getter is
		// getLicensePictureOperatinglicense.
		this.mLicenseOperatinglicense = licensePicture;

		// 加载图片
		String filePath = "";
		if (licensePicture != null) {
			if (licensePicture.isLocal()) {
				filePath = AlbumUtil.uriId2UriString(licensePicture
						.getContentId());
			} else {
				filePath = licensePicture.getServerPathThumbnail();
			}
		} else {
			filePath = "";
		}

		ImageUtil.showImage(filePath, mImgOperatinglicense,
				ImageUtil.getOptions(R.drawable.icon_take_photo,
						R.drawable.icon_take_photo, R.drawable.icon_take_photo),
				null);

		if (licensePicture == null) {
			mRlCarOperatingLicense.setVisibility(VISIBLE);
			mImgOperatinglicense.setVisibility(GONE);
		} else {
			mRlCarOperatingLicense.setVisibility(GONE);
			mImgOperatinglicense.setVisibility(VISIBLE);
		}
	}

	@Override
	public void setLicensePictureInsurance(PhotoEntity licensePicture) {
		// Same steps, for the insurance slot.
		this.mLicenseInsurance = licensePicture;

		// 加载图片
		String filePath = "";
		if (licensePicture != null) {
			if (licensePicture.isLocal()) {
				filePath = AlbumUtil.uriId2UriString(licensePicture
						.getContentId());
			} else {
				filePath = licensePicture.getServerPathThumbnail();
			}
		} else {
			filePath = "";
		}

		ImageUtil.showImage(filePath, mImgInsurance,
				ImageUtil.getOptions(R.drawable.icon_take_photo,
						R.drawable.icon_take_photo, R.drawable.icon_take_photo),
				null);

		if (licensePicture == null) {
			mRlCarInsure.setVisibility(VISIBLE);
			mImgInsurance.setVisibility(GONE);
		} else {
			mRlCarInsure.setVisibility(GONE);
			mImgInsurance.setVisibility(VISIBLE);
		}
	}

	@Override
	public void setLicensePictureDriverCard(PhotoEntity licensePicture) {
		// Same steps, for the driver card slot. Passing null returns the slot to its placeholder
		// and one-row menu.
		this.mLicenseDriverCard = licensePicture;

		// 加载图片
		String filePath = "";
		if (licensePicture != null) {
			if (licensePicture.isLocal()) {
				filePath = AlbumUtil.uriId2UriString(licensePicture
						.getContentId());
			} else {
				filePath = licensePicture.getServerPathThumbnail();
			}
		} else {
			filePath = "";
		}

		ImageUtil.showImage(filePath, mImgDriverCard,
				ImageUtil.getOptions(R.drawable.icon_take_photo,
						R.drawable.icon_take_photo, R.drawable.icon_take_photo),
				null);

		if (licensePicture == null) {
			mRlCarDrivercard.setVisibility(VISIBLE);
			mImgDriverCard.setVisibility(GONE);
		} else {
			mRlCarDrivercard.setVisibility(GONE);
			mImgDriverCard.setVisibility(VISIBLE);
		}
	}

}
