/*
 * Top level of the address tree: a province with region id, name and its CityModel list, each city
 * in turn holding its districts.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;
import java.util.List;

/**
 * 省份（地址选择三级联动的第一级），带下属城市
 */
public class ProvinceModel implements Serializable {

	private static final long serialVersionUID = 1L;

	// 地区ID
	private String regionId;
	// 名称
	private String name;
	// 车牌所属
	private String licenseBelong;
	// 城市列表
	private List<CityModel> cityList;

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

	/**
	 * Returns the stored list itself, null until set, so code walking the tree needs a null check.
	 */
	public List<CityModel> getCityList() {
		return cityList;
	}

	public void setCityList(List<CityModel> cityList) {
		this.cityList = cityList;
	}
}
