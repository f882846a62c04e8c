/*
 * Holds one points-exchange entry as two strings, data1 for the item and data2 for the points
 * needed; data2 must be parsed before any numeric use.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

/**
 * 积分兑换列表中的一项：兑换物与所需积分
 */
public class ResultOrderManager implements Serializable {

	private static final long serialVersionUID = 1L;

	// 兑换物
	private String data1;
	// 所需积分
	private String data2;


	public String getData1() {
		return data1;
	}

	public void setData1(String data1) {
		this.data1 = data1;
	}


	public String getData2() {
		return data2;
	}

	public void setData2(String data2) {
		this.data2 = data2;
	}
}
