/*
 * One row of a vehicle ranking: a vehicle type and its count, where the count is held as a string
 * and is not parsed here.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

/**
 * 车辆PK排行中的一项：车型与数量
 */
public class CarPKEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	// 车型
	private String type;
	// 数量
	private String number;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
