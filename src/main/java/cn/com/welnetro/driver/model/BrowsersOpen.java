/*
 * Holds the two values an H5 chat page passes when it asks to open a new browsing page: the page
 * address and the chat partner's name, both stored as given.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

/**
 * 聊天页面打开新浏览页时 H5 传来的参数
 */
public class BrowsersOpen implements Serializable {

	private static final long serialVersionUID = 1L;

	// 页面地址
	private String url;
	// 聊天对象名称
	private String receive_user_name;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getReceive_user_name() {
		return receive_user_name;
	}

	public void setReceive_user_name(String receive_user_name) {
		this.receive_user_name = receive_user_name;
	}
}
