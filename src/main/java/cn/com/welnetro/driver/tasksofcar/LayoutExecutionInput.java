/*
 * Compound LinearLayout that inflates a two-row form for a cabinet number and a seal number, each
 * row with a text field and a photo slot, and exposes the child views as public fields. A photo
 * slot shows either a placeholder layout when it has no photo or a thumbnail image when it has
 * one, and the picture setters load the image and switch between the two. Tapping either one opens
 * an action dialog, and each choice is forwarded to the registered LayoutExecutionInputHelper with
 * the id of the tapped view. setWriteLayout, setPhotoLayout and setPhotoOnlyLayout change row
 * visibility for different modes, and setIfShowDialog can turn the dialog off.
 */
package cn.com.welnetro.driver.tasksofcar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.album.AlbumUtil;
import cn.com.welnetro.driver.album.ImageUtil;
import cn.com.welnetro.driver.album.PhotoEntity;
import cn.com.welnetro.driver.constants.UrlConstants;
import cn.com.welnetro.driver.view.CornerSquareImageView;
import cn.com.welnetro.driver.view.CustomDialog;

@SuppressLint("NewApi")
public class LayoutExecutionInput extends LinearLayout implements LayoutExecutionInputInterface {

	/**
	 * Receives the dialog choices; it may stay null, in which case a choice only closes the
	 * dialog.
	 */
	private LayoutExecutionInputHelper mHelper;
	/**
	 * Kept so displayDialog can build the dialog and inflate its content later.
	 */
	private Context mContext;

	/**
	 * Every constructor stores the context and calls init, so the child fields are bound whether
	 * the view is created in code or from XML.
	 */
	public LayoutExecutionInput(Context context) {
		super(context);
		mContext = context;
		init(context);
	}

	public LayoutExecutionInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(context);
	}

	public LayoutExecutionInput(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init(context);
	}

	/**
	 * Returned under the cabinet name; setPhotoOnlyLayout keeps this row visible and hides rl_two.
	 */
	public RelativeLayout getCabinnetPhotoLayout() {
		return rl_noe;
	}

	public RelativeLayout getSealsPhotoLayout() {
		return rl_two;
	}

	public boolean isIfShowDialog() {
		return ifShowDialog;
	}

	/**
	 * When false, taps on the photo slots do nothing because displayDialog skips its whole body.
	 */
	public void setIfShowDialog(boolean ifShowDialog) {
		this.ifShowDialog = ifShowDialog;
	}

	/**
	 * Each callback gets the id of the tapped view, so one helper can tell img_cabinet_photo,
	 * img_seals_photo, rl_cabinet_photo and rl_seals_photo apart; onClickView only ever comes from
	 * the two image views.
	 */
	public interface LayoutExecutionInputHelper {
		void onClickView(int fromViewId);

		void onClickSelect(int fromViewId);

		void onClickDelete(int fromViewId);
	}

	public void setOnLayoutExecutionInputHelper(LayoutExecutionInputHelper helper) {
		mHelper = helper;
	}

	/**
	 * Public so callers can read the typed numbers and restyle rows directly; they are bound once
	 * in init during construction.
	 */
	public TextView tv_cabinet_photo_info;
	public TextView tv_seal_photo_info;

	public EditText tv_cabinet_no;
	public EditText tv_seals;
	public CornerSquareImageView mImgCabinetNoPhoto;
	public CornerSquareImageView mImgSealsNoPhoto;
	public RelativeLayout rl_noe;
	public RelativeLayout rl_two;
	public TextView tv_left_name_cabinet;
	public TextView tv_left_name_seals;
	public View line;
	public View line2;

	/**
	 * Passing attachToRoot true makes the inflated layout a child of this view, so
	 * layoutView.findViewById and this.findViewById search the same tree.
	 */
	private void init(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layoutView = mInflater.inflate(R.layout.layout_tasksofcar_exceution_input, this, true);
		tv_cabinet_no = (EditText) layoutView.findViewById(R.id.tv_cabinet_no);
		tv_seals = (EditText) layoutView.findViewById(R.id.tv_seals);
		mImgCabinetNoPhoto = (CornerSquareImageView) layoutView.findViewById(R.id.img_cabinet_photo);
		mImgSealsNoPhoto = (CornerSquareImageView) layoutView.findViewById(R.id.img_seals_photo);
		rl_noe = (RelativeLayout) findViewById(R.id.rl_noe);
		rl_two = (RelativeLayout) findViewById(R.id.rl_two);
		tv_left_name_cabinet = (TextView) findViewById(R.id.tv_left_name_cabinet);
		tv_left_name_seals = (TextView) findViewById(R.id.tv_left_name_seals);
		line = (View) findViewById(R.id.line);
		line2 = (View) findViewById(R.id.line2);
		tv_cabinet_photo_info = (TextView) findViewById(R.id.tv_cabinet_photo_info);
		tv_seal_photo_info = (TextView) findViewById(R.id.tv_seal_photo_info);
		// Image and placeholder listeners both pass the clicked view's own id, and displayDialog
		// uses that id to pick which actions to offer.
		mImgCabinetNoPhoto.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				displayDialog(v.getId());

			}

		});
		mImgSealsNoPhoto.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				displayDialog(v.getId());

			}

		});

		// The placeholder layouts stand in for a slot with no photo; the picture setters toggle
		// them against the image views.
		mRlCabinetPhoto = (RelativeLayout) layoutView.findViewById(R.id.rl_cabinet_photo);
		mRlSealsPhoto = (RelativeLayout) layoutView.findViewById(R.id.rl_seals_photo);

		mRlCabinetPhoto.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				displayDialog(v.getId());
			}

		});

		mRlSealsPhoto.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				displayDialog(v.getId());
			}

		});

	}

	/**
	 * Builds a new CustomDialog on each tap from layout_dialog_01, which has top, middle and
	 * bottom text rows. A thumbnail tap gets view, select and delete; a placeholder tap gets
	 * select on top, a hidden middle row, and delete. Each row calls the helper first if one is
	 * set and then dismisses the dialog, so the dialog closes even when there is no helper.
	 */
	private void displayDialog(final int fromViewId) {
		if (ifShowDialog) {
			// Final so the row listeners below can dismiss it.
			final CustomDialog dialog = new CustomDialog(mContext);
			dialog.setTitleUsable(false);
			dialog.setJudgeLayoutUsable(false);
			View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_01, null);
			switch (fromViewId) {
			case R.id.img_cabinet_photo:
				TextView viewTop = (TextView) view.findViewById(R.id.LayoutDialog01$txt_top);
				viewTop.setText(R.string.infofillin_dialog_view);
				viewTop.setOnClickListener(new OnClickListener() {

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

					public void onClick(View v) {
						if (mHelper != null) {
							mHelper.onClickSelect(fromViewId);
						}
						dialog.dismiss();
					}
				});
				break;
			case R.id.img_seals_photo:
				TextView viewTop1 = (TextView) view.findViewById(R.id.LayoutDialog01$txt_top);
				viewTop1.setText(R.string.infofillin_dialog_view);
				viewTop1.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						if (mHelper != null) {
							mHelper.onClickView(fromViewId);
						}
						dialog.dismiss();
					}
				});
				TextView viewMiddle2 = (TextView) view.findViewById(R.id.LayoutDialog01$txt_middle);
				viewMiddle2.setText(R.string.infofillin_dialog_select);
				viewMiddle2.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						if (mHelper != null) {
							mHelper.onClickSelect(fromViewId);
						}
						dialog.dismiss();
					}
				});
				break;
			// A placeholder was tapped, so there is no photo to view and only select and delete
			// are wired.
			case R.id.rl_cabinet_photo:
				TextView viewTop2 = (TextView) view.findViewById(R.id.LayoutDialog01$txt_top);
				viewTop2.setText(R.string.infofillin_dialog_select);
				viewTop2.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						if (mHelper != null) {
							mHelper.onClickSelect(fromViewId);
						}
						dialog.dismiss();
					}
				});
				TextView viewMiddle3 = (TextView) view.findViewById(R.id.LayoutDialog01$txt_middle);
				viewMiddle3.setVisibility(View.GONE);
				break;
			case R.id.rl_seals_photo:
				TextView viewTop3 = (TextView) view.findViewById(R.id.LayoutDialog01$txt_top);
				viewTop3.setText(R.string.infofillin_dialog_select);
				viewTop3.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						if (mHelper != null) {
							mHelper.onClickSelect(fromViewId);
						}
						dialog.dismiss();
					}
				});
				TextView viewMiddle1 = (TextView) view.findViewById(R.id.LayoutDialog01$txt_middle);
				viewMiddle1.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			// The delete row is bound for every id, including placeholder taps.
			TextView viewBottom = (TextView) view.findViewById(R.id.LayoutDialog01$txt_bottom);
			viewBottom.setText(R.string.infofillin_dialog_delete);
			viewBottom.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					if (mHelper != null) {
						mHelper.onClickDelete(fromViewId);
					}
					dialog.dismiss();
				}
			});
			dialog.setViewVertical(view);
			// Touching outside the dialog does not close it, so the user has to pick a row.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}

	/**
	 * Holds the last entity passed to each setter; the getters return it as stored, which is null
	 * when the slot is empty.
	 */
	private PhotoEntity mLicenseCabinetPhoto;
	// 封条照片
	private PhotoEntity mLicenseSealsPhoto;

	public PhotoEntity getLicensePictureCabinetNo() {
		return mLicenseCabinetPhoto;
	}

	public PhotoEntity getLicensePictureSealsNo() {
		return mLicenseSealsPhoto;
	}

	/**
	 * Stores the entity and loads its thumbnail. A local photo turns its content id into a URI
	 * string through AlbumUtil, a server photo becomes UrlConstants.getServerFile() plus its
	 * thumbnail path, and null passes an empty string; icon_take_photo is given for all three
	 * display options. For example, passing null shows rl_cabinet_photo and hides the image, so
	 * the next tap offers only select and delete.
	 */
	public void setLicensePictureCabinetNo(PhotoEntity licensePicture) {
		mLicenseCabinetPhoto = licensePicture;
		ImageUtil.showImage(
				licensePicture != null ? (licensePicture.isLocal() ? AlbumUtil.uriId2UriString(licensePicture.getContentId()) : UrlConstants
						.getServerFile() + licensePicture.getServerPathThumbnail()) : "",
				mImgCabinetNoPhoto, ImageUtil.getOptions(R.drawable.icon_take_photo, R.drawable.icon_take_photo, R.drawable.icon_take_photo), null);

		if (licensePicture == null) {
			mRlCabinetPhoto.setVisibility(View.VISIBLE);
			mImgCabinetNoPhoto.setVisibility(View.GONE);
		} else {
			mRlCabinetPhoto.setVisibility(View.GONE);
			mImgCabinetNoPhoto.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Does the same as the cabinet setter, but for the seals image and placeholder.
	 */
	public void setLicensePictureSealsNo(PhotoEntity licensePicture) {
		mLicenseSealsPhoto = licensePicture;
		ImageUtil.showImage(
				licensePicture != null ? (licensePicture.isLocal() ? AlbumUtil.uriId2UriString(licensePicture.getContentId()) : UrlConstants
						.getServerFile() + licensePicture.getServerPathThumbnail()) : "",
				mImgSealsNoPhoto, ImageUtil.getOptions(R.drawable.icon_take_photo, R.drawable.icon_take_photo, R.drawable.icon_take_photo), null);
		if (licensePicture == null) {
			mRlSealsPhoto.setVisibility(View.VISIBLE);
			mImgSealsNoPhoto.setVisibility(View.GONE);
		} else {
			mRlSealsPhoto.setVisibility(View.GONE);
			mImgSealsNoPhoto.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Declared here but assigned in init; these are the placeholder rows shown while a slot has no
	 * photo.
	 */
	public RelativeLayout mRlCabinetPhoto;
	public RelativeLayout mRlSealsPhoto;

	public void setCabinnetTitle(String title) {
		tv_left_name_cabinet.setText(title);

	}

	public void setSealsTitle(String title) {
		tv_left_name_seals.setText(title);

	}

	/**
	 * Defaults to true, so the dialog appears unless setIfShowDialog(false) is called.
	 */
	private boolean ifShowDialog = true;

	/**
	 * Text-entry mode shows both number fields and both dividers. Images and placeholders become
	 * INVISIBLE, so they keep their space but cannot be tapped.
	 */
	public void setWriteLayout() {
		rl_noe.setVisibility(View.VISIBLE);
		rl_two.setVisibility(View.VISIBLE);
		tv_cabinet_no.setVisibility(View.VISIBLE);
		tv_seals.setVisibility(View.VISIBLE);
		mImgCabinetNoPhoto.setVisibility(View.INVISIBLE);
		mImgSealsNoPhoto.setVisibility(View.INVISIBLE);
		mRlCabinetPhoto.setVisibility(View.INVISIBLE);
		mRlSealsPhoto.setVisibility(View.INVISIBLE);
		line.setVisibility(View.VISIBLE);
		line2.setVisibility(View.VISIBLE);
	}

	/**
	 * Photo mode hides the number fields and shows the placeholders with the thumbnails GONE,
	 * whatever photo is already set. Call the picture setters afterwards to show existing photos;
	 * the second divider is hidden.
	 */
	public void setPhotoLayout() {
		rl_noe.setVisibility(View.VISIBLE);
		rl_two.setVisibility(View.VISIBLE);
		tv_cabinet_no.setVisibility(View.INVISIBLE);
		tv_seals.setVisibility(View.INVISIBLE);
		mImgCabinetNoPhoto.setVisibility(View.GONE);
		mImgSealsNoPhoto.setVisibility(View.GONE);
		mRlCabinetPhoto.setVisibility(View.VISIBLE);
		mRlSealsPhoto.setVisibility(View.VISIBLE);
		line.setVisibility(View.VISIBLE);
		line2.setVisibility(View.GONE);
	}

	/**
	 * Single-photo mode hides the second row and both dividers, relabels the first row with name,
	 * and shows only its placeholder; the seals views are left as they were.
	 */
	@Override
	public void setPhotoOnlyLayout(String name) {
		rl_noe.setVisibility(View.VISIBLE);
		rl_two.setVisibility(View.GONE);
		tv_left_name_cabinet.setText(name);
		tv_cabinet_no.setVisibility(View.GONE);
		mRlCabinetPhoto.setVisibility(View.VISIBLE);
		mImgCabinetNoPhoto.setVisibility(View.GONE);
		line.setVisibility(View.GONE);
		line2.setVisibility(View.GONE);
	}
}
