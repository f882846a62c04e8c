/*
 * Shows six share targets and, on a tap, builds a ShareSDK share request for the chosen one and
 * hands it to that platform. ShareSDK is initialised in initWidgets before the buttons are wired,
 * so it is ready before any tap can arrive. The activity listens both for clicks and for share
 * results. The three result callbacks only post a code to the handler, which turns that code into
 * a toast.
 */
package cn.com.welnetro.driver.personalcenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.welnetro.driver.R;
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

public class ShareFriendActivity extends BaseChildActivity implements View.OnClickListener,PlatformActionListener{

	/**
	 * Each of these six labels is wired to onClick, which tells them apart by view id.
	 */
	private TextView tv_share_weibo; //新浪微博
	private TextView tv_share_wechat; //微信好友
	private TextView tv_share_circle_of_friends; //微信朋友圈
	private TextView tv_share_qq; //qq好友
	private TextView tv_share_sms; // 短信
	private TextView tv_share_qzone; //qq空间
	
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_share_friend);

	}

	@Override
	protected void processExtra() {

	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.share_friend);

		mImgRight2.setVisibility(View.GONE);
		
		mImgLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//初始化ShareSDK
		ShareSDK.initSDK(this);
		// Views must be looked up before listeners are attached, because setOnClickListener
		// dereferences every field.
		findViewById();
		setOnClickListener();
	}
	
	//控件初始化
	private void findViewById(){
		tv_share_weibo = (TextView) findViewById(R.id.tv_share_weibo);
		tv_share_wechat = (TextView) findViewById(R.id.tv_share_wechat);
		tv_share_circle_of_friends = (TextView) findViewById(R.id.tv_share_circle_of_friends);
		tv_share_qq = (TextView) findViewById(R.id.tv_share_qq);
		tv_share_sms = (TextView) findViewById(R.id.tv_share_sms);
		tv_share_qzone = (TextView) findViewById(R.id.tv_share_qzone);
		
	}
	
	//设置点击事件
	private void setOnClickListener(){
		tv_share_weibo.setOnClickListener(this);
		tv_share_wechat.setOnClickListener(this);
		tv_share_circle_of_friends.setOnClickListener(this);
		tv_share_qq.setOnClickListener(this);
		tv_share_sms.setOnClickListener(this);
		tv_share_qzone.setOnClickListener(this);
	}
	
	//实现点击事件
	@Override
	public void onClick(View v) {
		// Five of the six cases share this one parameter object. Title and text are set here, and
		// each case adds only what its platform reads: web-page type, image and link for the two
		// WeChat targets, or a title link for QQ and QZone.
		Platform.ShareParams shareP = new Platform.ShareParams();
		shareP.setTitle("车伙计，让您的订单来的更容易");
		shareP.setText("车伙计，主动抢单更实际。您还在等单吗？注册车伙计，一键抢单。主动点，才有戏！");
		switch(v.getId()){
			case R.id.tv_share_weibo://新浪微博
				Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
				sina.setPlatformActionListener(this);  // 设置分享事件回调
				sina.share(shareP);
				break;
			case R.id.tv_share_wechat: // 微信平台
				// SHARE_WEBPAGE turns the share into a link card, so an image URL and a target URL
				// are supplied along with the title and text.
				shareP.setShareType(Platform.SHARE_WEBPAGE);
				shareP.setImageUrl("http://203.0.113.41:8080/SRMC/LUCKYCOME/images/ic_driver.png");
				shareP.setUrl("http://www.driver-share.example/share/app");
				Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			    wechat.setPlatformActionListener(this);  // 设置分享事件回调
			    wechat.share(shareP);
				break;
			case R.id.tv_share_circle_of_friends:// 朋友圈
				shareP.setShareType(Platform.SHARE_WEBPAGE);
				shareP.setImageUrl("http://img5.imgtn.bdimg.com/it/u=1345417701,949116242&fm=21&gp=0.jpg");
				shareP.setUrl("http://www.driver-share.example/share/app");
				Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
				wechatMoments.setPlatformActionListener(this);  // 设置分享事件回调
				wechatMoments.share(shareP);
				break;
			case R.id.tv_share_qq: // QQ好友
				Platform qq = ShareSDK.getPlatform(QQ.NAME);
				// QQ gets a title link on top of the shared title and text, and no share type is
				// set for it.
				shareP.setTitleUrl("http://www.driver-share.example/share/app");
				qq.setPlatformActionListener(this);  // 设置分享事件回调
				qq.share(shareP);
				break;
			case R.id.tv_share_sms: // 短信
				Platform shortMessage = ShareSDK.getPlatform(ShortMessage.NAME);
				shortMessage.setPlatformActionListener(this);
				// SMS uses a fresh parameter object that carries only body text with a download
				// link, so the title set above is not sent.
				Platform.ShareParams shareSms = new Platform.ShareParams();
				shareSms.setText("车伙计是好运来平台为司机打造的接单平台，更多详情请关注好运来平台。"
						+ "下载地址：http://download.driver-share.example/01/driver.apk");
				shortMessage.share(shareSms);
				break;
			case R.id.tv_share_qzone:// qq空间
				shareP.setTitleUrl("http://www.driver-share.example/share/app");
				Platform qzone = ShareSDK.getPlatform(QZone.NAME);
				qzone.setPlatformActionListener(this);
				qzone.share(shareP);
				break;
		}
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
		return ShareFriendActivity.class.getName();
	}
	
	/**
	 * Codes posted by the share callbacks are 1 for success, 2 for cancel, and 3 for failure, with
	 * the error text in obj. The handler is created while the activity is constructed, so
	 * handleMessage runs on that thread whichever thread the callbacks arrive on.
	 */
	Handler handler = new Handler(){
	     @Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 1:					
					Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(getApplicationContext(), "取消分享", Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(getApplicationContext(), "分享失败"+msg.obj, Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
	
	@Override
	public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {
		// Each name can match at most one of these checks, so one completion gives one success
		// toast. A platform outside the six offered gives no toast.
		if(platform.getName().equals(ShortMessage.NAME))
		{
			handler.sendEmptyMessage(1);
		}
		if(platform.getName().equals(QQ.NAME))
		{
			handler.sendEmptyMessage(1);
		}
		if(platform.getName().equals(QZone.NAME))
		{
			handler.sendEmptyMessage(1);
		}
		if(platform.getName().equals(Wechat.NAME))
		{
			handler.sendEmptyMessage(1);
		}
		if(platform.getName().equals(WechatMoments.NAME))
		{
			handler.sendEmptyMessage(1);
		}
		if(platform.getName().equals(SinaWeibo.NAME))
		{
			handler.sendEmptyMessage(1);
		}
	}
	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		// The throwable's message goes into obj and is appended to the failure toast. A null
		// message is shown as the text null.
		Message msg = new Message();
		msg.what = 3;
		msg.obj = arg2.getMessage();
		handler.sendMessage(msg);
	}
	@Override
	public void onCancel(Platform arg0, int arg1) {
		// A cancel carries no detail, so an empty message is enough.
		handler.sendEmptyMessage(2);
	}
}
