/*
 * Lets the user pick a picture either by taking a new photo with the system camera or by browsing
 * media-store albums, then hands the result back to the caller through setResult. processExtra
 * reads the launch mode and either starts the camera at once or queries albums off the main
 * thread. QueryAlbumTask then fills mList, the list behind the grid adapter built in initWidgets.
 * Tapping an album opens PhotoActivity, and that result, a camera shot and a crop from
 * PictureEditorActivity all arrive in onActivityResult. That method either finishes with the data,
 * forwards it to the editor, or refreshes the changed album. mPhotoCameraName links a camera
 * launch to its result and is kept in the saved state across recreation.
 */
package cn.com.welnetro.driver.album;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import cn.com.welnetro.driver.business.BaseAsyncTask;
import cn.com.welnetro.driver.util.DirMgr;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.TimeUtil;

import com.zalvilio.cdcutils.method.LogMgr;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumActivity extends AlbumCommonActivity {

    /**
     * Request codes that route onActivityResult: browsing inside an album, a camera capture, and
     * the crop editor.
     */
    private static final int REQ_PHOTO  = 1;

    private static final int REQ_CAMERA = 2;

    private static final int REQ_CROP   = 3;

    /**
     * Values for the selectType extra, whose default is SELECT_CAMERA_OR_ALBUM. Any value other
     * than SELECT_CAMERA shows the album grid, and SELECT_ALBUM also turns off the camera tile.
     */
    public static final int  SELECT_CAMERA = 1;
    
    public static final int  SELECT_ALBUM = 2;
    
    public static final int  SELECT_CAMERA_OR_ALBUM = 3;
    
    /**
     * Album list given to the adapter. The query task and the REQ_PHOTO result change it in place
     * and then notify the adapter.
     */
    private List<AlbumEntity> mList;

    /**
     * Whether grid position 0 is the camera tile, which shifts album indices by one.
     */
    private boolean           mCameraEnable;

    /**
     * Absolute path of the file the camera was asked to write, read back when the capture result
     * arrives.
     */
    private String            mPhotoCameraName;

    /**
     * Start and end timestamps in ms, used only to log how long the album query took.
     */
    private long              t1;

    private long              t2;

    /**
     * Extra flag telling the result handling whether the picture is a new camera shot to insert
     * into the media store. It is true from a fresh capture sent to the editor and false for a
     * picture picked from an album.
     */
    private String KEY_IS_CREATE_NEW_PICTURE = "KEY_IS_CREATE_NEW_PICTURE";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved because the activity may be destroyed while the camera app is in front. Without
        // it, REQ_CAMERA would call new File(null), which throws.
        outState.putString("mPhotoCameraName", mPhotoCameraName);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mPhotoCameraName = savedInstanceState.getString("mPhotoCameraName");
    }

    @Override
    protected void processExtra() {
        super.processExtra();
        Intent intent = getIntent();
        mCameraEnable = intent.getBooleanExtra("camera_enable", false);
        // Camera-only mode starts the capture at once and never queries albums. For SELECT_ALBUM,
        // mCameraEnable is cleared, and initWidgets reads that flag when it builds the adapter and
        // the click handler.
        int selectType = intent.getIntExtra("selectType", SELECT_CAMERA_OR_ALBUM);
        if (selectType == SELECT_CAMERA) {
            goToCameraActivity();
        } else {
            new QueryAlbumTask().execute();
            if (selectType == SELECT_ALBUM) {
                mCameraEnable = false;
            }
        }
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();

        mTxtLeft.setText("手机相册");
        mTxtLeft.setVisibility(View.VISIBLE);
        mImgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        // Adapter flags: expandable album tiles, no multiple choice, no add tile, album mode, no
        // status icons, and a camera tile per mCameraEnable. mList starts empty until
        // QueryAlbumTask fills it.
        mGridView.setAdapter(mAdapter = new CommonImageGridViewAdapter(this, mList = new ArrayList<AlbumEntity>(), true,
                false, false, true, false, mCameraEnable));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // A null item is treated as the camera tile, and it launches the camera only when
                // mCameraEnable is set.
                AlbumEntity albumModel = (AlbumEntity) ((Adapter) parent.getAdapter()).getItem(position);
                if (null != albumModel) {
                    goToAlbumActivity(position, albumModel);
                } else {
                    if (mCameraEnable)
                        goToCameraActivity();
                }
            }
        });
    }

    /**
     * Reuses the launching intent, so the caller's extras such as the crop and multiple-choice
     * flags carry over to PhotoActivity. The album, its index and the current selection are added
     * to it.
     */
    private void goToAlbumActivity(final int position, final AlbumEntity albumModel) {
        final Intent intent = getIntent();
        intent.setClass(this, PhotoActivity.class);
        intent.putExtra("return_home", false);
        // Converts the grid position to an index into mList. With the camera tile at 0, tapping
        // grid position 3 sends album index 2, which REQ_PHOTO later uses to replace that entry.
        intent.putExtra("position", mCameraEnable ? position - 1 : position);
        intent.putExtra(AlbumEntity.class.getName(), albumModel);
        intent.putExtra("key_selected_picture_list", (Serializable) mSelectedPictureList);
        startActivityForResult(intent, REQ_PHOTO);
    }

    private void goToCameraActivity() {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Names the output file by a millisecond timestamp under DirMgr.PATH_CAMERA with a .jpg
        // suffix. The path is kept in mPhotoCameraName because a capture written to EXTRA_OUTPUT
        // may return no data intent.
        final Uri localUri = Uri.fromFile(new File(mPhotoCameraName = new StringBuilder(String.valueOf(DirMgr.PATH_CAMERA)).append("/")
                .append(TimeUtil.getTimestampMS(this))
                .append(".jpg")
                .toString()));
        intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, localUri);
        startActivityForResult(intent, REQ_CAMERA);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
        case REQ_PHOTO:
            // Only a result carrying data is handled. RESULT_OK makes the choice final, and any
            // other code with data syncs the selection and the album edited in PhotoActivity.
            if (null != data) {
                if (Activity.RESULT_OK == resultCode) {
                    // Multiple choice or no cropping returns the data straight to the caller. A
                    // single pick with cropping forwards the same intent to PictureEditorActivity,
                    // flagged as not new so the crop result does not insert it into the media
                    // store.
                    if (mIsChooseMultiple || !mCropEnable) {
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    } else {
                        data.setClass(this, PictureEditorActivity.class);
                        data.putExtra("crop_output_path", mCropOutputPath);
                        data.putExtra(KEY_IS_CREATE_NEW_PICTURE, false);
    					startActivityForResult(data, REQ_CROP);
                    }
                } else {
                    // Replaces the selection wholesale with the list PhotoActivity returned, then
                    // swaps the returned album into its index so the grid redraws it. A missing
                    // position reads as -1 and skips the swap.
                    mSelectedPictureList.clear();
                    mSelectedPictureList.addAll((ArrayList<PhotoEntity>) data
                            .getSerializableExtra("key_selected_picture_list"));
                    final int position = data.getIntExtra("position", -1);
                    if (position >= 0) {
                        mList.remove(position);
                        mList.add(position,
                                (AlbumEntity) data.getSerializableExtra(AlbumEntity.class.getName()));
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
            break;
        case REQ_CAMERA:
            // The result code is not checked; whether the output file exists decides if a photo
            // was taken.
            final File file = new File(mPhotoCameraName);
            if (file.exists()) {
                // With cropping, the editor gets the raw shot, flagged as new so the REQ_CROP
                // handling inserts it into the media store.
                if (mCropEnable) {
                    Intent intent = new Intent(this, PictureEditorActivity.class);
                    intent.putExtra("key_photo_path", mPhotoCameraName);
                    intent.putExtra("crop_output_path", mCropOutputPath);
                    intent.putExtra("return_home", false);
                    intent.putExtra(KEY_IS_CREATE_NEW_PICTURE, true);
                    startActivityForResult(intent, REQ_CROP);
                } else {
                    // Without cropping, the photo path is returned on the launching intent. Any
                    // media-store insert runs off the main thread behind a loading dialog.
                    new AsyncTask<Object, Object, Object>() {
                        Intent intent;
                        @Override
                        protected void onPreExecute() {
                            showLoadingDialog("图片处理中", false);
                            intent = getIntent();
                            intent.putExtra("key_photo_path", file.getPath());
                        }
                        @Override
                        protected Object doInBackground(final Object... params) {
                            // The flag is read from the launching intent and is not set by this
                            // branch, so the insert happens only if the caller's intent carries it
                            // as true.
                            if (intent.getBooleanExtra(KEY_IS_CREATE_NEW_PICTURE, false)) {
                                try {
                                    intent.putExtra(
                                            "key_photo_uri",
                                            MediaStore.Images.Media.insertImage(getContentResolver(),
                                                    file.getAbsolutePath(), null, null));
                                } catch (FileNotFoundException e) {
                                    MethodUtil.showToast(AlbumActivity.this, "图片文件丢失，图片处理失败。");
                                    e.printStackTrace();
                                } catch (OutOfMemoryError e) {
                                    MethodUtil.showToast(AlbumActivity.this, "机身内存不足，图片处理失败。");
                                    e.printStackTrace();
                                }
                            }
                            return null;
                        }
                        @Override
                        protected void onPostExecute(final Object result) {
                            hideLoadingDialog();
                            intent.putExtra("single_result", true);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }.execute();
                }
            }
            break;
        case REQ_CROP:
            // Only a successful crop with data is handled. Anything else leaves this activity open
            // on the album grid.
            if (Activity.RESULT_OK == resultCode && null != data) {
                new AsyncTask<Object, Object, Object>() {
                    final Intent intent1 = data;
                    @Override
                    protected void onPreExecute() {
                        showLoadingDialog("图片处理中", false);
                    }

                    @Override
                    protected Object doInBackground(final Object... params) {
                        // Only pictures flagged as new are inserted, and the URI string from
                        // insertImage is attached as key_photo_uri. On a failure a toast is shown,
                        // but onPostExecute still returns the result and finishes.
                        if (intent1.getBooleanExtra(KEY_IS_CREATE_NEW_PICTURE, false)) {
                            try {
                                intent1.putExtra(
                                        "key_photo_uri",
                                        MediaStore.Images.Media.insertImage(getContentResolver(),
                                                intent1.getStringExtra("key_photo_path"), null, null));
                            } catch (FileNotFoundException e) {
                                MethodUtil.showToast(AlbumActivity.this, "图片文件丢失，图片处理失败。");
                                e.printStackTrace();
                            } catch (OutOfMemoryError e) {
                                MethodUtil.showToast(AlbumActivity.this, "机身内存不足，图片处理失败。");
                                e.printStackTrace();
                            }
                        }
                        return null;
                    }
                    @Override
                    protected void onPostExecute(final Object result) {
                        hideLoadingDialog();
                        intent1.putExtra("single_result", true);
                        setResult(Activity.RESULT_OK, intent1);
                        finish();
                    }
                }.execute();
            }
            break;
        }
    }

    /**
     * 查询专辑列表
     */
    class QueryAlbumTask extends BaseAsyncTask {

        /**
         * Records t1, shows the loading dialog and registers the task with add. It stays
         * registered until onPostExecute or onCancelled calls remove.
         */
        @Override
        protected void onPreExecute() {
            LogMgr.showLog(AlbumActivity.this, new StringBuilder(String.valueOf(t1 = TimeUtil.getTimestampMS(AlbumActivity.this))).toString());
            showLoadingDialog(true);
            add(this);
            super.onPreExecute();
        }

        @Override
        protected List<AlbumEntity> doInBackground(final Object... params) {
            List<AlbumEntity> list = new ArrayList<AlbumEntity>();
            try {
                // Fetches the id, bucket id, bucket name and modification date of every external
                // image, newest first. That order makes each album's first row its newest image.
                Cursor cursor = MediaStore.Images.Media.query(getContentResolver(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[] { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.BUCKET_ID,
                            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                            MediaStore.Images.ImageColumns.DATE_MODIFIED }, null,
                        MediaStore.Images.Media.DATE_MODIFIED + " " + "DESC");
                // Groups rows into albums by bucket id. The first row seen creates the album with
                // that image as cover and appends it to list, so albums are ordered by their
                // newest image. Rows (9, A), (7, B), (5, A) give A with cover 9 and pictures [9,
                // 5], then B with cover 7 and [7].
                HashMap<String, AlbumEntity> map = new HashMap<String, AlbumEntity>();
                try {
                while (cursor.moveToNext()) {
                    // Cancellation throws to leave the loop. finally still closes the cursor, and
                    // the catch below returns the albums built so far.
                    if (isCancelled())
                        throw new Exception();
                    int id = cursor.getInt(0);
                    String bucketId = cursor.getString(1);
                    final String bucketName = cursor.getString(2);
                    if (!map.containsKey(bucketId)) {
                        AlbumEntity model = new AlbumEntity();
                        model.setName(bucketName);
                        model.setContentId(id);
                        model.getPictureList().add(new PhotoEntity(id));
                        map.put(bucketId, model);
                        list.add(model);
                    } else {
                        AlbumEntity model = map.get(bucketId);
                        model.getPictureList().add(new PhotoEntity(id));
                    }
                }
                } finally {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }

        @Override
        protected void onPostExecute(final Object result) {
            // Replaces the list contents in place on the main thread and refreshes the grid, then
            // logs the elapsed time t2 - t1.
            mList.clear();
            mList.addAll((List<AlbumEntity>) result);
            mAdapter.notifyDataSetChanged();
            hideLoadingDialog();
            LogMgr.showLog(AlbumActivity.this, "Task Finished --> " + toString());
            remove(this);
            LogMgr.showLog(AlbumActivity.this, new StringBuilder(String.valueOf(t2 = TimeUtil.getTimestampMS(AlbumActivity.this))).toString());
            LogMgr.showLog(AlbumActivity.this, "耗时 --> " + (t2 - t1) + "ms");
        }

        @Override
        protected void onCancelled() {
            remove(this);
            super.onCancelled();
        }
    }

}
