/*
 * Same start-up order as BaseChildActivity, minus the header lookup and progress bar, so
 * initWidgets gets no title-bar fields. getMessage and aidlReady have empty bodies for subclasses
 * to override.
 */
package cn.com.welnetro.driver.base;

import android.os.Bundle;

import cn.com.welnetro.driver.message.ISecondary;

/**
 * 无标题栏的子页面基类
 * 
 * onCreate runs doSetContentView, processExtra and initWidgets in that order.
 */
public abstract class BaseChildActivityWithoutTitleBar extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		doSetContentView();
		processExtra();
		initWidgets();
	}

	/** 加载布局,在这里调用setContentView */
	protected abstract void doSetContentView();

	/** 读取Intent传入的数据,布局已加载 */
	protected abstract void processExtra();

	/** 初始化控件 */
	protected abstract void initWidgets();

	/** 收到消息广播;需要的页面重写 */
	@Override
	protected void getMessage(String info) {
	}

	/** 消息服务连接完毕;需要的页面重写 */
	@Override
	protected void aidlReady(ISecondary secondaryService) {
	}
}
