/*
 * A city entry for the city picker: its name and the pinyin spelling of that name, both plain
 * strings with no conversion done here.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

/**
 * 城市选择列表中的一个城市
 */
public class Region implements Serializable {

	private static final long serialVersionUID = 1L;

	// 城市名称
	private String regionName;
	// 城市名称拼音
	private String pinYinSpell;

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getPinYinSpell() {
		return pinYinSpell;
	}

	public void setPinYinSpell(String pinYinSpell) {
		this.pinYinSpell = pinYinSpell;
	}
}
