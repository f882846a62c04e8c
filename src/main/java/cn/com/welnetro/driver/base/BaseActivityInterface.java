package cn.com.welnetro.driver.base;

import android.view.View;

/**
 * Activity基类接口(强制规范Activity)
 */
public interface BaseActivityInterface extends ISubject {

	/** 隐藏键盘 */
	void hideKeyboard();

	/** 显示加载对话框 */
	void showLoadingDialog(String loadingHint, boolean cancelable);
	
	/** 隐藏加载对话框 */
	void hideLoadingDialog();

	/** 显示键盘 */
	void showKeyboard();

	/**
	 * 显示输入框键盘
	 * 
	 * @param view
	 */
	void showKeyboard(View view);

	/** 快速点击监听 */
	boolean isFastDoubleClick();

}
