/*
 * Full-screen viewer that loads the image at the imageUrl extra with Universal Image Loader and
 * closes when the image is tapped.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 查看大图的界面
 */
public class SeeBigPhotoActivity extends Activity {
	private ImageView imageView;
	private String imageUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, or Android throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_see_bigphoto);
		BaseApplication.addActivity(this);
		
		imageView = (ImageView) findViewById(R.id.img_see_big);
		imageUrl = getIntent().getStringExtra("imageUrl");
		
		// A missing URI or a failed load shows the default head-portrait drawable. Results are
		// cached in memory and on disk, and EXIF orientation is applied.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.person_btn_head_portrait)
		.showImageOnFail(R.drawable.person_btn_head_portrait)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
		
		// With a null or empty URL no load starts, and the view keeps whatever image the layout
		// gives it.
		if(!TextUtils.isEmpty(imageUrl)){
			ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
		}
		//点击后关闭页面
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
