/*
 * Bean for one entry of the message list: id, title, text, creation time, read state, jump target
 * and related order id, each with a plain getter and setter and no checks.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

/**
 * 消息列表中的一条消息
 */
public class MessageListInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	// 消息ID
	private String id;
	// 标题
	private String title;
	// 内容
	private String content;
	// 创建时间（毫秒）
	private long createTime;
	// 状态：1未读，2已读
	private int status;
	// 跳转类型：0不跳转，1钱包，2运单详情
	private String urlType;
	// 运单ID
	private String orderId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Milliseconds as a long; 0 when the value was never set.
	 */
	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * No range check, so values other than 1 and 2 are stored as given.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public String getUrlType() {
		return urlType;
	}

	public void setUrlType(String urlType) {
		this.urlType = urlType;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
