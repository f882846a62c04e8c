/*
 * Shows a web page or a block of inline HTML in a WebView, chosen from intent extras, and lets the
 * page's JavaScript open a chat screen through an object named "Android". processExtra copies the
 * extras into fields, and initWidgets sets up the title bar and the WebView. onCreate and onResume
 * then load the URL if one is set, or else the HTML with the given encoding. Since onResume also
 * runs right after onCreate, the content is reloaded every time the screen comes back. Link clicks
 * inside the page are passed to ChatActivityWebView.loadOnChatHost instead of being followed by
 * the WebView.
 */
package cn.com.welnetro.driver.microchat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.model.BrowsersOpen;

@SuppressLint("JavascriptInterface")
public class ChatMsgActivityWebView extends BaseChildActivity {

	private static final int REQ_AVATAR = 3;
	/**
	 * These keys are read by processExtra, and NATIVE_BROWSERS_OPEN writes the URL and title keys
	 * into the intent for the next chat screen.
	 */
	public static final String KEY_WEB_VIEW_TITLE = "key_web_view_title";
	public static final String KEY_WEB_VIEW_URL = "key_web_view_url";
	public static final String KEY_WEB_VIEW_HTML = "key_web_view_html";
	public static final String KEY_WEB_VIEW_ENCODE = "key_web_view_encode";
	public static final int HANDLER_RECORD_FINISHED = 111;// 录音完成
	public static final int HANDLER_RECORD_URL_BACK = 112;// 发送语音url到h5
	public static final int HANDLER_END_RECODING = 113;// 结束录音
	private MediaPlayer mPlayer = new MediaPlayer();
	protected WebView mWebView;
	protected String mTitle;
	protected String mUrl;
	protected String mHtml;
	protected String mEncode;
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showProgressBar();
		// The URL takes priority over the HTML; when both are empty, nothing is loaded.
		if (!TextUtils.isEmpty(mUrl))
			mWebView.loadUrl(mUrl);
		else if (!TextUtils.isEmpty(mHtml)) {
			mWebView.getSettings().setDefaultTextEncodingName(mEncode);
			mWebView.loadData(mHtml, "text/html; charset=" + mEncode, null);
		}

	}

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_base_child_web_view);
		BaseApplication.addActivity(this);
	}
	@Override
	protected void processExtra() {
		mUrl = getIntent().getStringExtra(KEY_WEB_VIEW_URL);
		mHtml = getIntent().getStringExtra(KEY_WEB_VIEW_HTML);
		mEncode = getIntent().getStringExtra(KEY_WEB_VIEW_ENCODE);
		mTitle = getIntent().getStringExtra(KEY_WEB_VIEW_TITLE);
		Log.i("test", "消息中心的url:" + mUrl);
	}
	@Override
	protected void onResume() {
		super.onResume();
		showProgressBar();
		if (!TextUtils.isEmpty(mUrl))
			mWebView.loadUrl(mUrl);
		else if (!TextUtils.isEmpty(mHtml)) {
			mWebView.getSettings().setDefaultTextEncodingName(mEncode);
			mWebView.loadData(mHtml, "text/html; charset=" + mEncode, null);
		}
		
	}
	@Override
	protected void onDestroy() {
		mPlayer.release();
		super.onDestroy();
	}
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initWidgets() {
		mTxtTitle.setText(mTitle);
		mTxtTitle.setVisibility(View.VISIBLE);
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// mWebView is created only here, so the loads in onCreate and onResume need initWidgets to
		// have run first.
		mWebView = (WebView) findViewById(R.id.ActivityBaseChildWebView$webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.addJavascriptInterface(this, "Android");
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The progress bar is updated on every change and hidden only when progress
				// reaches exactly 100.
				setProgressBar(newProgress);
				if (100 == newProgress) {
					hideProgressBar();
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps the WebView from navigating by itself, so every link goes
				// through loadOnChatHost, which gets both the starting page and the clicked URL.
				ChatActivityWebView.loadOnChatHost(ChatMsgActivityWebView.this, view, mUrl, url);
				return true;
			}
		});
		
	}

	@JavascriptInterface
	public void NATIVE_BROWSERS_OPEN(String data){
		try {
			BrowsersOpen bo = JSONUtil.parseToJavaBean(data, BrowsersOpen.class);
			
			intent = new Intent(this, ChatActivityWebView.class);
			String title = "与" + bo.getReceive_user_name() + "聊天中";
			intent.putExtra(KEY_WEB_VIEW_URL, bo.getUrl().toString());
			intent.putExtra(KEY_WEB_VIEW_TITLE, title);
			startActivity(intent);
			
		} catch (Exception e) {
			e.printStackTrace();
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
		return ChatMsgActivityWebView.class.getName();
	}

	public void getReceive_user_name(String name){
		
	}

}
