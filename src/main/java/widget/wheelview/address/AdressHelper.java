/*
 * Loads a region tree stored as JSON in the local database into static lookups used by the address
 * wheels. These are a province list and a province name array in matching order, cities keyed by
 * province name, district lists keyed by city name, and district ids keyed by district name.
 * getInstance runs init once under a lock. Callers such as ChoiceDialogHelper then read the static
 * fields directly.
 */
package widget.wheelview.address;

import android.content.Context;

import cn.com.welnetro.driver.db.DaoTableAllRegion;
import cn.com.welnetro.driver.model.CityModel;
import cn.com.welnetro.driver.model.DistrictModel;
import cn.com.welnetro.driver.model.ProvinceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdressHelper {

	// 省级地址
	public static List<ProvinceModel> provinceModelList = new ArrayList<ProvinceModel>();
	// 市县辖区
	public static Map<String, List<CityModel>> citysDatasMap = new HashMap<String, List<CityModel>>();
	// 地区列表
	public static Map<String, List<DistrictModel>> districtDatasMap = new HashMap<String, List<DistrictModel>>();
	// 地区列表id
	public static Map<String, String> districtIdsMap = new HashMap<String, String>();
	public static String[] mProvinceDatas;
	
	/**
	 * volatile so other threads see the assignment made inside the lock in getInstance.
	 */
	private static volatile AdressHelper instance = null;

	private AdressHelper(){
	}

	/**
	 * The context is used only on the first call; later calls return the existing instance without
	 * reloading.
	 */
	public static AdressHelper getInstance(Context context){
		if(instance == null){
			synchronized(AdressHelper.class){
				if(instance == null){
					instance = new AdressHelper();
					init(context);
				}
			}
		}
		return instance;
	}

	public static void init(Context context) {
		try {
			DaoTableAllRegion daoTableAllRegion=new DaoTableAllRegion(context);
			// Expected shape: a root "datas" array of provinces, each with its own "datas" array
			// of cities, each city optionally with a "datas" array of districts. Every node
			// carries regionName, regionId and licenseBelong.
			String stringJson=daoTableAllRegion.queryAllRegionJson();
			daoTableAllRegion.closeDao();
			JSONObject json=new JSONObject(stringJson);
            JSONArray alldatas=json.optJSONArray("datas");
			
            List<ProvinceModel> provinceList=new ArrayList<ProvinceModel>();
            for (int i = 0; i < alldatas.length(); i++) {
            	JSONObject provinceObj=(JSONObject) alldatas.opt(i);
            	ProvinceModel provinceModel=new ProvinceModel();
            	provinceModel.setName(provinceObj.optString("regionName"));
            	provinceModel.setRegionId(provinceObj.optString("regionId"));
            	provinceModel.setLicenseBelong(provinceObj.optString("licenseBelong"));
            	JSONArray provincArray=provinceObj.optJSONArray("datas");
            	List<CityModel> cityList=new ArrayList<CityModel>();
            	// A province without a city array is never added to provinceList, so it is absent
            	// from every lookup.
            	if(provincArray!=null){
            		for (int j = 0; j < provincArray.length(); j++) {
    					JSONObject obj=(JSONObject) provincArray.opt(j);
    					CityModel cityModel=new CityModel();
    					cityModel.setRegionId(obj.optString("regionId"));
    					cityModel.setName(obj.optString("regionName"));
    					cityModel.setLicenseBelong(obj.optString("licenseBelong"));
    					cityList.add(cityModel);
    					JSONArray districtArray=obj.optJSONArray("datas");
    					// Cities without a district array get no setDistrictList call and are
    					// skipped when the district maps are filled.
    					if(districtArray!=null){
    						List<DistrictModel> districtList=new ArrayList<DistrictModel>();
    						for (int i2 = 0; i2 < districtArray.length(); i2++) {
    							JSONObject obj_districtArray=(JSONObject) districtArray.opt(i2);
    							DistrictModel districtModel=new DistrictModel();
    							districtModel.setName(obj_districtArray.optString("regionName"));
    							districtModel.setRegionId(obj_districtArray.optString("regionId"));
    							districtModel.setLicenseBelong(obj_districtArray.optString("licenseBelong"));
    							districtList.add(districtModel);
    						}
    						cityModel.setDistrictList(districtList);
    					}
    				}
            		provinceModel.setCityList(cityList);
            		provinceList.add(provinceModel);
            	}
            }
			
			if ((provinceList != null) && !provinceList.isEmpty()) {// 加载所有地区数据
				int provinceListSize = provinceList.size();
				mProvinceDatas = new String[provinceListSize];
				// Only the province list is cleared before refilling; the maps are updated by put,
				// replacing entries that share a name.
				provinceModelList.clear();
				for (int i = 0; i < provinceListSize; i++) {
					provinceModelList.add(provinceList.get(i));
					mProvinceDatas[i] = provinceList.get(i).getName();
					List<CityModel> cityList = provinceList.get(i).getCityList();
					int cityListSize = cityList.size();
					for (int j = 0; j < cityListSize; j++) {
						List<DistrictModel> districtList = cityList.get(j).getDistrictList();
						if (districtList == null) {
							continue;
						}
						// Keyed by name, so of two cities or districts with the same name only the
						// last one read remains.
						districtDatasMap.put(cityList.get(j).getName(), districtList);
						for (int k = 0; k < districtList.size(); k++) {
							districtIdsMap.put(districtList.get(k).getName(), districtList.get(k).getRegionId());
						}
					}
					citysDatasMap.put(provinceList.get(i).getName(), cityList);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			// On any failure the array is left non-null, so showSelectArea sees length 0 and
			// returns without a dialog.
			if (mProvinceDatas == null) {
				mProvinceDatas = new String[0];
			}
		}
	}

}
