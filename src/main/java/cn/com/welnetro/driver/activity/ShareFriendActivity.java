/*
 * Lets a driver share an invitation through six channels using ShareSDK, and reports the outcome
 * as a short toast. A tap reaches share, which fills one ShareParams with a title and text. It
 * adds per-channel link and image fields chosen by the tapped view id, then hands the params to
 * that platform with this activity as listener. The SDK answers through onComplete, onCancel or
 * onError, and each posts a numbered message to handler, which shows the matching toast.
 * initWidgets must have run initSDK before any tap reaches share.
 */
package cn.com.welnetro.driver.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareFriendActivity extends BaseChildActivity implements PlatformActionListener{

	private String share_url_siji = "http://www.app.example/share/siji/?v=";
	private String share_url_chehuoji = "http://www.app.example/share/chehuoji/?v=";
	private static final String IMAGEURL_CHEHUOJI = "http://omp.app.example/SRMC/LUCKYCOME/images/ic_driver.png";
	private static final String urlPath = "file:///android_asset/share_driver.png";
	private static final String IMAGEURL_SIJI = "http://omp.app.example/SRMC/LUCKYCOME/images/siji.png";
	private static final String DOWNLOADURL = "http://oss.files.example/01/goodluck_driver.apk";

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_share_friend);
		// Binding follows setContentView so the annotated button ids already exist in the inflated
		// layout.
		ButterKnife.bind(this);
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra() {

	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.share_friend);
		mImgRight2.setVisibility(View.GONE);
		mImgLeft.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View paramView) {
				finish();
			}			
		});
		// The SDK is initialised once the screen is set up, so every getPlatform call made later
		// from share finds it ready.
		ShareSDK.initSDK(ShareFriendActivity.this);    
	}

    @OnClick({R.id.tv_share_wechat,R.id.tv_share_circle_of_friends,
    	R.id.tv_share_qq,R.id.tv_share_sms, R.id.tv_share_qzone, R.id.tv_share_weibo})
    public void share(View view){
    	Platform.ShareParams sp = new Platform.ShareParams(); 
    	sp.setTitle(getString(R.string.app_name) + "，主动抢单更实际");
    	sp.setText("您还在等单吗？注册" + getString(R.string.app_name1) + "，一键抢单。主动点，才有戏！");
    	// The millisecond clock is appended to the link's v parameter, so shares made at different
    	// moments carry different URLs; a time of 5000, for example, ends the link in v=5000.
    	long time = System.currentTimeMillis();
		switch(view.getId()){
		case R.id.tv_share_wechat://微信好友
			sp.setShareType(Platform.SHARE_WEBPAGE);
			sp.setImageUrl(IMAGEURL_CHEHUOJI);
			sp.setUrl(share_url_chehuoji + time);
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			wechat.setPlatformActionListener(this);
			wechat.share(sp);
			break;
		case R.id.tv_share_circle_of_friends://微信朋友圈
			sp.setShareType(Platform.SHARE_WEBPAGE);
			sp.setImageUrl(IMAGEURL_CHEHUOJI);
			sp.setUrl(share_url_chehuoji + time);
			Platform wecahtMoments = ShareSDK.getPlatform(WechatMoments.NAME);
			wecahtMoments.setPlatformActionListener(this);
			wecahtMoments.share(sp);
			break;
		case R.id.tv_share_qq://qq好友
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			sp.setTitleUrl(share_url_chehuoji + time);
			sp.setImageUrl(IMAGEURL_CHEHUOJI);
			qq.setPlatformActionListener(this);
			qq.share(sp);
			break;
		case R.id.tv_share_sms://短信
			Platform shortMessage = ShareSDK.getPlatform(ShortMessage.NAME);
			shortMessage.setPlatformActionListener(this);
			// A fresh ShareParams drops the title and text set above, so the text message carries
			// only this body with the download link.
			sp = new Platform.ShareParams();
	        sp.setText(getString(R.string.app_name1) + "是好运来平台为司机打造的接单平台，更多详情请关注好运来平台。下载地址：" + DOWNLOADURL);
			shortMessage.share(sp);
	        break;
		case R.id.tv_share_qzone://qq空间
			sp.setTitleUrl(share_url_chehuoji + time);
			sp.setImageUrl(IMAGEURL_CHEHUOJI);
			Platform qzone = ShareSDK.getPlatform(QZone.NAME);
			qzone.setPlatformActionListener(this);
			qzone.share(sp);
	        break;
		case R.id.tv_share_weibo://新浪微博
			// Unlike the other channels, this one passes the image address through setImagePath
			// and sets no share type.
			sp.setImagePath(IMAGEURL_CHEHUOJI);
			sp.setUrl(share_url_chehuoji + time);
			Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
			weibo.setPlatformActionListener(this);
			weibo.share(sp);
			break;
		}
    }
    
	/**
	 * Created while the activity is constructed on the main thread, so the toasts below are shown
	 * there whatever thread posts to it. Codes: 1 success, 2 cancel, 3 failure with the error text
	 * in obj.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:					
					Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();

					break;
				case 2:
					Toast.makeText(getApplicationContext(), "取消分享", Toast.LENGTH_SHORT).show();
					break;
				case 3:
					// Appends the Throwable's message, carried in msg.obj, to the failure text.
					Toast.makeText(getApplicationContext(), "分享失败" + msg.obj, Toast.LENGTH_SHORT).show();
				default:
					break;
			}					
		}
	};

	/**
	 * Each of the six platform names used by share posts the success code; a callback from any
	 * other platform shows nothing.
	 */
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> result) {
		if (platform.getName().equals(ShortMessage.NAME)) {
			handler.sendEmptyMessage(1);
		}
		if (platform.getName().equals(QQ.NAME)) {
			handler.sendEmptyMessage(1);
		}
		
		if(platform.getName().equals(QZone.NAME)){
			handler.sendEmptyMessage(1);
		}
		
		if(platform.getName().equals(Wechat.NAME)){
			handler.sendEmptyMessage(1);
		}
		
		if(platform.getName().equals(WechatMoments.NAME)){
			handler.sendEmptyMessage(1);
		}
		
		
		
		if(platform.getName().equals(SinaWeibo.NAME)){
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// A full Message is built instead of an empty one so the error text can travel in obj.
		Message msg = new Message();
		msg.what=3;
		msg.obj =t.getMessage();
		handler.sendMessage(msg);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Cancellation carries no detail, so an empty message with code 2 is enough.
		handler.sendEmptyMessage(2);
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
	protected String getActivityName() {
		// Returns the fully qualified class name rather than a display label.
		return ShareFriendActivity.class.getName();
	}
}
