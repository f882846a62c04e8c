/*
 * Shows the device's images newest first in a grid, with the first cell opening the camera, and
 * returns the chosen pictures to the caller. processExtra reads the selection mode and limit, then
 * starts QueryAlbumTask, whose onPostExecute fills allPictures, the list that initGradView gives
 * the adapter. In multi-select mode, taps add to or remove from mSelectedPictureList until the
 * "done" text returns it. In single mode, one tap returns that image's path and URI at once. A
 * camera shot ends the screen with only the new photo selected.
 */
package cn.com.welnetro.driver.album;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.business.BaseAsyncTask;
import cn.com.welnetro.driver.util.DirMgr;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.TimeUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubSelectPicActivity extends AlbumCommonActivity {
	/**
	 * Request code matched in onActivityResult to recognise the camera's reply.
	 */
	private static final int REQ_SELECT_FROM_CAMERA = 0x29A;
	/**
	 * Upper bound on the selection size, read from the intent with 5 as the default.
	 */
	private int mRestSelectPicNum;
	private List<PhotoEntity> allPictures;
	/**
	 * Absolute path the camera is told to write to; selecPicFromCamera reads it back after the
	 * camera returns.
	 */
	private String mPhotoCameraName;
	private boolean mCameraEnable = true;
	private boolean mSelectState = true;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved because the activity may be recreated while the camera app is in front, and the
		// path must still be known when the result arrives.
		outState.putString("mPhotoCameraName", mPhotoCameraName);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mPhotoCameraName = savedInstanceState.getString("mPhotoCameraName");
	}

	@Override
	protected void processExtra() {
		super.processExtra();
		Intent intent = getIntent();
		mIsChooseMultiple = intent.getBooleanExtra("choose_album_multiple", true);
		mRestSelectPicNum = intent.getIntExtra("REST_SELECTED_PIC_NUM", 5);
		// The task's onPostExecute writes into allPictures and mAdapter, so initGradView must have
		// run by the time the query finishes.
		new QueryAlbumTask().execute();
	}

	@Override
	protected void initTxtRight2() {
		if (mIsChooseMultiple) {
			mTxtRight2.setText(R.string.album_done);
			mTxtRight2.setVisibility(View.VISIBLE);
			mTxtRight2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty or null selection ends the screen as cancelled rather than
					// returning an empty list.
					if (mSelectedPictureList != null && mSelectedPictureList.size() > 0) {
						Intent intent = getIntent();
						intent.putExtra("key_selected_picture_list", (Serializable) mSelectedPictureList);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						setResult(RESULT_CANCELED);
						finish();
					}
				}
			});
		} else {
			mTxtRight2.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initWidgets() {
		super.initWidgets();
		initTitleLeft();
		initGradView();
	}

	@Override
	protected void updateTxtRight1Info() {
		// Shows the count against the limit, for example "2/5" with two selected and the default
		// limit.
		mTxtRight1.setText(mSelectedPictureList.size() + "/" + mRestSelectPicNum);
	}

	private void initGradView() {
		// arguments: expandable, multiChoose, addable, album, status, cameraEnable
		mAdapter = new ChildCommonImageGridViewAdapter(this, allPictures = new ArrayList<PhotoEntity>(), false, mIsChooseMultiple, false, true, mSelectState,
				mCameraEnable);

		mGridView.setAdapter(mAdapter);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// the first grid cell opens the camera
				if (position == 0) {
					goToCameraActivity();
					return;
				}

				// Checked state is toggled first and then reconciled with the list, so a refused
				// add must toggle it back.
				PhotoEntity photoModel = (PhotoEntity) adapterView.getAdapter().getItem(position);
				if (mIsChooseMultiple) {
					photoModel.toggle();
					if (photoModel.isChecked()) {
						if (!mSelectedPictureList.contains(photoModel)) {
							// Example: with a limit of 5 and 5 already selected, 5 + 1 > 5, so the
							// tap is undone, a toast is shown and the return skips the counter and
							// grid refresh.
							if (mSelectedPictureList.size() + 1 <= mRestSelectPicNum) {
								mSelectedPictureList.add(photoModel);
							} else {
								photoModel.toggle();
								MethodUtil.showToast(SubSelectPicActivity.this, "总共最多选择5张图片");
								return;
							}
						}
					} else {
						if (mSelectedPictureList.contains(photoModel)) {
							mSelectedPictureList.remove(photoModel);
						}
					}
					updateTxtRight1Info();
				} else {
					// direct select picture and finish()
					Intent intent = getIntent();
					// Single-select mode returns the image as both a file path and a URI string,
					// both derived from its content id.
					intent.putExtra("key_photo_path", AlbumUtil.uriId2Path(SubSelectPicActivity.this, photoModel.getContentId()));
					intent.putExtra("key_photo_uri", AlbumUtil.uriId2UriString(photoModel.getContentId()));
					setResult(RESULT_OK, intent);
					finish();
				}
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	protected void goToCameraActivity() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// A millisecond timestamp gives each shot its own file name in the camera directory.
		mPhotoCameraName = DirMgr.PATH_CAMERA + "/" + TimeUtil.getTimestampMS(this) + ".jpg";
		Uri localUri = Uri.fromFile(new File(mPhotoCameraName));
		intent.putExtra("orientation", 0);
		// The camera writes the full image to this file, so the result intent's data is not read
		// afterwards.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, localUri);
		startActivityForResult(intent, REQ_SELECT_FROM_CAMERA);
	}

	private void initTitleLeft() {
		mTxtLeft.setText("选择相册图片");
		mTxtLeft.setVisibility(View.VISIBLE);
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQ_SELECT_FROM_CAMERA:
				if (resultCode == RESULT_OK) {
					// Any earlier multi-select choices are dropped; the result holds only the
					// photo just taken, or is empty if the file is missing or insertion fails.
					selecPicFromCamera(data);
					Intent intent = new Intent();
					intent.putExtra("key_selected_picture_list", (Serializable) mSelectedPictureList);
					setResult(RESULT_OK, intent);
					finish();
				}
				break;
			default:
				break;
		}
	}

	private void addSelectedPic(PhotoEntity photoModel) {
		if (!mSelectedPictureList.contains(photoModel)) {
			mSelectedPictureList.add(photoModel);
		}
	}

	private void selecPicFromCamera(Intent data) {
		File localFile = new File(mPhotoCameraName);
		// If the camera produced no file, the selection is left untouched.
		if (localFile.exists()) {
			try {
				// Inserting into the media store yields a content URI string, whose id becomes the
				// new PhotoEntity, created already checked.
				String url = MediaStore.Images.Media.insertImage(getContentResolver(), localFile.getAbsolutePath(), null, null);
				PhotoEntity photoEntity = new PhotoEntity(AlbumUtil.uriString2UriId(url), true);
				clearSelectedPic();
				addSelectedPic(photoEntity);
			} catch (FileNotFoundException e) {
				MethodUtil.showToast(this, "图片文件丢失，图片处理失败。");
				e.printStackTrace();
			} catch (OutOfMemoryError mE) {
				MethodUtil.showToast(this, "机身内存不足，图片处理失败。");
				mE.printStackTrace();
			}
		}
	}

	private void clearSelectedPic() {
		mSelectedPictureList.clear();
	}

	class QueryAlbumTask extends BaseAsyncTask {
		@Override
		protected void onPreExecute() {
			showLoadingDialog(true);
			// Registered with the activity so it can be tracked, and unregistered again in
			// onPostExecute or onCancelled.
			add(this);
			super.onPreExecute();
		}

		@Override
		protected List<PhotoEntity> doInBackground(Object... params) {
			List<PhotoEntity> albumList = new ArrayList<PhotoEntity>();
			Cursor localCursor = null;
			try {
				localCursor = MediaStore.Images.Media.query(getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED }, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");

				// Only the _ID column at index 0 is read; rows arrive newest-modified first
				// because of the sort order.
				while (localCursor.moveToNext()) {
					if (isCancelled()) {
						// Cancellation is signalled by throwing, which the catch below swallows,
						// so the partial list gathered so far is returned.
						throw new Exception();
					}
					int id = localCursor.getInt(0);
					PhotoEntity photoEntity = new PhotoEntity(id);
					albumList.add(photoEntity);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (localCursor != null) {
					// Closed on every path, including cancellation and query errors.
					localCursor.close();
				}
			}
			return albumList;
		}

		@Override
		protected void onPostExecute(Object result) {
			// Refills the adapter's own list in place rather than replacing it, so the adapter
			// sees the new rows.
			allPictures.clear();
			allPictures.addAll((List<PhotoEntity>) result);
			mAdapter.notifyDataSetChanged();
			hideLoadingDialog();
			remove(this);
		}

		@Override
		protected void onCancelled() {
			remove(this);
			super.onCancelled();
		}
	}
}
