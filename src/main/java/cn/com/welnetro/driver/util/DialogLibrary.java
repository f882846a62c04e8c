/*
 * Builds the app's standard CustomDialog prompts: a one-button notice, exit and logout
 * confirmations, a no-network prompt and a new-version prompt. Each method creates a new dialog on
 * the given activity and sets its title and content. It then sets setJudgeLayoutUsable and
 * setUniqueLayoutUsable to opposite values, matching the button setters that follow, and shows the
 * dialog at once. The exit and network prompts close every page through
 * BaseApplication.clearActivitys, and the logout prompt hands off to LoginUtil.
 */
package cn.com.welnetro.driver.util;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.model.ResultVersionGet;
import cn.com.welnetro.driver.view.CustomDialog;

/**
 * 常用对话框
 */
public class DialogLibrary {

	/**
	 * 单按钮提示框,按钮只关闭对话框
	 * 
	 * @param content html text
	 * @param buttonText an empty text shows "确定"
	 */
	public static void showDialog(BaseActivity activity, String title, String content, String buttonText) {
		CustomDialog dialog = new CustomDialog(activity);
		// Only outside touches are blocked here; setCancelable is not called, so back-key handling
		// stays at the dialog's default.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCustomTitle(title);
		dialog.setCustomContent(content);
		dialog.setJudgeLayoutUsable(false);
		dialog.setUniqueLayoutUsable(true);
		// A null or empty buttonText falls back to "确定"; the listener does nothing but return
		// true.
		dialog.setUniqueButton(TextUtils.isEmpty(buttonText) ? "确定" : buttonText,
				new CustomDialog.CustomDialogInterface() {
					@Override
					public boolean onClick() {
						return true;
					}
				});
		dialog.show();
	}

	/**
	 * 退出应用确认框;确定后关闭所有页面
	 */
	public static void showExitDialog(BaseActivity activity) {
		CustomDialog dialog = new CustomDialog(activity);
		dialog.setCustomTitle("提示");
		dialog.setCustomContent("确定要退出应用吗?");
		dialog.setJudgeLayoutUsable(true);
		dialog.setUniqueLayoutUsable(false);
		dialog.setPositiveButton("退出", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				BaseApplication.clearActivitys();
				return true;
			}
		});
		dialog.setNegativeButton("取消", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				return false;
			}
		});
		dialog.show();
	}

	/**
	 * 注销登录确认框(清除密码)
	 */
	public static void showLogoutDialog(BaseActivity activity) {
		// Passes rememberPassword as false, so the logout call below receives true as its third
		// argument.
		showLogoutDialog(activity, false);
	}

	/**
	 * 注销登录确认框;确定后请求服务器注销并回到登录页
	 * 
	 * @param rememberPassword whether the user chose to remember the password; if not, it is
	 *            cleared
	 */
	public static void showLogoutDialog(final BaseActivity activity, final boolean rememberPassword) {
		CustomDialog dialog = new CustomDialog(activity);
		dialog.setCustomTitle("提示");
		dialog.setCustomContent("确定要退出当前账号吗?");
		dialog.setJudgeLayoutUsable(true);
		dialog.setUniqueLayoutUsable(false);
		dialog.setPositiveButton("确定", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				// The third argument is the inverse of rememberPassword, so with rememberPassword
				// false it is true.
				LoginUtil.postAuthentionLogout(activity, false, !rememberPassword, true);
				return true;
			}
		});
		dialog.setNegativeButton("取消", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				return false;
			}
		});
		dialog.show();
	}

	/**
	 * 无网络提示框:去设置网络,或退出应用
	 */
	public static void showNetworkCheckDialog(final BaseActivity activity) {
		CustomDialog dialog = new CustomDialog(activity);
		// Both the back key and outside touches are blocked, so the user must choose settings or
		// exit.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCustomTitle("网络不可用");
		dialog.setCustomContent("当前网络不可用,请检查网络设置");
		dialog.setJudgeLayoutUsable(true);
		dialog.setUniqueLayoutUsable(false);
		dialog.setPositiveButton("设置网络", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
				// 设置好网络后重新打开应用再检查
				activity.finish();
				return true;
			}
		});
		dialog.setNegativeButton("退出", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				BaseApplication.clearActivitys();
				return true;
			}
		});
		dialog.show();
	}

	/**
	 * 新版本提示框
	 * 
	 * @param ok 立即更新
	 * @param cancel 以后再说;强制更新时为退出
	 * @param force 强制更新
	 */
	public static void showVersionCheckDialog(BaseActivity activity, ResultVersionGet result,
			CustomDialog.CustomDialogInterface ok, CustomDialog.CustomDialogInterface cancel, boolean force) {
		CustomDialog dialog = new CustomDialog(activity);
		// 只能通过按钮关闭
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		// result must not be null; a null version name leaves the title ending in a space.
		dialog.setCustomTitle("发现新版本 " + (result.getVersionName() == null ? "" : result.getVersionName()));
		StringBuilder content = new StringBuilder();
		if (MethodUtil.isStringNotNull(result.getUpdateDesc())) {
			content.append(result.getUpdateDesc());
		}
		if (force) {
			// The <br/> separator is added only when update text comes first. A description "修复问题"
			// with force gives "修复问题<br/>此版本需要更新后才能使用", while no description gives the notice
			// alone. The literal text "null" also counts as no description.
			if (content.length() > 0) {
				content.append("<br/>");
			}
			content.append("此版本需要更新后才能使用");
		}
		dialog.setCustomContent(content.toString());
		dialog.setJudgeLayoutUsable(true);
		dialog.setUniqueLayoutUsable(false);
		dialog.setPositiveButton("立即更新", ok);
		// The same cancel listener serves both cases; only its label changes with force.
		dialog.setNegativeButton(force ? "退出" : "以后再说", cancel);
		dialog.show();
	}
}
