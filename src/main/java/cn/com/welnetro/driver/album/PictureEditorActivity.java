/*
 * Lets the user crop and rotate one picture file and returns the edited image as a new PNG. The
 * picture path and the output folder come from the launching intent in processExtra. The picture
 * is decoded at a size scaled to the screen and handed to a CropImageView. The click listener
 * switches between crop mode and rotate mode, applies a crop, rotates the view, or reloads the
 * original file. The commit button saves the view's current bitmap under the output folder and
 * returns its path and the cropped flag with RESULT_OK, while the back arrow returns
 * RESULT_CANCELED.
 */
package cn.com.welnetro.driver.album;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.cropper.CropImageView;
import cn.com.welnetro.driver.util.DirMgr;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片编辑（包括裁剪旋转）
 */
public class PictureEditorActivity extends BaseChildActivity
{

    private RelativeLayout mCounterClockWiseLayout;// "逆时针转"布局
    private RelativeLayout mClockWiseLayout;// "顺时针转"布局
    private RelativeLayout mCutLayout;// "裁剪"布局
    private RelativeLayout mRotatLayout;// "旋转"布局
    private Button mResettingBtn;// "重置"按钮
    private Button mSureCutBtn;// "确定裁剪"按钮

    private CropImageView mCropImg;
    private Bitmap mCropBitmap;
    private String mOutputPath;
    private String mPicturePath;
    private LinearLayout mWiseLayout;
    /**
     * The same key is used to read the flag from the incoming intent and to write it into the
     * result, so a caller can pass back an earlier result to keep the flag.
     */
    private String KEY_IS_CREATE_NEW_PICTURE = "KEY_IS_CREATE_NEW_PICTURE";
    /**
     * Set to true by a confirmed crop and returned to the caller, so the caller can tell whether a
     * new picture was produced.
     */
    private boolean isCreateNewPicture;// 是否裁剪了（true：是）

    private View.OnClickListener mOnClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            int vID = v.getId();
            switch (vID)
            {
            case R.id.sign_create$sure_cut$btn:// 确定裁剪

                // The cropped bitmap replaces the displayed image, so later crops and rotations
                // work on the cropped result rather than on the file.
                mCropBitmap = mCropImg.getCroppedImage();

                mCropImg.setImageBitmap(mCropBitmap);
                isCreateNewPicture = true;

                break;

            case R.id.sign_create$resetting$btn:// 重置

                // 重新加载图片
                mCropBitmap = getLoacalBitmap(mPicturePath);
                mCropImg.setImageBitmap(mCropBitmap);
                break;

            case R.id.sign_create$cut$layout:// "裁剪"布局

                mCutLayout.setBackgroundResource(R.color.gray);
                mRotatLayout.setBackgroundResource(R.drawable.common_selector_white);
                mSureCutBtn.setVisibility(View.VISIBLE);
                // INVISIBLE hides the rotate row but keeps its space in the layout, while the
                // confirm-crop button below uses GONE and frees its space.
                mWiseLayout.setVisibility(View.INVISIBLE);

                mCropImg.showCropView();

                break;
                
            case R.id.sign_create$rotat$layout:// "旋转"布局

                mRotatLayout.setBackgroundResource(R.color.gray);
                mCutLayout.setBackgroundResource(R.drawable.common_selector_white);
                mSureCutBtn.setVisibility(View.GONE);
                mWiseLayout.setVisibility(View.VISIBLE);

                mCropImg.hideCropView();

                break;
                
            case R.id.sign_create$counterclockwise$layout:// "逆时针转"布局

                // The rotation angle is given in degrees; -90 is used for the counterclockwise
                // button and 90 for the clockwise one.
                mCropImg.rotateImage(-90);

                break;
            case R.id.sign_create$clockwise$layout:// "顺时针转"布局

                mCropImg.rotateImage(90);

                break;

            }
        }

    };

    @Override
    protected String getActivityName()
    {
        return PictureEditorActivity.class.getName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Uses mPicturePath and mCropImg, which are assigned only in processExtra and initWidgets,
        // so both must already be set when super.onCreate returns; with no path, nothing is loaded
        // and the flag stays false.
        if (false == TextUtils.isEmpty(mPicturePath))
        {
            mCropBitmap = getLoacalBitmap(mPicturePath);
            mCropImg.setImageBitmap(mCropBitmap);

            isCreateNewPicture = getIntent().getBooleanExtra(KEY_IS_CREATE_NEW_PICTURE, false);
        }
    }

    @Override
    protected void doSetContentView()
    {
        setContentView(R.layout.activity_picture_editor);

    }

    @Override
    protected void processExtra()
    {
        // Without a "crop_output_path" extra, the edited picture is saved under the shared crop
        // folder from DirMgr.
        mPicturePath = getIntent().getStringExtra("key_photo_path");// 待编辑图片的路径
        mOutputPath = getIntent().getStringExtra("crop_output_path");
        if (TextUtils.isEmpty(mOutputPath))
        {
            mOutputPath = DirMgr.PATH_CROP;// 输出路径
        }
    }

    @Override
    protected void initWidgets()
    {
        mImgLeft.setOnClickListener(new View.OnClickListener()// 点返回
                {

                    @Override
                    public void onClick(View v)
                    {
                        // Returning the unchanged launch intent means the caller gets back its own
                        // extras with a cancel code.
                        setResult(RESULT_CANCELED, getIntent());
                        finish();
                    }
                });

        mTxtLeft.setText("图片编辑");
        mTxtLeft.setVisibility(View.VISIBLE);

        mImgRight2.setImageResource(R.drawable.zg_commit);
        mImgRight2.setVisibility(View.VISIBLE);

        mImgRight2.setOnClickListener(new View.OnClickListener()// 图片裁剪、图片旋转后，需要把编辑的图片保存到SD卡
                {

                    @Override
                    public void onClick(View v)
                    {
                        // 将编辑好的图片，保存到SD卡中
                        mCropBitmap = mCropImg.getCurrentBitmap();
                        // On a failed save this returns null, so no new path or flag is added to
                        // the result, yet RESULT_OK is still sent with the original intent extras.
                        mPicturePath = saveToSdcard(mCropBitmap);

                        Intent data = getIntent();
                        if (mPicturePath != null)
                        {
                            data.putExtra("key_photo_path", mPicturePath);
                            data.putExtra(KEY_IS_CREATE_NEW_PICTURE, isCreateNewPicture);
                        }

                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
        // 查找布局控件
        mCropImg = (CropImageView) findViewById(R.id.sign_create$crop$img);
        mWiseLayout = (LinearLayout) findViewById(R.id.sign_create$edit_middle_bottom$layout);
        mCounterClockWiseLayout = (RelativeLayout) findViewById(R.id.sign_create$counterclockwise$layout);
        mClockWiseLayout = (RelativeLayout) findViewById(R.id.sign_create$clockwise$layout);
        mCutLayout = (RelativeLayout) findViewById(R.id.sign_create$cut$layout);
        mRotatLayout = (RelativeLayout) findViewById(R.id.sign_create$rotat$layout);
        mResettingBtn = (Button) findViewById(R.id.sign_create$resetting$btn);
        mSureCutBtn = (Button) findViewById(R.id.sign_create$sure_cut$btn);

        // 设置信息
        mCropImg.setFixedAspectRatio(true);// 固定裁剪框宽高比
        // 注册监听事件
        mCounterClockWiseLayout.setOnClickListener(mOnClickListener);
        mClockWiseLayout.setOnClickListener(mOnClickListener);
        mCutLayout.setOnClickListener(mOnClickListener);
        mRotatLayout.setOnClickListener(mOnClickListener);
        mResettingBtn.setOnClickListener(mOnClickListener);
        mSureCutBtn.setOnClickListener(mOnClickListener);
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

    public Bitmap getLoacalBitmap(String url)
    {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode reads only the image width and height into opts, so no pixels are held
        // in memory before the sample size is chosen.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, opts);

        // 按屏幕尺寸计算采样率
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int reqWidth = dm.widthPixels;
        int reqHeight = dm.heightPixels;
        // For example, a 4000x3000 file on a 1080x1920 screen gives a height ratio of round(1.56)
        // = 2 and a width ratio of round(3.70) = 4, so the image is decoded at one quarter of each
        // side.
        opts.inSampleSize = calculateInSampleSize(opts, reqWidth, reqHeight);
        opts.inJustDecodeBounds = false;

        Bitmap bitmap = null;
        try
        {
            bitmap = BitmapFactory.decodeFile(url, opts);
        } catch (OutOfMemoryError e)
        {
            e.printStackTrace();
            // 缩小一半
            opts.inSampleSize = calculateInSampleSize(opts, reqWidth / 2, reqHeight / 2);
            opts.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(url, opts);
        }

        return bitmap;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        // 原始图片的宽高
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image that fits the target in both sides keeps a sample size of 1, meaning full
        // resolution.
        if (height > reqHeight || width > reqWidth)
        {

            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Taking the larger ratio makes both sides fit the target, not only one of them.
            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * 将图片保存到sdcard
     * 
     * @return 保存成功返回保存后的文件的路径，失败返回null
     */
    private String saveToSdcard(Bitmap bitmap)
    {

        // 创建自定义目录
        File outputDir = new File(mOutputPath);
        try
        {
            if (!outputDir.exists())
            {
                // If the folder cannot be created, the error shows up only when the file is opened
                // below and is caught there.
                outputDir.mkdirs();
            }

        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }

        // 当前时间
        long curTime = System.currentTimeMillis();
        String suffixName = ".png";
        String fileName = mOutputPath + File.separator + curTime + suffixName;
        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(fileName);
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos))
            {
                // If compress reports failure, the file may still have been created but null is
                // returned to the caller.
                fileName = null;
            }
            fos.close();
            // Clearing the stream after a normal close keeps the finally block from closing it a
            // second time.
            fos = null;
        } catch (FileNotFoundException e)
        {
            // Only a failure to open the file is shown to the user; other write errors are just
            // logged and return null.
            Toast.makeText(this, "保存失败" + fileName, Toast.LENGTH_SHORT).show();

            e.printStackTrace();
            fileName = null;
        } catch (IOException e)
        {
            e.printStackTrace();
            fileName = null;
        } finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return fileName;
    }

}
