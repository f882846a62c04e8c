/*
 * A two-row input block, for a cabinet number and a seals number, each row with an EditText and a
 * photo slot, is inflated into this LinearLayout. Each photo slot is either a placeholder
 * (mRlCabinetPhoto, mRlSealsPhoto) or a thumbnail (mImgCabinetNoPhoto, mImgSealsNoPhoto), and the
 * setLicensePicture methods store a PhotoEntity and swap between the two. Tapping either view
 * opens a dialog whose rows forward the tapped view's id to the LayoutExecutionInputHelper. The
 * mode methods (setWriteLayout, setRightTextView, showOCR, setPhotoLayout, setPhotoOnlyLayout) set
 * visibility across the rows in one call. All views are looked up in init, so every setter needs
 * the constructor to have finished.
 */
package cn.com.welnetro.driver.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.activity.LayoutExecutionInputInterface;
import cn.com.welnetro.driver.album.AlbumUtil;
import cn.com.welnetro.driver.album.PhotoEntity;
import cn.com.welnetro.driver.constants.UrlConstants;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

@SuppressLint("NewApi")
public class LayoutExecutionInput extends LinearLayout implements LayoutExecutionInputInterface {

	/**
	 * The two row containers; the getters below return them, and setPhotoOnlyLayout hides rl_two.
	 */
	public RelativeLayout rl_noe,rl_two;
	
	
	/* init */
	private Context mContext;

	/* data */
	private boolean ifShowDialog = true;
	/* control */
	public EditText tv_cabinet_no;
	public EditText tv_seals;
	
	/**
	 * The last value passed to setLicensePictureCabinetNo, which may be null; the getter returns
	 * this same reference.
	 */
	private PhotoEntity mLicenseCabinetPhoto;
	private PhotoEntity mLicenseSealsPhoto;
	/**
	 * Built once in init and shared by both thumbnails. An empty URI or a failed load shows the
	 * take-photo icon, images are cached in memory and on disk, and EXIF orientation is applied.
	 */
	private DisplayImageOptions options;
	/**
	 * Thumbnails, visible only after a non-null PhotoEntity has been set; the RelativeLayouts
	 * below are the placeholders shown in their place.
	 */
	public CornerSquareImageView mImgCabinetNoPhoto;
	public CornerSquareImageView mImgSealsNoPhoto; 
	public RelativeLayout mRlCabinetPhoto;
	public RelativeLayout mRlSealsPhoto;
	public TextView tv_left_name_cabinet,tv_left_name_seals;
	public View line,line2;
	public TextView tv_cabinet_photo_info,tv_seal_photo_info;
	/**
	 * The OCR and bar-code icons; showOCR is the only method here that changes their visibility.
	 */
	public ImageView image_sealsno_ocr,image_cabinet_ocr,image_bar_code;

	public RelativeLayout getCabinnetPhotoLayout() {
		return rl_noe;
	}
	public RelativeLayout getSealsPhotoLayout() {
		return rl_two;
	}
	/**
	 * @return the ifShowDialog
	 */
	public boolean isIfShowDialog() {
		// Defaults to true; when false, displayDialog returns at once, so taps on any photo slot
		// do nothing.
		return ifShowDialog;
	}

	/**
	 * @param ifShowDialog
	 *            the ifShowDialog to set
	 */
	public void setIfShowDialog(boolean ifShowDialog) {
		this.ifShowDialog = ifShowDialog;
	}

	/**
	 * Receives the id of the tapped slot view, one of img_cabinet_photo, rl_cabinet_photo,
	 * img_seals_photo or rl_seals_photo, so the implementer can tell the row apart and whether a
	 * picture was shown.
	 */
	public interface LayoutExecutionInputHelper {

		void onClickView(int viewId);

		void onClickSelect(int fromViewId);

		void onClickDelete(int fromViewId);
	}

	/**
	 * May stay null; every dialog row checks it before calling and dismisses the dialog either
	 * way.
	 */
	private LayoutExecutionInputHelper mHelper;

	public void setOnLayoutExecutionInputHelper(
			LayoutExecutionInputHelper helper) {
		mHelper = helper;
	}

	/**
	 * All three constructors store the context and run init, so the fields are filled after any of
	 * them.
	 */
	public LayoutExecutionInput(Context context) {
		super(context);
		this.mContext = context;
		init(context);
	}

	public LayoutExecutionInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init(context);
	}

	public LayoutExecutionInput(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init(context);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	private void init(Context context) {
		// With attachToRoot true, the inflated children are added to this view and inflate returns
		// this view, so the later plain findViewById calls search the same tree as
		// layout.findViewById.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(
				R.layout.layout_tasksofcar_exceution_input, this, true);
		/* control */
		tv_cabinet_no = (EditText) layout.findViewById(R.id.tv_cabinet_no);
	    tv_seals = (EditText) layout.findViewById(R.id.tv_seals);

		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_take_photo)
				.showImageOnFail(R.drawable.icon_take_photo).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		mImgCabinetNoPhoto = (CornerSquareImageView) layout.findViewById(R.id.img_cabinet_photo);
	    mImgSealsNoPhoto = (CornerSquareImageView) layout.findViewById(R.id.img_seals_photo);
	    image_cabinet_ocr=(ImageView) layout.findViewById(R.id.image_cabinet_ocr);
		image_bar_code=(ImageView) layout.findViewById(R.id.image_bar_code);
	    image_sealsno_ocr=(ImageView) layout.findViewById(R.id.image_sealsno_ocr);
	    rl_noe=(RelativeLayout) findViewById(R.id.rl_noe);
	    rl_two=(RelativeLayout) findViewById(R.id.rl_two);
	    tv_left_name_cabinet=(TextView) findViewById(R.id.tv_left_name_cabinet);
	    tv_left_name_seals=(TextView) findViewById(R.id.tv_left_name_seals);
	    line=findViewById(R.id.line);
	    line2=findViewById(R.id.line2);
	    tv_cabinet_photo_info=(TextView) findViewById(R.id.tv_cabinet_photo_info);
	    tv_seal_photo_info=(TextView) findViewById(R.id.tv_seal_photo_info);
		// Each of the four listeners passes its own view id, and that id picks the case in
		// displayDialog.
		mImgCabinetNoPhoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				displayDialog(v.getId());
			}
		});
		mImgSealsNoPhoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				displayDialog(v.getId());
			}
		});

		mRlCabinetPhoto = (RelativeLayout) layout
				.findViewById(R.id.rl_cabinet_photo);
		mRlSealsPhoto = (RelativeLayout) layout
				.findViewById(R.id.rl_seals_photo);

		mRlCabinetPhoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				displayDialog(v.getId());

			}
		});
	
		mRlSealsPhoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				displayDialog(v.getId());
			}
		});

	}

	/**
	 * 显示Dialog
	 */
	private void displayDialog(final int fromViewId) {
		if (!ifShowDialog)
			return;
		final CustomDialog dialog = new CustomDialog(mContext);
		dialog.setTitleUsable(false);
		dialog.setJudgeLayoutUsable(false);

		// A fresh view with no parent is inflated on every call, so listeners from earlier dialogs
		// are not reused.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.layout_dialog_01, null);
		// Thumbnail taps get View on top and Select in the middle; placeholder taps get Select on
		// top and no middle row. An unknown id leaves the top and middle rows as inflated, with no
		// listeners.
		switch (fromViewId) {
		// For example, tapping the cabinet thumbnail makes the top row call
		// onClickView(R.id.img_cabinet_photo) and the middle row call onClickSelect with the same
		// id.
		case R.id.img_cabinet_photo:// 如果有图片
			TextView txt_top22 = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_top);
			txt_top22.setText(R.string.infofillin_dialog_view);
			txt_top22.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (mHelper != null)
						mHelper.onClickView(fromViewId);

					dialog.dismiss();
				}
			});
			TextView txt_middle22 = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_middle);
			txt_middle22.setText(R.string.infofillin_dialog_select);
			txt_middle22.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mHelper != null)
						mHelper.onClickSelect(fromViewId);

					dialog.dismiss();
				}
			});
			break;
		// No picture is set yet, so there is nothing to view and only Select is offered.
		case R.id.rl_cabinet_photo:// 如果没图片

			TextView txt_top2 = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_top);
			txt_top2.setText(R.string.infofillin_dialog_select);
			txt_top2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mHelper != null)
						mHelper.onClickSelect(fromViewId);

					dialog.dismiss();
				}
			});

			TextView txt_middle2 = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_middle);
			txt_middle2.setVisibility(View.GONE);
			break;
		case R.id.img_seals_photo:// 如果有图片
			TextView txt_top33 = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_top);
			txt_top33.setText(R.string.infofillin_dialog_view);
			txt_top33.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mHelper != null)
						mHelper.onClickView(fromViewId);

					dialog.dismiss();
				}
			});
			TextView txt_middle33 = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_middle);
			txt_middle33.setText(R.string.infofillin_dialog_select);
			txt_middle33.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mHelper != null)
						mHelper.onClickSelect(fromViewId);

					dialog.dismiss();
				}
			});
			break;
		case R.id.rl_seals_photo:// 如果没图片
			TextView txt_top3 = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_top);
			txt_top3.setText(R.string.infofillin_dialog_select);
			txt_top3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (mHelper != null)
						mHelper.onClickSelect(fromViewId);

					dialog.dismiss();
				}
			});
			TextView txt_middle3 = (TextView) view
					.findViewById(R.id.LayoutDialog01$txt_middle);
			txt_middle3.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		// Delete is added in every case, placeholder taps included, so the helper gets
		// onClickDelete even when no photo is set.
		TextView txt_bottom = (TextView) view
				.findViewById(R.id.LayoutDialog01$txt_bottom);
		txt_bottom.setText(R.string.infofillin_dialog_delete);
		txt_bottom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mHelper != null)
					mHelper.onClickDelete(fromViewId);

				dialog.dismiss();
			}
		});

		// The rows are set on the dialog before show, so the dialog opens with them already in
		// place.
		dialog.setViewVertical(view);
		dialog.setCanceledOnTouchOutside(false);

		dialog.show();
	}
	
	@Override
	public PhotoEntity getLicensePictureCabinetNo() {
		return mLicenseCabinetPhoto;
	}
	
	@Override
	public PhotoEntity getLicensePictureSealsNo() {
		return mLicenseSealsPhoto;
	}
	
	/**
	 * Null shows the placeholder and hides the thumbnail, and non-null does the reverse.
	 * displayImage is called in both cases with the derived URI.
	 */
	@Override
	public void setLicensePictureCabinetNo(PhotoEntity licensePicture) {
		
		mLicenseCabinetPhoto = licensePicture;
		// view visible / gone
		if (licensePicture == null) {
			mRlCabinetPhoto.setVisibility(View.VISIBLE);
			mImgCabinetNoPhoto.setVisibility(View.GONE);
		} else {
			mRlCabinetPhoto.setVisibility(View.GONE);
			mImgCabinetNoPhoto.setVisibility(View.VISIBLE);
		}

		// picture
		String uri = "";
		if (licensePicture != null) {
			// A local photo becomes a content URI built by AlbumUtil from its content id; a remote
			// one becomes the server file base joined with its thumbnail path, with no separator
			// added here.
			uri = licensePicture.isLocal() ? AlbumUtil.uriId2UriString(licensePicture
					.getContentId()) : UrlConstants.getServerFile()
					+ licensePicture.getServerPathThumbnail();
		}
		ImageLoader.getInstance().displayImage(uri, mImgCabinetNoPhoto, options);

	}

	/**
	 * Mirrors setLicensePictureCabinetNo, using the seals field, views and placeholder.
	 */
	@Override
	public void setLicensePictureSealsNo(PhotoEntity licensePicture) {
		
		mLicenseSealsPhoto = licensePicture;
		// view visible / gone
		if (licensePicture == null) {
			mRlSealsPhoto.setVisibility(View.VISIBLE);
			mImgSealsNoPhoto.setVisibility(View.GONE);
		} else {
			mRlSealsPhoto.setVisibility(View.GONE);
			mImgSealsNoPhoto.setVisibility(View.VISIBLE);
		}

		// picture
		String uri = "";
		if (licensePicture != null) {
			uri = licensePicture.isLocal() ? AlbumUtil.uriId2UriString(licensePicture
					.getContentId()) : UrlConstants.getServerFile()
					+ licensePicture.getServerPathThumbnail();
		}
		ImageLoader.getInstance().displayImage(uri, mImgSealsNoPhoto, options);

	
	}
	
	/**
	 * Sets the first row's label; setPhotoOnlyLayout overwrites this same label with its own name.
	 */
	public void  setCabinnetTitle(String str){
		tv_left_name_cabinet.setText(str);
	}
	
	public void  setSealsTitle(String str){
		tv_left_name_seals.setText(str);
	}
	
	/**
	 * 状态一，填写
	 */
	@Override
	public void setWriteLayout() {
		// Both rows and text fields are shown. The photo views are INVISIBLE, so they keep their
		// space in the row. The info texts and OCR icons are left as an earlier mode set them.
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
	 * 状态，右边显示信息
	 */
	public void setRightTextView(String str1,String str2) {
		// Same as setWriteLayout, but it also shows both info texts filled with str1 and str2.
		rl_noe.setVisibility(View.VISIBLE);
		rl_two.setVisibility(View.VISIBLE);
		tv_cabinet_no.setVisibility(View.VISIBLE);
		tv_seals.setVisibility(View.VISIBLE);
		tv_cabinet_photo_info.setVisibility(View.VISIBLE);
		tv_seal_photo_info.setVisibility(View.VISIBLE);
		tv_cabinet_photo_info.setText(str1);
		tv_seal_photo_info.setText(str2);
		mImgCabinetNoPhoto.setVisibility(View.INVISIBLE);
		mImgSealsNoPhoto.setVisibility(View.INVISIBLE);
		mRlCabinetPhoto.setVisibility(View.INVISIBLE);
		mRlSealsPhoto.setVisibility(View.INVISIBLE);
		line.setVisibility(View.VISIBLE);
		line2.setVisibility(View.VISIBLE);
	}
	/**
	 * 状态一，填写OCR
	 */
	public void showOCR() {
		// Hides the info texts, shows the cabinet OCR and bar-code icons, and hides the seals OCR
		// icon.
		rl_noe.setVisibility(View.VISIBLE);
		rl_two.setVisibility(View.VISIBLE);
		tv_cabinet_no.setVisibility(View.VISIBLE);
		tv_seals.setVisibility(View.VISIBLE);
		tv_cabinet_photo_info.setVisibility(View.GONE);
		tv_seal_photo_info.setVisibility(View.GONE);
		image_sealsno_ocr.setVisibility(View.GONE);
		image_cabinet_ocr.setVisibility(View.VISIBLE);
		image_bar_code.setVisibility(View.VISIBLE);
		mImgCabinetNoPhoto.setVisibility(View.INVISIBLE);
		mImgSealsNoPhoto.setVisibility(View.INVISIBLE);
		mRlCabinetPhoto.setVisibility(View.INVISIBLE);
		mRlSealsPhoto.setVisibility(View.INVISIBLE);
		line.setVisibility(View.VISIBLE);
		line2.setVisibility(View.VISIBLE);
	}

	/**
	 * 上传照片
	 */
	@Override
	public void setPhotoLayout() {
		// Shows both placeholders and hides the thumbnails whatever PhotoEntity is stored, so a
		// setLicensePicture call made after this is needed to show an existing photo. The text
		// fields become INVISIBLE.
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
	 * 只上传一张照片
	 */
	@Override
	public void setPhotoOnlyLayout(String name) {
		// Shows only the first row, renamed to name; the second row's views are left as they were
		// and are hidden together with rl_two.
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
