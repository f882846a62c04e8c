/*
 * Base screen for picking pictures from a three-column grid. It reads the crop and multiple-choice
 * options from the launching intent and holds the running selection. As the GridViewListener it
 * gives each grid cell a square size derived from the grid width. In multiple-choice mode the
 * header shows the selection count and a done button that returns the selection.
 */
package cn.com.welnetro.driver.album;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.util.DirMgr;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册界面
 */
public class AlbumCommonActivity extends BaseChildActivity implements GridViewListener {

    private static final int DEFAULT_COLUMN_NUM = 3;

    protected BaseApplication mApplication;

    /**
     * 图片显示控件
     */
    protected GridView mGridView;

    protected CommonImageGridViewAdapter mAdapter;

    /**
     * 临时状态存储列表
     */
    protected List<PhotoEntity> mSelectedPictureList;

    /**
     * 是否可以多选
     */
    protected boolean mIsChooseMultiple;

    /**
     * 是否可以裁剪
     */
    protected boolean mCropEnable;

    protected String mCropOutputPath;

    //《《《《《《《《 底部按钮 》》》》》》》》》
    protected TextView tv_bottom_button;

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_common_album);
    }

    @Override
    protected void processExtra() {
        mApplication = (BaseApplication) getApplicationContext();
        // Missing extras default to single choice, no cropping and DirMgr.PATH_CROP as the crop
        // output. An absent selection list becomes an empty one, so subclasses can add to it
        // without null checks.
        mIsChooseMultiple = getIntent().getBooleanExtra("choose_album_multiple", false);
        mCropEnable = getIntent().getBooleanExtra("crop_enable", false); //裁剪
        mCropOutputPath = getIntent().getStringExtra("crop_output_path");
        if (TextUtils.isEmpty(mCropOutputPath)) {
            mCropOutputPath = DirMgr.PATH_CROP;
        }
        mSelectedPictureList = (ArrayList<PhotoEntity>) getIntent().getSerializableExtra("key_selected_picture_list");
        if (null == mSelectedPictureList) {
            mSelectedPictureList = new ArrayList<PhotoEntity>();
        }
    }

    @Override
    protected void initWidgets() {
        mGridView = (GridView) findViewById(R.id.ActivityCommonAlbum$gridview);
        mGridView.setNumColumns(DEFAULT_COLUMN_NUM);

        mTxtRight1.setVisibility(mIsChooseMultiple ? View.VISIBLE : View.GONE);
        initTxtRight2();
    }

    protected void initTxtRight2() {
        if (mIsChooseMultiple) {
            mTxtRight2.setText(R.string.album_done);
            mTxtRight2.setVisibility(View.VISIBLE);
            mTxtRight2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Returns the selection on the launching intent, so the caller's other extras
                    // come back with it.
                    final Intent intent = getIntent();
                    intent.putExtra("key_selected_picture_list", (Serializable) mSelectedPictureList);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            mTxtRight2.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the count on every resume, so changes made in a child screen show on return.
        updateTxtRight1Info();
    }

    protected void updateTxtRight1Info() {
        mTxtRight1.setText(new StringBuilder().append(mSelectedPictureList.size()).toString());
    }

    @Override
    protected String getActivityName() {
        return AlbumCommonActivity.class.getName();
    }

    @Override
    protected void doWhenSwitchLeft() {

    }

    @Override
    protected void doWhenSwitchMiddle() {

    }

    @Override
    protected void doWhenSwitchRight() {

    }

    @Override
    public int getWidth() {
        // Splits the grid width, less 60 pixels, evenly across the three columns; a 1080-pixel
        // grid gives (1080 - 60) / 3 = 340. Before the grid exists the size is 0.
        return (null != mGridView) ? (mGridView.getWidth() - 60) / DEFAULT_COLUMN_NUM : 0;
    }

    @Override
    public int getHeight() {
        // Cells are square, with height equal to the width.
        return getWidth();
    }

}
