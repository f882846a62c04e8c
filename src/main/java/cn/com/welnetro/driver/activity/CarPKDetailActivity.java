/*
 * Shows the result of a head-to-head comparison between the driver and a rival plate, then lets
 * the driver share that result through several social platforms. The CarPKModel arrives as a
 * serializable intent extra named "carpk". onCreate binds the views, and setData fills each metric
 * pair and the win text, or closes the screen when the extra is missing. Every button, including
 * those inside the bottom share dialog, goes to the single onClick, which builds the share text
 * and link first and then picks an action by view id. The share listener callbacks post codes 1, 2
 * or 3 to the handler, which turns them into toasts.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.model.CarPKModel;
import cn.com.welnetro.driver.view.TextRoundCornerProgressBar;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class CarPKDetailActivity extends Activity implements OnClickListener,
		PlatformActionListener{

	/**
	 * Leader icons, one per side for each of the four metrics; setData makes exactly one icon of
	 * each pair visible to mark which side leads.
	 */
	private TextView tv_pk_ifWin;
	private TextView tv_carno;
	private ImageView iv_my_tradenum;
	private ImageView iv_other_tradenum;
	private ImageView iv_my_attitude;
	private ImageView iv_other_attitude;
	private ImageView iv_my_safe;
	private ImageView iv_other_safe;
	private ImageView iv_my_standard;
	private ImageView iv_other_standard;
	
	/**
	 * Progress bars used here only as labels: setData writes each metric's number as text into the
	 * matching my/other bar.
	 */
	private TextRoundCornerProgressBar tv_mytradenum;
	private TextRoundCornerProgressBar tv_othertradenum;
	private TextRoundCornerProgressBar tv_attitude;
	private TextRoundCornerProgressBar tv_other_attitude;
	private TextRoundCornerProgressBar tv_my_safe;
	private TextRoundCornerProgressBar tv_other_safe;
	private TextRoundCornerProgressBar tv_my_standard;
	private TextRoundCornerProgressBar tv_other_standard;

	/**
	 * Read once in initView from the intent. onClick reads it without a null check; when it is
	 * null, setData has already called finish.
	 */
	private CarPKModel carPkModel;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_car_pk_detail);
		BaseApplication.addActivity(this);
		initView();
		// The share SDK is initialized last. No platform is fetched until a share button is
		// clicked, so initView runs before it and may already have called finish.
		ShareSDK.initSDK(this);
	}

	private void initView() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);
		findViewById(R.id.again).setOnClickListener(this);
		
		tv_pk_ifWin = (TextView) findViewById(R.id.tv_pk_ifWin);
		tv_carno = (TextView) findViewById(R.id.tv_carno);
		iv_my_tradenum = (ImageView) findViewById(R.id.iv_my_tradenum);
		iv_other_tradenum = (ImageView) findViewById(R.id.iv_other_tradenum);
		iv_my_attitude = (ImageView) findViewById(R.id.iv_my_attitude);
		iv_other_attitude = (ImageView) findViewById(R.id.iv_other_attitude);
		iv_my_safe = (ImageView) findViewById(R.id.iv_my_safe);
		iv_other_safe = (ImageView) findViewById(R.id.iv_other_safe);
		iv_my_standard = (ImageView) findViewById(R.id.iv_my_standard);
		iv_other_standard = (ImageView) findViewById(R.id.iv_other_standard);
		
		tv_mytradenum = (TextRoundCornerProgressBar) findViewById(R.id.tv_mytradenum);
		tv_othertradenum = (TextRoundCornerProgressBar) findViewById(R.id.tv_othertradenum);
		tv_attitude = (TextRoundCornerProgressBar) findViewById(R.id.tv_attitude);
		tv_other_attitude = (TextRoundCornerProgressBar) findViewById(R.id.tv_other_attitude);
		tv_my_safe = (TextRoundCornerProgressBar) findViewById(R.id.tv_my_safe);
		tv_other_safe = (TextRoundCornerProgressBar) findViewById(R.id.tv_other_safe);
		tv_my_standard = (TextRoundCornerProgressBar) findViewById(R.id.tv_my_standard);
		tv_other_standard = (TextRoundCornerProgressBar) findViewById(R.id.tv_other_standard);
		
		// The key "carpk" must match the key used by whichever screen starts this activity; a
		// missing extra leaves the model null.
		carPkModel = (CarPKModel) getIntent().getSerializableExtra("carpk");
		setData();
	}
	
	/**
	 * For each metric, the two values are written into their bars and then compared. Ties go to
	 * the driver because the test is >=; for example, 5 trades against 5 shows only the driver's
	 * icon. Doubles are turned into text by string concatenation, so a score of 4 prints as "4.0".
	 */
	private void setData(){
		if(carPkModel!=null){
			tv_carno.setText(carPkModel.getOtherLicensePlate());
			int myTradeNum=carPkModel.getMyTradeNum();
			double myAttitude=carPkModel.getMyAttitude();
			double mySafe=carPkModel.getMySafe();
			double myStandard=carPkModel.getMyStandard();
			int otherTradeNum=carPkModel.getOtherTradeNum();
			double otherAttitude=carPkModel.getOtherAttitude();
			double otherSafe=carPkModel.getOtherSafe();
			double otherStandard=carPkModel.getOtherStandard();
			tv_mytradenum.setProgressText(myTradeNum+"");
			tv_othertradenum.setProgressText(otherTradeNum+"");
			if(myTradeNum>=otherTradeNum){
				iv_my_tradenum.setVisibility(View.VISIBLE);
				iv_other_tradenum.setVisibility(View.INVISIBLE);
			}else{
				iv_other_tradenum.setVisibility(View.VISIBLE);
				iv_my_tradenum.setVisibility(View.INVISIBLE);
			}
			tv_attitude.setProgressText(myAttitude+"");
			tv_other_attitude.setProgressText(otherAttitude+"");
			if(myAttitude>=otherAttitude){
				iv_my_attitude.setVisibility(View.VISIBLE);
				iv_other_attitude.setVisibility(View.INVISIBLE);
			}else{
				iv_my_attitude.setVisibility(View.INVISIBLE);
				iv_other_attitude.setVisibility(View.VISIBLE);
			} 
			tv_my_safe.setProgressText(mySafe+"");
			tv_other_safe.setProgressText(otherSafe+"");
			if(mySafe>=otherSafe){
				iv_my_safe.setVisibility(View.VISIBLE);
				iv_other_safe.setVisibility(View.INVISIBLE);
			}else{
				iv_my_safe.setVisibility(View.INVISIBLE);
				iv_other_safe.setVisibility(View.VISIBLE);
			}
			tv_my_standard.setProgressText(myStandard+"");
			tv_other_standard.setProgressText(otherStandard+"");
			if(myStandard>=otherStandard){
				iv_my_standard.setVisibility(View.VISIBLE);
				iv_other_standard.setVisibility(View.INVISIBLE);
			}else{
				iv_my_standard.setVisibility(View.INVISIBLE);
				iv_other_standard.setVisibility(View.VISIBLE);
			}
			// An ifWin of 0 shows the win text and any other value shows the loss text; onClick
			// maps the same field to "true" or "false" in the share link.
			int ifWin=carPkModel.getIfWin();
			if(ifWin==0){
				tv_pk_ifWin.setText("你赢了");
			}else{
				tv_pk_ifWin.setText("你输了");
				
			}
		}else{
			// Without a model there is nothing to show, so the screen closes immediately.
			finish();
		}
		
		
	}

	/**
	 * Created while the activity is constructed, so it is bound to that thread's looper. Share
	 * callbacks send codes here so that the toasts are shown on that thread whatever thread the
	 * callback arrives on. Code 3 appends the error text carried in msg.obj.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getApplicationContext(), "分享成功",
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast
						.makeText(getApplicationContext(), "取消分享",
								Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(getApplicationContext(), "分享失败" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	/**
	 * The share parameters, link and text are built on every click, even for back and again,
	 * before the switch chooses an action by view id. The score strings list trade count,
	 * attitude, standard, then safe, which differs from the on-screen order. For example, 12
	 * trades with scores 4.5, 4.0 and 5.0 give "12,4.5,4.0,5.0".
	 */
	@Override
	public void onClick(View v) {

		ShareParams shareP = new ShareParams();
		String rival = carPkModel.getOtherLicensePlate();
		String myscore = carPkModel.getMyTradeNum()+","+carPkModel.getMyAttitude()+","
				+carPkModel.getMyStandard()+","+carPkModel.getMySafe();
		String rivalscore = carPkModel.getOtherTradeNum()+","+carPkModel.getOtherAttitude()+","
				+carPkModel.getOtherStandard()+","+carPkModel.getOtherSafe();
		String win="";
		if(carPkModel.getIfWin()==0){
			win="true";
		}else{
			win="false";
		}
		// Only the rival plate is passed through Uri.encode; the win flag and the comma-separated
		// scores are appended as they are.
		String shareUrl="http://www.carpk.example/pk.html?win="+win+"&rival="+Uri.encode(rival)
				+"&myscore="+myscore+"&rivalscore="+rivalscore;
		Log.i("test",shareUrl);
		String content="PK比的就是实力，赢了才是硬道理。敢不敢来"+getString(R.string.app_name1)+"跟我比？";
		String title="汽车PK";
		
		shareP.setText(content);
		shareP.setTitle(title);
		switch (v.getId()) {

		case R.id.back:
			finish();
			break;
		case R.id.share:
			showShareDialog();
			break;// 分享
		case R.id.again:
			finish();
			break;// 再来一次
		// The text-message share sends only the text and title; no link or image is attached.
		case R.id.share_btn_message:
			// 短信分享
			Platform shortMessage = ShareSDK.getPlatform(ShortMessage.NAME);
			// 设置分享事件回调
			shortMessage.setPlatformActionListener(this);
			// 执行分享
			shortMessage.share(shareP);
			break;
		// The QQ and QZone cases attach the link with setTitleUrl, whereas the WeChat and Weibo
		// cases below use setUrl.
		case R.id.share_btn_qq:
			// QQ分享
			shareP.setTitleUrl(shareUrl); // 标题的超链接;
			shareP.setImageUrl(IMAGEURL_CHEHUOJI);
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			// 设置分享事件回调
			qq.setPlatformActionListener(this);
			// 执行分享
			qq.share(shareP);
			break;

		case R.id.share_btn_qqzone:
			// QQ空间
			shareP.setImageUrl(IMAGEURL_CHEHUOJI);
			shareP.setTitleUrl(shareUrl);
			// 初始化一个QQ空间平台对象
			Platform qzone = ShareSDK.getPlatform(QZone.NAME);
			// 设置分享事件回调
			qzone.setPlatformActionListener(this);
			// 执行分享
			qzone.share(shareP);
			break;
		// Both WeChat targets set the web-page share type before adding the link and image.
		case R.id.share_btn_wechat:
			// 分享微信好友
			shareP.setShareType(Platform.SHARE_WEBPAGE); // 微信的分享类型
			shareP.setImageUrl(IMAGEURL_CHEHUOJI);
			shareP.setUrl(shareUrl);
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			wechat.setPlatformActionListener(this);
			wechat.share(shareP);
			break;
		case R.id.share_btn_friend:
			// 分享朋友圈
			shareP.setShareType(Platform.SHARE_WEBPAGE); // 微信的分享类型
			shareP.setUrl(shareUrl);
			shareP.setImageUrl(IMAGEURL_CHEHUOJI);
			Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
			wechatMoments.setPlatformActionListener(this);
			wechatMoments.share(shareP);
			break;
		case R.id.share_btn_blog:
			// 分享新浪微博
			shareP.setImageUrl(IMAGEURL_CHEHUOJI);
			Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
			weibo.setPlatformActionListener(this);
			shareP.setUrl(shareUrl);
			weibo.share(shareP);
			break;

		default:
			break;
		}

	}

	/**
	 * Holds the most recent share dialog; each click on the share button replaces it with a new
	 * one.
	 */
	private AlertDialog mDialog;

	private static final String IMAGEURL_CHEHUOJI = "http://omp.carpk.example/SRMC/LUCKYCOME/images/ic_driver.png";
	private static final String IMAGEURL_SIJI = "http://omp.carpk.example/SRMC/LUCKYCOME/images/siji.png";

	/**
	 * show() is called before the custom content view is set, because an AlertDialog built by
	 * create() lays out its own content when first shown and would replace anything set earlier.
	 * The six buttons use this activity as their listener, so their clicks land in the matching
	 * onClick cases.
	 */
	private void showShareDialog() {
		mDialog = new AlertDialog.Builder(this).create();
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.getWindow().setGravity(Gravity.BOTTOM);
		mDialog.show();

		View view = getLayoutInflater().inflate(R.layout.dialog_share_layout,
				null);
		mDialog.getWindow().setContentView(view);
		mDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mDialog.getWindow().setWindowAnimations(
				R.style.Animation_Dialog_buttom_in_out);
		view.findViewById(R.id.share_btn_message).setOnClickListener(this);
		view.findViewById(R.id.share_btn_qq).setOnClickListener(this);
		view.findViewById(R.id.share_btn_qqzone).setOnClickListener(this);
		view.findViewById(R.id.share_btn_wechat).setOnClickListener(this);
		view.findViewById(R.id.share_btn_friend).setOnClickListener(this);
		view.findViewById(R.id.share_btn_blog).setOnClickListener(this);
	}

	/**
	 * A cancellation on any platform maps to code 2.
	 */
	@Override
	public void onCancel(Platform arg0, int arg1) {
		handler.sendEmptyMessage(2);
	}

	/**
	 * Sends success code 1 when the platform's name matches any of the six used in onClick.
	 * Because the names are distinct, at most one test passes, and any other platform produces no
	 * toast.
	 */
	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		// 分享成功
		if (arg0.getName().equals(ShortMessage.NAME)) {
			handler.sendEmptyMessage(1);
		}
		if (arg0.getName().equals(QQ.NAME)) {
			handler.sendEmptyMessage(1);
		}
		if (arg0.getName().equals(QZone.NAME)) {
			handler.sendEmptyMessage(1);
		}
		if (arg0.getName().equals(Wechat.NAME)) {
			handler.sendEmptyMessage(1);
		}
		if (arg0.getName().equals(WechatMoments.NAME)) {
			handler.sendEmptyMessage(1);
		}
		if (arg0.getName().equals(SinaWeibo.NAME)) {
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Sends code 3 with the throwable's message so the handler can show it in the failure toast.
	 */
	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		Message msg = new Message();
		msg.what = 3;
		msg.obj = arg2.getMessage();
		handler.sendMessage(msg);
	}

}
