/*
 * Pairs a licence-plate prefix with the name of its region, one entry of the plate-origin list;
 * both are strings and null until set.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

/**
 * 车牌所属地列表中的一项
 */
public class ResultLicenseBelong implements Serializable {

	private static final long serialVersionUID = 1L;

	// 车牌所属（如"粤A"）
	private String licenseBelong;
	// 地区名称
	private String regionName;

	public String getLicenseBelong() {
		return licenseBelong;
	}

	public void setLicenseBelong(String licenseBelong) {
		this.licenseBelong = licenseBelong;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
}
