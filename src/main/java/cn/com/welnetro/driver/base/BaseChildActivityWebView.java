/*
 * Generic web screen built on BaseChildActivity. processExtra reads the title and URL extras;
 * initWidgets shows the title, enables JavaScript and loads the URL. Page progress drives the base
 * class's top progress bar, which hides once loading reaches 100.
 */
package cn.com.welnetro.driver.base;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.welnetro.driver.R;

/**
 * 通用网页页面
 * 
 * Shows the page at the "key_web_view_url" extra under the title from "key_web_view_title".
 * Links open inside the same WebView; the title-bar progress bar follows the page load.
 */
public class BaseChildActivityWebView extends BaseChildActivity {

	public static final String KEY_WEB_VIEW_TITLE = "key_web_view_title";
	public static final String KEY_WEB_VIEW_URL = "key_web_view_url";

	protected WebView mWebView;
	protected String mTitle;
	protected String mUrl;

	@Override
	protected String getActivityName() {
		return BaseChildActivityWebView.class.getName();
	}

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_base_child_web_view);
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra() {
		mTitle = getIntent().getStringExtra(KEY_WEB_VIEW_TITLE);
		mUrl = getIntent().getStringExtra(KEY_WEB_VIEW_URL);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initWidgets() {
		if (mTxtTitle != null) {
			mTxtTitle.setText(mTitle);
			mTxtTitle.setVisibility(View.VISIBLE);
		}

		// The layout must contain this WebView, since it is used without a null check.
		mWebView = (WebView) findViewById(R.id.ActivityBaseChildWebView$webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Each progress report updates the bar; at 100 the bar is hidden until a later
				// showProgressBar call.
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
				// Loading the link here and returning true keeps navigation inside this WebView
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});

		// With a null or empty URL nothing is loaded and the progress bar is never shown.
		if (!TextUtils.isEmpty(mUrl)) {
			showProgressBar();
			mWebView.loadUrl(mUrl);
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
}
