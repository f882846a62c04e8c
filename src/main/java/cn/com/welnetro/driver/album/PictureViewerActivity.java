/*
 * Shows a list of photos in a swipeable pager and, when the caller allows it, lets the user delete
 * the current photo. The list, the delete switch and the start position come from intent extras.
 * The title shows the position as "(current/total)". Each delete relaunches this screen for a
 * result, and when the relaunched screen finishes, this one forwards that result and finishes as
 * well, so the chain collapses back to the caller. When leaving directly, processFinish puts the
 * current list back into the intent and returns it with RESULT_OK.
 */
package cn.com.welnetro.driver.album;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 图片浏览 <br>
 */
public class PictureViewerActivity extends BaseChildActivity
{
    private static final int REQUEST_CODE_RESTART = 1;

    private List<PhotoEntity> mPhotoEntities;
    private boolean mDeleteEnable;
    private PictureViewerViewPager mViewPager;
    private int mInitialIndex;

    @Override
    protected String getActivityName()
    {
        return PictureViewerActivity.class.getName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void doSetContentView()
    {
        setContentView(R.layout.activity_picture_viewer);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void processExtra()
    {
        // The list is stored under the PhotoEntity class name, and initWidgets calls size() on it,
        // so the launching intent must contain this extra.
        mPhotoEntities = (List<PhotoEntity>) getIntent().getSerializableExtra(PhotoEntity.class.getName());
        mDeleteEnable = getIntent().getBooleanExtra("show_delete_btn", false);
        mInitialIndex = getIntent().getIntExtra("initial_index", 0);
    }

    @Override
    protected void initWidgets()
    {
        // 标题
        mTxtLeft.setText(new StringBuilder(getString(R.string.picture_viewer)).append("(").append(mInitialIndex + 1).append("/").append(mPhotoEntities.size()).append(")").toString());
        mTxtLeft.setVisibility(View.VISIBLE);
        mImgLeft.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    processFinish();
                    finish();
                }
            });

        // 删除
        mTxtRight2.setText("删除");
        mTxtRight2.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    int index = mViewPager.getCurrentItem();
                    // This check keeps an empty list from being indexed when there is nothing left
                    // to delete.
                    if (index < mPhotoEntities.size())
                    {
                        mPhotoEntities.remove(index);

                        int size = mPhotoEntities.size();
                        if (size > 0)
                        {
                            // 以删除后的列表重新打开本页面
                            Intent intent = getIntent();
                            // The position is clamped to the new last index; for example, deleting
                            // index 2 of 3 leaves 2 photos and opens index 1, while deleting index
                            // 0 keeps index 0 and so shows the next photo.
                            intent.putExtra("initial_index", Math.min(index, size - 1));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            overridePendingTransition(0, 0);
                            startActivityForResult(intent, REQUEST_CODE_RESTART);
                        }
                        else
                        {
                            // After the last photo is deleted the screen closes and returns the
                            // now-empty list.
                            processFinish();
                            finish();
                        }
                    }
                }
            });
        mTxtRight2.setVisibility(mDeleteEnable ? View.VISIBLE : View.GONE);

        // 内容
        mViewPager = (PictureViewerViewPager) findViewById(R.id.ActivityPictureViewer$viewpager);
        PictureViewerPagerAdapter pictureViewerPagerAdapter = new PictureViewerPagerAdapter(getSupportFragmentManager(), mPhotoEntities);
        mViewPager.setAdapter(pictureViewerPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
            {

                @Override
                public void onPageSelected(int position)
                {
                    // Keeps the title counter in sync with the page the user has swiped to.
                    mTxtLeft.setText(new StringBuilder(getString(R.string.picture_viewer)).append("(").append(position + 1).append("/").append(mPhotoEntities.size()).append(")").toString());
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2)
                {
                }

                @Override
                public void onPageScrollStateChanged(int arg0)
                {
                }
            });
        mViewPager.setCurrentItem(mInitialIndex);
    }

    @Override
    protected void doWhenSwitchLeft()
    {
    }

    @Override
    protected void doWhenSwitchMiddle()
    {
    }

    @Override
    protected void doWhenSwitchRight()
    {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
        case REQUEST_CODE_RESTART:
            // The result of the relaunched copy is passed up unchanged, whatever its result code,
            // so only the deepest instance's list reaches the original caller.
            setResult(RESULT_OK, data);
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    public void onBackPressed()
    {
        processFinish();
        super.onBackPressed();
    }

    private void processFinish()
    {
        // The list is put back under the same key it was read from, so the caller reads the result
        // the same way it launched the screen.
        Intent intent = getIntent();
        intent.putExtra(PhotoEntity.class.getName(), (Serializable) mPhotoEntities);
        setResult(RESULT_OK, intent);
    }
}
