package cn.com.welnetro.driver.activity;

import android.app.Activity;

import cn.com.welnetro.driver.model.CityModel;
import cn.com.welnetro.driver.model.DistrictModel;
import cn.com.welnetro.driver.model.ProvinceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import widget.wheelview.address.AdressHelper;

/**
 * Base of the province/city/district wheel screens. The regions come from the region JSON cached
 * in db/DaoTableAllRegion (getAllRegionList), read through AdressHelper.
 */
public class SelectAddressBaseActivity extends Activity {

	/** 省份名称 */
	protected String[] mProvinceDatas;
	/** 省份列表 */
	protected List<ProvinceModel> provinceModelList = new ArrayList<ProvinceModel>();
	/** 省份名称 -> 城市 */
	protected Map<String, List<CityModel>> citysDatasMap = new HashMap<String, List<CityModel>>();
	/** 城市名称 -> 区县 */
	protected Map<String, List<DistrictModel>> districtDatasMap = new HashMap<String, List<DistrictModel>>();

	protected String mCurrentProviceName;
	protected String mCurrentProviceId;
	protected String mCurrentCityName;
	protected String mCurrentCityId;

	/**
	 * Fills the fields from the cached region JSON. Returns "Y" when at least one province was
	 * read, otherwise "". A city without districts gets an empty district list.
	 */
	protected String initProvinceDatasFromJson() {
		AdressHelper.init(this);
		if (AdressHelper.mProvinceDatas == null || AdressHelper.provinceModelList.isEmpty()) {
			return "";
		}
		mProvinceDatas = AdressHelper.mProvinceDatas;
		provinceModelList = new ArrayList<ProvinceModel>(AdressHelper.provinceModelList);
		citysDatasMap = new HashMap<String, List<CityModel>>(AdressHelper.citysDatasMap);
		districtDatasMap = new HashMap<String, List<DistrictModel>>(AdressHelper.districtDatasMap);
		for (List<CityModel> cityList : citysDatasMap.values()) {
			for (CityModel city : cityList) {
				if (!districtDatasMap.containsKey(city.getName())) {
					districtDatasMap.put(city.getName(), new ArrayList<DistrictModel>());
				}
			}
		}
		return "Y";
	}
}
