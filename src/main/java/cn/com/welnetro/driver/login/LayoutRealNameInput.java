/*
 * A form section that holds four photo slots: driving licence, front of the ID card, back of the
 * ID card and the ID card held in hand. Each slot pairs a placeholder container with an image
 * view, and its setter stores a PhotoEntity and shows exactly one of the two. Tapping either view
 * of a slot opens a dialog built in displayDialog. That dialog reports the chosen action, with the
 * tapped view id, to the LayoutRealNameInputHelper registered through
 * setOnLayoutRealNameInputHelper. The caller is expected to react, for example by calling a setter
 * with a new picture or with null.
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

@SuppressLint("NewApi")
public class LayoutRealNameInput extends LinearLayout implements LayoutRealNameInputInterface {
	/**
	 * Receives the view, select and delete actions; while it is null, the dialog buttons just
	 * close the dialog.
	 */
	private LayoutRealNameInputHelper mHelper;
	/**
	 * Kept so displayDialog can build the dialog and inflate its layout after construction.
	 */
	private Context mContext;

	/**
	 * Placeholder containers, one per slot; each is visible while its slot holds no picture.
	 */
	private RelativeLayout mRlDriverCard;
	private RelativeLayout mRlIdCardUpSide;
	private RelativeLayout mRlIdCardDownSide;
	private RelativeLayout mRlIdCardHold;

	/**
	 * Image views, one per slot; each is visible while its slot holds a picture.
	 */
	private CornerSquareImageView mImgDriverCard;
	private CornerSquareImageView mImgIdCardUpSide;
	private CornerSquareImageView mImgIdCardDownSide;
	private CornerSquareImageView mImgIdCardHold;

	/**
	 * Backing values for the getters; each stays null until its setter is called with a picture.
	 */
	private PhotoEntity mLicensePicturDriverCard;
	private PhotoEntity mLicensePicturHold;
	private PhotoEntity mLicensePicturUp;
	private PhotoEntity mLicensePicturDown;

	/**
	 * Exposes the slot image views so callers can work with them directly.
	 */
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

	public void setOnLayoutRealNameInputHelper(LayoutRealNameInputHelper helper) {
		mHelper = helper;
	}

	/**
	 * Each of the three constructors runs init, so the child views exist however the layout is
	 * created.
	 */
	public LayoutRealNameInput(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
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
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, the inflated children are added to this layout, and the lookups
		// below search them.
		View view = mInflater.inflate(R.layout.layout_real_name_authentication_input, this, true);

		mRlDriverCard = (RelativeLayout) view.findViewById(R.id.rl_idcard_drivercard);
		mRlIdCardUpSide = (RelativeLayout) view.findViewById(R.id.rl_idcard_upSide);
		mRlIdCardDownSide = (RelativeLayout) view.findViewById(R.id.rl_idcard_downSide);
		mRlIdCardHold = (RelativeLayout) view.findViewById(R.id.rl_idcard_hold);
		
		mImgDriverCard = (CornerSquareImageView) view.findViewById(R.id.img_idcard_drivercard);
		mImgIdCardUpSide = (CornerSquareImageView) view.findViewById(R.id.img_idcard_upSide);
		mImgIdCardDownSide = (CornerSquareImageView) view.findViewById(R.id.img_idcard_downSide);
		mImgIdCardHold = (CornerSquareImageView) view.findViewById(R.id.img_idcard_hold);

		// All eight listeners pass the tapped view's own id, so displayDialog can tell the slot
		// and whether it was the placeholder (no picture) or the image (picture present).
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
	 * Builds a fresh dialog on each tap from a three-row layout, filling rows and callbacks
	 * according to which view was tapped. Every row button calls the helper with fromViewId and
	 * then dismisses the dialog.
	 */
	private void displayDialog(final int fromViewId) {
		final CustomDialog dialog = new CustomDialog(mContext);
		dialog.setTitleUsable(false);
		dialog.setJudgeLayoutUsable(false);
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_01, null);
		// Both ids of a slot share a case; the inner if splits them. For example, tapping
		// img_idcard_upSide lands in the second case and takes its else branch.
		switch (fromViewId) {
			case R.id.rl_idcard_drivercard:
			case R.id.img_idcard_drivercard: {
				TextView viewTop = (TextView) view.findViewById(R.id.LayoutDialog01$txt_top);
				// The placeholder was tapped, so there is no picture yet: only the select row is
				// offered, and the other two rows are hidden.
				if (fromViewId == R.id.rl_idcard_drivercard) {
					viewTop.setText(R.string.infofillin_dialog_select);
					viewTop.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mHelper != null) {
								// The helper gets the tapped id itself, here rl_idcard_drivercard,
								// but img_idcard_drivercard from the middle row below, so a helper
								// must map both ids to the same slot.
								mHelper.onClickSelect(fromViewId);
							}
							// Dismissal happens whether or not a helper is set.
							dialog.dismiss();
						}
					});
					TextView viewMiddle = (TextView) view.findViewById(R.id.LayoutDialog01$txt_middle);
					viewMiddle.setVisibility(View.GONE);
					TextView viewBottom = (TextView) view.findViewById(R.id.LayoutDialog01$txt_bottom);
					viewBottom.setVisibility(View.GONE);
				} else {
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
					TextView viewMiddle = (TextView) view.findViewById(R.id.LayoutDialog01$txt_middle);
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
					TextView viewBottom = (TextView) view.findViewById(R.id.LayoutDialog01$txt_bottom);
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
			}
			// Same menu layout as the driving licence slot, for the front of the ID card.
			case R.id.rl_idcard_upSide:
			case R.id.img_idcard_upSide: {
				TextView viewTop = (TextView) view.findViewById(R.id.LayoutDialog01$txt_top);
				if (fromViewId == R.id.rl_idcard_upSide) {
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
					TextView viewMiddle = (TextView) view.findViewById(R.id.LayoutDialog01$txt_middle);
					viewMiddle.setVisibility(View.GONE);
					TextView viewBottom = (TextView) view.findViewById(R.id.LayoutDialog01$txt_bottom);
					viewBottom.setVisibility(View.GONE);
				} else {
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
					TextView viewMiddle = (TextView) view.findViewById(R.id.LayoutDialog01$txt_middle);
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
					TextView viewBottom = (TextView) view.findViewById(R.id.LayoutDialog01$txt_bottom);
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
			}
			// Same menu layout, for the back of the ID card.
			case R.id.rl_idcard_downSide:
			case R.id.img_idcard_downSide: {
				TextView viewTop = (TextView) view.findViewById(R.id.LayoutDialog01$txt_top);
				if (fromViewId == R.id.rl_idcard_downSide) {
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
					TextView viewMiddle = (TextView) view.findViewById(R.id.LayoutDialog01$txt_middle);
					viewMiddle.setVisibility(View.GONE);
					TextView viewBottom = (TextView) view.findViewById(R.id.LayoutDialog01$txt_bottom);
					viewBottom.setVisibility(View.GONE);
				} else {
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
					TextView viewMiddle = (TextView) view.findViewById(R.id.LayoutDialog01$txt_middle);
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
					TextView viewBottom = (TextView) view.findViewById(R.id.LayoutDialog01$txt_bottom);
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
			}
			// Same menu layout, for the hand-held ID card photo.
			case R.id.rl_idcard_hold:
			case R.id.img_idcard_hold: {
				TextView viewTop = (TextView) view.findViewById(R.id.LayoutDialog01$txt_top);
				if (fromViewId == R.id.rl_idcard_hold) {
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
					TextView viewMiddle = (TextView) view.findViewById(R.id.LayoutDialog01$txt_middle);
					viewMiddle.setVisibility(View.GONE);
					TextView viewBottom = (TextView) view.findViewById(R.id.LayoutDialog01$txt_bottom);
					viewBottom.setVisibility(View.GONE);
				} else {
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
					TextView viewMiddle = (TextView) view.findViewById(R.id.LayoutDialog01$txt_middle);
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
					TextView viewBottom = (TextView) view.findViewById(R.id.LayoutDialog01$txt_bottom);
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
			}
		}
		// Touching outside does not cancel, so the dialog is meant to close through one of its row
		// buttons.
		dialog.setViewVertical(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Stores the entity, loads its image and swaps visibility. Null shows the placeholder again,
	 * which is how a delete from the dialog can be reflected.
	 */
	@Override
	public void setLicensePictureUpSide(PhotoEntity licensePicture) {
		mLicensePicturUp = licensePicture;
		// Local photos load from the URI string built from their content id; remote ones load from
		// the server thumbnail path. Null passes an empty source, and the same take-photo drawable
		// is given for all three option slots.
		ImageUtil.showImage(licensePicture != null ? (licensePicture.isLocal() ? AlbumUtil.uriId2UriString(licensePicture.getContentId()) : licensePicture.getServerPathThumbnail()) : "", mImgIdCardUpSide, ImageUtil.getOptions(R.drawable.icon_take_photo, R.drawable.icon_take_photo, R.drawable.icon_take_photo), null);
		// Exactly one of placeholder and image stays visible, which decides whether the next tap
		// opens the select-only menu or the full menu.
		if (licensePicture == null) {
			mRlIdCardUpSide.setVisibility(View.VISIBLE);
			mImgIdCardUpSide.setVisibility(View.GONE);
		} else {
			mRlIdCardUpSide.setVisibility(View.GONE);
			mImgIdCardUpSide.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same store, load and visibility swap, for the back of the ID card.
	 */
	@Override
	public void setLicensePictureDownSide(PhotoEntity licensePicture) {
		mLicensePicturDown = licensePicture;
		ImageUtil.showImage(licensePicture != null ? (licensePicture.isLocal() ? AlbumUtil.uriId2UriString(licensePicture.getContentId()) : licensePicture.getServerPathThumbnail()) : "", mImgIdCardDownSide, ImageUtil.getOptions(R.drawable.icon_take_photo, R.drawable.icon_take_photo, R.drawable.icon_take_photo), null);
		if (licensePicture == null) {
			mRlIdCardDownSide.setVisibility(View.VISIBLE);
			mImgIdCardDownSide.setVisibility(View.GONE);
		} else {
			mRlIdCardDownSide.setVisibility(View.GONE);
			mImgIdCardDownSide.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Each getter returns the entity last passed to its setter, or null if none.
	 */
	@Override
	public PhotoEntity getLicensePictureDownSide() {
		return mLicensePicturDown;
	}

	@Override
	public PhotoEntity getLicensePictureUpSide() {
		return mLicensePicturUp;
	}


	@Override
	public PhotoEntity getLicensePictureHold() {
		return mLicensePicturHold;
	}

	/**
	 * Same store, load and visibility swap, for the hand-held photo.
	 */
	@Override
	public void setLicensePictureHold(PhotoEntity licensePicture) {
		this.mLicensePicturHold = licensePicture;
		ImageUtil.showImage(licensePicture != null ? (licensePicture.isLocal() ? AlbumUtil.uriId2UriString(licensePicture.getContentId()) : licensePicture.getServerPathThumbnail()) : "", mImgIdCardHold, ImageUtil.getOptions(R.drawable.icon_take_photo, R.drawable.icon_take_photo, R.drawable.icon_take_photo), null);
		if (licensePicture == null) {
			mRlIdCardHold.setVisibility(View.VISIBLE);
			mImgIdCardHold.setVisibility(View.GONE);
		} else {
			mRlIdCardHold.setVisibility(View.GONE);
			mImgIdCardHold.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public PhotoEntity getLicensePictureDriverCard() {
		return mLicensePicturDriverCard;
	}

	/**
	 * Same store, load and visibility swap, for the driving licence.
	 */
	@Override
	public void setLicensePictureDriverCard(PhotoEntity licensePicture) {
		this.mLicensePicturDriverCard = licensePicture;
		ImageUtil.showImage(licensePicture != null ? (licensePicture.isLocal() ? AlbumUtil.uriId2UriString(licensePicture.getContentId()) : licensePicture.getServerPathThumbnail()) : "", mImgDriverCard, ImageUtil.getOptions(R.drawable.icon_take_photo, R.drawable.icon_take_photo, R.drawable.icon_take_photo), null);
		if (licensePicture == null) {
			mRlDriverCard.setVisibility(View.VISIBLE);
			mImgDriverCard.setVisibility(View.GONE);
		} else {
			mRlDriverCard.setVisibility(View.GONE);
			mImgDriverCard.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Callbacks from the slot dialog; each int is the id of the view that was tapped, either a
	 * slot's placeholder container or its image view.
	 */
	public interface LayoutRealNameInputHelper {
		void onClickView(int view);

		void onClickSelect(int view);

		void onClickDelete(int view);
	}
}
