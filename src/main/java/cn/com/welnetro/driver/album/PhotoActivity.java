/*
 * Shows the pictures of one album in a grid. The album is passed in as a serialized AlbumEntity
 * extra. The activity either collects a multi-selection or returns one picked photo to its caller.
 */
package cn.com.welnetro.driver.album;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends AlbumCommonActivity {

	private AlbumEntity mAlbumModel;

	private List<PhotoEntity> mList;

	@Override
	protected void processExtra() {
		super.processExtra();

		Intent intent = getIntent();

		// The album comes under the AlbumEntity class name; initWidgets dereferences it, so it
		// must be set first.
		mAlbumModel = (AlbumEntity) intent.getSerializableExtra(AlbumEntity.class.getName());
	}

	@Override
	protected void initWidgets() {
		super.initWidgets();

		// Not expandable, not addable, album layout, no status icons and no camera, so positions
		// map one to one onto mList.
		mGridView.setAdapter(mAdapter = new CommonImageGridViewAdapter(this, mList = new ArrayList<PhotoEntity>(), false, mIsChooseMultiple, false, true, false, false));

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				PhotoEntity photoModel = (PhotoEntity) ((Adapter) parent.getAdapter()).getItem(position);

				// Multi-select toggles the photo, keeps mSelectedPictureList free of duplicates
				// and shows its size as the counter; single select returns path and URI with
				// RESULT_OK and closes.
				if (mIsChooseMultiple) {
					photoModel.toggle();

					if (photoModel.isChecked()) {
						if (!mSelectedPictureList.contains(photoModel)) {
							mSelectedPictureList.add(photoModel);
						}
					} else {
						if (mSelectedPictureList.contains(photoModel)) {
							mSelectedPictureList.remove(photoModel);
						}
					}

					mTxtRight1.setText(mSelectedPictureList.size() + "");
				} else {
					Intent intent = getIntent();
					intent.putExtra("key_photo_path", AlbumUtil.uriId2Path(PhotoActivity.this, photoModel.getContentId()));
					intent.putExtra("key_photo_uri", AlbumUtil.uriId2UriString(photoModel.getContentId()));
					setResult(Activity.RESULT_OK, intent);
					finish();
				}

				// Redraws so checkmarks match the toggled state.
				mAdapter.notifyDataSetChanged();
			}
		});

		// Fills the list the adapter already holds rather than replacing it, so the adapter sees
		// the album's pictures.
		mList.clear();
		mList.addAll(mAlbumModel.getPictureList());
		mAdapter.notifyDataSetChanged();

		// 顶部
		mTxtLeft.setText(mAlbumModel.getName());
		mTxtLeft.setVisibility(View.VISIBLE);
		mImgLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = getIntent();
				// Back writes the list, with its checked states, into the album and returns it
				// with RESULT_CANCELED.
				mAlbumModel.setPictureList(mList);
				intent.putExtra(AlbumEntity.class.getName(), mAlbumModel);
				setResult(Activity.RESULT_CANCELED, intent);

				finish();
			}
		});
	}
	
}
