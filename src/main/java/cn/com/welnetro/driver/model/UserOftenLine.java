/*
 * Describes one frequently used route for a user. The start and finish locations are each given at
 * province, city and district level, every level as an id plus a name, together with the route's
 * own id and an on/off switch. Every field is a String behind a plain getter and setter, nothing
 * checks that an id matches its name, and all fields start null.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

public class UserOftenLine implements Serializable {

	/**
	 * Set to 1, so serialized forms stay compatible only while this value is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String lineId;
	private String userId;
	/**
	 * Each id field is stored apart from its name field, so a caller changing one location must
	 * set both to keep them consistent.
	 */
	private String startProvinceId;
	private String startProvince;
	private String startCityId;
	private String startCity;
	private String startDistrictId;
	private String startDistrict;
	/**
	 * The finish fields mirror the start fields one for one.
	 */
	private String finishProvinceId;
	private String finishProvince;
	private String finishCityId;
	private String finishCity;
	private String finishDistrictId;
	private String finishDistrict;
	/**
	 * This is kept as a String rather than a boolean or int, so comparisons must use string
	 * values; setSwitchBtn accepts any text.
	 */
	private String switchBtn; // 0.关闭，1.开启

	/**
	 * The explicit super() call only reaches Object's constructor and adds nothing beyond what the
	 * default constructor would do.
	 */
	public UserOftenLine() {
		super();
	}

	public String getLineId() {
		return lineId;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getStartProvinceId() {
		return startProvinceId;
	}

	public void setStartProvinceId(String startProvinceId) {
		this.startProvinceId = startProvinceId;
	}

	public String getStartProvince() {
		return startProvince;
	}

	public void setStartProvince(String startProvince) {
		this.startProvince = startProvince;
	}

	public String getStartCityId() {
		return startCityId;
	}

	public void setStartCityId(String startCityId) {
		this.startCityId = startCityId;
	}

	public String getStartCity() {
		return startCity;
	}

	public void setStartCity(String startCity) {
		this.startCity = startCity;
	}

	public String getStartDistrictId() {
		return startDistrictId;
	}

	public void setStartDistrictId(String startDistrictId) {
		this.startDistrictId = startDistrictId;
	}

	public String getStartDistrict() {
		return startDistrict;
	}

	public void setStartDistrict(String startDistrict) {
		this.startDistrict = startDistrict;
	}

	public String getFinishProvinceId() {
		return finishProvinceId;
	}

	public void setFinishProvinceId(String finishProvinceId) {
		this.finishProvinceId = finishProvinceId;
	}

	public String getFinishProvince() {
		return finishProvince;
	}

	public void setFinishProvince(String finishProvince) {
		this.finishProvince = finishProvince;
	}

	public String getFinishCityId() {
		return finishCityId;
	}

	public void setFinishCityId(String finishCityId) {
		this.finishCityId = finishCityId;
	}

	public String getFinishCity() {
		return finishCity;
	}

	public void setFinishCity(String finishCity) {
		this.finishCity = finishCity;
	}

	public String getFinishDistrictId() {
		return finishDistrictId;
	}

	public void setFinishDistrictId(String finishDistrictId) {
		this.finishDistrictId = finishDistrictId;
	}

	public String getFinishDistrict() {
		return finishDistrict;
	}

	public void setFinishDistrict(String finishDistrict) {
		this.finishDistrict = finishDistrict;
	}

	public String getSwitchBtn() {
		return switchBtn;
	}

	public void setSwitchBtn(String switchBtn) {
		this.switchBtn = switchBtn;
	}

}
