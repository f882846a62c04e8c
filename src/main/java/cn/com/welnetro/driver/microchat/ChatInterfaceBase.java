/*
 * Base for serializable socket messages: a subclass sets the interface name, and the app id is the
 * package name taken from the context at construction.
 */
package cn.com.welnetro.driver.microchat;

import android.content.Context;

import java.io.Serializable;

//数据报报文基类
public class ChatInterfaceBase implements Serializable{
	
	private static final long serialVersionUID = -1571092760448954553L;

	/*
	 * 接口名
	 */
	private String socketInterfaceName;
	
	/**
	 * 应用id，使用包名
	 */
	private String appId;

	
	public ChatInterfaceBase (Context context) {
		appId = context.getPackageName();
	}
	
	public String getSocketInterfaceName() {
		return socketInterfaceName;
	}

	protected void setSocketInterfaceName(String socketInterfaceName) {
		this.socketInterfaceName = socketInterfaceName;
	}

	public String getAppId() {
		return appId;
	}
}
