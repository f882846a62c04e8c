/*
 * Leaf level of the address tree: a district with region id and name, held in a CityModel's
 * district list, with no children of its own.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

/**
 * 区县（地址选择三级联动的第三级）
 */
public class DistrictModel implements Serializable {

	private static final long serialVersionUID = 1L;

	// 地区ID
	private String regionId;
	// 名称
	private String name;
	// 车牌所属
	private String licenseBelong;

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


	public void setLicenseBelong(String licenseBelong) {
		this.licenseBelong = licenseBelong;
	}
}
