/*
 * Starts other pages of the app by class, either with an existing intent or for a result, and
 * opens the shared web-view page with a title and a URL.
 */
package cn.com.welnetro.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseChildActivityWebView;

/**
 * 页面跳转工具类
 */
public class IntentUtil {

	/**
	 * 跳转到cls页面,intent携带的数据一并传过去
	 */
	public static void gotoActivity(Context context, Intent intent, Class<?> cls) {
		// setClass replaces any component already in the intent, while its extras are kept.
		intent.setClass(context, cls);
		context.startActivity(intent);
	}

	/**
	 * 跳转到cls页面并等待返回结果(onActivityResult收到requestCode);context必须是Activity
	 */
	public static void gotoActivity(Context context, Intent intent, Class<?> cls, int requestCode) {
		// The cast throws ClassCastException when context is not an Activity, for example an
		// application context.
		intent.setClass(context, cls);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/**
	 * 打开通用网页页面
	 * 
	 * @param title 标题
	 * @param url 网址
	 */
	public static void goToWebViewActivity(BaseActivity activity, String title, Object url) {
		Intent intent = new Intent(activity, BaseChildActivityWebView.class);
		intent.putExtra(BaseChildActivityWebView.KEY_WEB_VIEW_TITLE, title);
		// Any object is accepted and sent as its toString text; null stays null.
		intent.putExtra(BaseChildActivityWebView.KEY_WEB_VIEW_URL, url == null ? null : url.toString());
		activity.startActivity(intent);
	}
}
