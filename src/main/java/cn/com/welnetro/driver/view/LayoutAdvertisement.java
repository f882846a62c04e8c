/*
 * ViewFlipper that requests the ad list as soon as it is constructed. When a response with result
 * 0 arrives, it fills itself with one image per ad. Each image loads its picture through
 * ImageLoader and, on tap, opens AdvertisementContentActivity with that ad's content. showAds
 * calls start() itself once the images exist, while start() and stop() only switch automatic
 * flipping. The constructor casts the context to BaseActivity, so the view must be created inside
 * such an activity.
 */
package cn.com.welnetro.driver.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.util.List;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.activity.AdvertisementContentActivity;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.CommonGetAdFigure;

/**
 * 广告栏
 * 
 * Asks for the carousel ads (adType 0) and shows their pictures one after another, sliding to the
 * next every few seconds between start() and stop(); a tap opens the ad's content. With fewer than
 * two ads nothing moves.
 */
public class LayoutAdvertisement extends ViewFlipper {

	/** 每条广告停留时间 */
	private static final int FLIP_INTERVAL = 4000;

	public LayoutAdvertisement(Context context) {
		super(context);
		init(context);
	}

	public LayoutAdvertisement(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Interval and slide animations are set before any child exists, so they apply from the
		// first flip.
		setFlipInterval(FLIP_INTERVAL);
		setInAnimation(context, R.anim.push_right_in);
		setOutAnimation(context, R.anim.push_left_out);
		// Each constructor starts the request here, so every new instance asks the server again.
		getAdFigure((BaseActivity) context);
	}

	/** 获取轮播广告图 */
	private void getAdFigure(final BaseActivity context) {
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {

			@Override
			public void noResponse() {
			}

			@Override
			public void finish() {
			}

			@Override
			public void callback(Object responseJson) {
				JSONObject respJson = (JSONObject) responseJson;
				// A result other than 0 matches no case, which leaves the current images as they
				// were.
				switch (respJson.optInt("result")) {
				case 0:
					showAds(context, JSONUtil.jsonToList(respJson.optString("datas"), CommonGetAdFigure.class));
					break;
				}
			}
		});
		mTask.requestDataByPostHttps(context, "/AppApi/authen/common/getAdFigure.json",
				RequestData.postCommonGetAdFigure());
	}

	/** 每条广告一张图,点击打开广告内容 */
	private void showAds(final Context context, List<CommonGetAdFigure> ads) {
		// Clearing first keeps images from piling up if the callback runs more than once.
		removeAllViews();
		for (final CommonGetAdFigure ad : ads) {
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			// ImageLoader loads the picture asynchronously, so the image stays blank until the
			// download finishes.
			ImageLoader.getInstance().displayImage(ad.getAdBigPic(), image);
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, AdvertisementContentActivity.class);
					// Each listener captures its own final ad from the loop, so every image opens
					// its own ad's content.
					intent.putExtra("adContent", ad.getAdContent());
					context.startActivity(intent);
				}
			});
			addView(image);
		}
		// Called here because the children only now exist. A start() from the host before the
		// response finds no children and does nothing.
		start();
	}

	/** 开始轮播 */
	public void start() {
		if (getChildCount() > 1) {
			startFlipping();
		}
	}

	/** 停止轮播 */
	public void stop() {
		stopFlipping();
	}
}
