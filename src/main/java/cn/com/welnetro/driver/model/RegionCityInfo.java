/*
 * Server result carrying an array of all regions and an array of hot-city names, on top of
 * ResultBase's status fields.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

/**
 * 地区信息实例类
 */
public class RegionCityInfo extends ResultBase implements Serializable {
	/**
	 * Explicit UID for serialization compatibility.
	 */
	private static final long serialVersionUID = 2510071788805360202L;
	// 所有地区
	private Region allCity[];
	// 热门城市
	private String hotCity[];

	/**
	 * Returns the stored array itself, so changes through it alter this object; it is null until
	 * set.
	 */
	public Region[] getAllCity() {
		return allCity;
	}

	public void setAllCity(Region[] allCity) {
		this.allCity = allCity;
	}

	public String[] getHotCity() {
		return hotCity;
	}

	public void setHotCity(String[] hotCity) {
		this.hotCity = hotCity;
	}
}
