/*
 * Shows one photo full screen in a PhotoView, loaded from a local content id or from the server's
 * original path. onCreate must run before onCreateView, because it fills mPhotoEntity from the
 * arguments that the pager adapter sets. onCreateView then derives mUrl from that entity, and the
 * tap, save and scan handlers all share it. A tap ends the activity with RESULT_CANCELED. A long
 * press vibrates and opens a dialog with a save option, while a background QR decode of the same
 * image decides whether a scan option appears.
 */
package cn.com.welnetro.driver.album;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.business.DownloadTask;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.util.DirMgr;
import cn.com.welnetro.driver.util.FileUtil;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.view.CustomDialog;
import cn.com.welnetro.driver.zxing.DecodeUtil;
import cn.com.welnetro.driver.zxing.QRCodeDecoder;

import com.google.zxing.Result;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PictureViewerFragment extends Fragment {

	private View mFragmentView;
	private PhotoView mPhotoView;
	private PhotoEntity mPhotoEntity;
	private String mUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mFragmentView = inflater.inflate(R.layout.item_picture_viewer,
				container, false);
		mPhotoView = (PhotoView) mFragmentView
				.findViewById(R.id.ItemPictureViewer$photoview);

		// Local photos are addressed by a URI string built from their content id. Remote photos
		// use the server's original path. Everything below, including the save and QR paths, works
		// from this one string.
		mUrl = mPhotoEntity.isLocal() ? AlbumUtil
				.uriId2UriString(mPhotoEntity.getContentId()) : mPhotoEntity
				.getServerPathOriginal();

		// Empty or failed loads show null_picture. Memory and disk caching let a revisited page
		// reuse the loaded image, and considerExifParams applies the EXIF orientation.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.null_picture)
				.showImageOnFail(R.drawable.null_picture).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		ImageLoader.getInstance().displayImage(mUrl, mPhotoView, options);

		mPhotoView
				.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
					@Override
					public void onPhotoTap(View view, float x, float y) {
						// Hands the activity's own starting intent back as the result data, so the
						// caller gets its own extras back with the cancel code.
						Intent intent = getActivity().getIntent();
						getActivity().setResult(Activity.RESULT_CANCELED,
								intent);
						getActivity().finish();
					}
				});

		mPhotoView.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				// The dialog is built and shown at once in onPreExecute, so the user is not kept
				// waiting for the decode. These three fields carry the dialog and its scan entry
				// over to onPostExecute, which runs after decoding on a background thread.
				new AsyncTask<Object, Object, Result>() {

					CustomDialog dialog;
					View view;
					View viewScan;

					@Override
					protected void onPreExecute() {
						// 新建一个CustomDialog对象
						dialog = new CustomDialog(getActivity());
						dialog.setCanceledOnTouchOutside(false);
						// 弹框标题
						dialog.setCustomTitle("图片浏览");
						view = LayoutInflater.from(getActivity()).inflate(
								R.layout.layout_custom_dialog_picture_viewer,
								null);
						// 保存
						view.findViewById(
								R.id.LayoutCustomDialogPictureViewer$txt_save)
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										final Context appContext = getActivity()
												.getApplicationContext();
										// Downloads mUrl into DirMgr.PATH_IMG_SAVE under the file
										// name taken from the URL. Only callback reacts: it toasts
										// the full saved path and runs fileScan on that same path.
										DownloadTask task = new DownloadTask(
												appContext,
												mUrl, DirMgr.PATH_IMG_SAVE,
												FileUtil.getFileNameFromUrl(mUrl),
												null, null,
												new RequestCallbackDao() {
													@Override
													public void noResponse() {

													}

													@Override
													public void finish() {

													}

													@Override
													public void callback(
															Object responseJson) {
														MethodUtil
																.showToast(
																		appContext,
																		"图片已保存于"
																				+ DirMgr.PATH_IMG_SAVE
																				+ "/"
																				+ FileUtil
																						.getFileNameFromUrl(mUrl));
														FileUtil.fileScan(
																appContext,
																DirMgr.PATH_IMG_SAVE
																		+ "/"
																		+ FileUtil
																				.getFileNameFromUrl(mUrl));
													}
												});
										task.execute();
										// The dialog closes as soon as the download starts, not
										// when it ends, so the toast appears after the dialog is
										// gone.
										dialog.dismiss();
									}
								});
						// 扫描
						viewScan = view
								.findViewById(R.id.LayoutCustomDialogPictureViewer$txt_scan);
						// Scan stays hidden until a code is found, so it cannot be tapped before
						// there is a result to act on.
						viewScan.setVisibility(View.GONE);
						dialog.setViewVertical(view);
						dialog.setJudgeLayoutUsable(false);
						dialog.show();
					}

					@Override
					protected Result doInBackground(Object... params) {
						if (!mUrl.startsWith("http://")
								&& !mUrl.startsWith("https://")) {
							return QRCodeDecoder.scanImagePath(getActivity(),
									mUrl);
						}
						return QRCodeDecoder.scanImageUrl(mUrl);
					}

					@Override
					protected void onPostExecute(final Result result) {
						super.onPostExecute(result);
						// A null result means no code was decoded, so scan stays hidden.
						if (result == null) {
							viewScan.setVisibility(View.GONE);
						} else {
							viewScan.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// The decoded text goes through recode before being handed to
									// DecodeUtil, and the dialog closes after dispatch.
									DecodeUtil.decode(
											(BaseActivity) getActivity(),
											QRCodeDecoder.recode(result
													.toString()),
											null);
									dialog.dismiss();
								}
							});
							viewScan.setVisibility(View.VISIBLE);
						}
					}

				}.execute();

				// Gives a 40 ms buzz as feedback. Returning true consumes the long press.
				Vibrator vibrator = (Vibrator) getActivity().getSystemService(
						Service.VIBRATOR_SERVICE);
				vibrator.vibrate(40);
				return true;
			}
		});

		return mFragmentView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Expects the arguments set by PictureViewerPagerAdapter.getItem. If no entity is stored,
		// a new PhotoEntity is used instead, so onCreateView never works on null.
		Bundle bundle = getArguments();
		mPhotoEntity = (PhotoEntity) bundle.getSerializable(PhotoEntity.class
				.getName());

		if (mPhotoEntity == null) {
			mPhotoEntity = new PhotoEntity();
		}
	}

}
