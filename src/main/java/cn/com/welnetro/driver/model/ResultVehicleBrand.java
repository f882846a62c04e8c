/*
 * Pairs a vehicle-brand ID with its display name, one entry of the brand list; both strings, null
 * until set.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

/**
 * 车辆品牌列表中的一项
 */
public class ResultVehicleBrand implements Serializable {

	private static final long serialVersionUID = 1L;

	// 品牌ID
	private String brandId;
	// 品牌名称
	private String brandName;

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
}
