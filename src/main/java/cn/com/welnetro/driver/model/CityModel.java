/*
 * Second level of the province, city and district tree used for address choice: a city with its
 * region id, name and district list. ProvinceModel holds a list of these and each one holds
 * DistrictModel entries, so the three classes together describe the whole tree.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;
import java.util.List;

/**
 * 城市（地址选择三级联动的第二级），带下属区县
 */
public class CityModel implements Serializable {

	private static final long serialVersionUID = 1L;

	// 地区ID
	private String regionId;
	// 名称
	private String name;
	// 车牌所属
	private String licenseBelong;
	// 区县列表
	private List<DistrictModel> districtList;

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
	 * Returns the list itself; it is null until set or filled by deserialization.
	 */
	public List<DistrictModel> getDistrictList() {
		return districtList;
	}

	public void setDistrictList(List<DistrictModel> districtList) {
		this.districtList = districtList;
	}
}
