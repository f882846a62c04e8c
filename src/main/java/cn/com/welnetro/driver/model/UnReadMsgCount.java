/*
 * Holds unread-message counts: an overall count plus counts for several categories, each a plain
 * int with a getter and setter.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

public class UnReadMsgCount extends ResultBase implements Serializable {
	private static final long serialVersionUID = -7520940709933325714L;
	/**
	 * This count is stored on its own rather than computed from the category counts, so nothing
	 * keeps it equal to their sum.
	 */
	private int count;
	private int systemCount;// 系统信息未读条数
	private int transportCount;// （暂时代表车源信息），交易信息未读条数
	private int orderCount;// 货源信息
	/**
	 * Every count defaults to 0, and the setters accept negatives without checks.
	 */
	private int acceptOrderCount;// 接单动态

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getSystemCount() {
		return systemCount;
	}

	public void setSystemCount(int systemCount) {
		this.systemCount = systemCount;
	}

	public int getTransportCount() {
		return transportCount;
	}

	public void setTransportCount(int transportCount) {
		this.transportCount = transportCount;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public int getAcceptOrderCount() {
		return acceptOrderCount;
	}

	public void setAcceptOrderCount(int acceptOrderCount) {
		this.acceptOrderCount = acceptOrderCount;
	}

}
