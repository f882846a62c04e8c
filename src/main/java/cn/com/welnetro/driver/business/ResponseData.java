/*
 * Copies the result, description and datas fields of a JSON reply into a ResultAllRegion; a
 * missing key gives 0 or an empty string.
 */
package cn.com.welnetro.driver.business;

import cn.com.welnetro.driver.model.ResultAllRegion;

import org.json.JSONObject;

public class ResponseData {

	public static ResultAllRegion getAllRegionListResult(JSONObject json) {
		ResultAllRegion resultAllRegion = new ResultAllRegion();
		resultAllRegion.setResult(json.optInt("result"));
		resultAllRegion.setDescription(json.optString("description"));
		resultAllRegion.setDatas(json.optString("datas"));
		return resultAllRegion;

	}

}
