/*
 * Shows an advertisement's HTML body in a web view. processExtra reads the content from the
 * launching intent. initWidgets sets up the title bar and then calls initViews, which wraps the
 * content in html/body tags when needed, appends a script that stretches images, and loads the
 * result. initViews relies on adContent having been set by processExtra first.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;

public class AdvertisementContentActivity extends BaseChildActivity{
	
	private String adContent;
	@Bind(R.id.webView)
	public WebView webView;
	
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_advertisement_content);
		ButterKnife.bind(this);
		
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra() {
		adContent = getIntent().getStringExtra("adContent");
	}

	
	@Override
	protected void initWidgets() {
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AdvertisementContentActivity.this.finish();
			}
		});
		mTxtTitle.setVisibility(View.VISIBLE);
		mTxtTitle.setText("资讯详情");
		initViews();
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


	private void initViews(){
		
		WebSettings webSettings = webView.getSettings();
//      设置webview支持javascript脚本
      webSettings.setJavaScriptEnabled(true);
//      设置webview推荐使用的窗口
      webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
//      设置webview不支持缩放
      webSettings.setBuiltInZoomControls(false);
      webSettings.setSupportZoom(false);
      
      // The script makes every img element fill the page width and keeps its aspect ratio, which
      // suits the single-column layout set above.
      String js = "<script type=\"text/javascript\">"
	                + "var imgs = document.getElementsByTagName('img');"
	                + "for(var i = 0; i<imgs.length; i++){"
					+  "imgs[i].style.width = '100%';" 
					+  "imgs[i].style.height = 'auto';" 
					+ "}" 
	               	+ "</script>";

      // This is a plain substring test: content without a literal lowercase <html> tag gets
      // wrapped, so a fragment like <p>x</p> becomes <html><body><p>x</p></body></html> followed
      // by the script.
      if (!adContent.contains("<html>")) {
 //       html标签内容
          adContent = "<body>" + adContent + "</body>";
          adContent = "<html>" + adContent + "</html>";
          adContent += js;
      } else {
          adContent += js;
	  }
 
      if (!adContent.equals("") && adContent != null) {
          // It loads with a fixed https base URL rather than loadData, so relative links and
          // resources resolve against that origin; the content is declared as UTF-8 HTML.
          webView.loadDataWithBaseURL("https://www.baidu.com/", adContent, "text/html", "utf-8", null);
      }
	}
	
	
	@Override
	protected String getActivityName() {
		return AdvertisementContentActivity.class.getName();
	}

}
