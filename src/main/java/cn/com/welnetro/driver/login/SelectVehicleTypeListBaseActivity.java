/*
 * Groups a flat list of vehicle types by classification, so a picker can show the classifications
 * and, for each one, its types. initDatas fills three structures that subclasses read.
 * classifyDatas holds each distinct classification code, classifyDatasStr holds the label for the
 * code at the same index, and classifyDatasMap maps each code to its types in input order. The
 * chosen classification, type id and type name are protected fields that subclasses set.
 * initDatas2 runs the same grouping on four built-in items using local variables, and prints the
 * groups.
 */
package cn.com.welnetro.driver.login;

import android.app.Activity;

import cn.com.welnetro.driver.model.ProvinceModel;
import cn.com.welnetro.driver.model.ResultVehicleType;
import cn.com.welnetro.driver.util.MethodUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 功能：选择车辆类型
 *
 */
public class SelectVehicleTypeListBaseActivity extends Activity {

	/**
	 * The current selection; these fields are written by subclasses, not by this class.
	 */
	protected String mVehicleClassify;
	protected String mTypeId;
	protected String mTypeName;

	/**
	 * 建立省份的地址据
	 */
	protected List<ProvinceModel> provinceModelList = new ArrayList<ProvinceModel>();


	/**
	 * 所有类型数据
	 */
	protected Map<String, List<ResultVehicleType>> classifyDatasMap = new HashMap<String, List<ResultVehicleType>>();
	/**
	 * 所有车型分类
	 */
	protected String[] classifyDatas;
	/**
	 * 所有车型分类 名称
	 */
	protected String[] classifyDatasStr;

	/**
	 * Returns "Y" when grouping completes. If any Throwable is thrown along the way, it prints the
	 * stack trace and returns an empty string. Example: classifications "0","1","1","0" give two
	 * codes, labels for "0" and "1", and map entries "0" to items 0 and 3 and "1" to items 1 and
	 * 2.
	 */
	protected String initDatas(ArrayList<ResultVehicleType> items) {
		String isDataOk = "";
		try {
			if (items != null && !items.isEmpty()) {
				int vehicleClassifySize = items.size();
				classifyDatas = new String[vehicleClassifySize];
				for (int i = 0; i < vehicleClassifySize; i++) {
					classifyDatas[i] = items.get(i).getVehicleClassify();
				}
			}
			// Duplicates are removed through a HashSet, so the codes follow the set's iteration
			// order, not input order, and the wheel positions follow that order.
			Set<String> set = new HashSet<String>(Arrays.asList(classifyDatas));
			classifyDatas = new String[set.size()];
			set.toArray(classifyDatas);


			classifyDatasStr = new String[classifyDatas.length];
			for (int i = 0; i < classifyDatas.length; i++) {
				// Codes "0" and "1" (any case) get fixed labels and other codes are shown as they
				// are; a code failing the non-null check leaves its label slot null.
				if (MethodUtil.isStringNotNull(classifyDatas[i])) {
					if (classifyDatas[i].equalsIgnoreCase("0")) {
						classifyDatasStr[i] = "普通";
					} else if (classifyDatas[i].equalsIgnoreCase("1")) {
						classifyDatasStr[i] = "集装箱";
					} else {
						classifyDatasStr[i] = classifyDatas[i];
					}
				}
			}

			List<ResultVehicleType> test = new ArrayList<ResultVehicleType>();
			int vehicleTypeSize = items.size();
			for (int j = 0; j < classifyDatas.length; j++) {
				List<ResultVehicleType> test1 = new ArrayList<ResultVehicleType>();
				for (int k = 0; k < vehicleTypeSize; k++) {
					// Matching ignores case while the set above does not, so codes differing only
					// in case each collect the same items. An item with a null classification
					// throws here, and the method returns an empty string.
					if (items.get(k).getVehicleClassify().equalsIgnoreCase(classifyDatas[j])) {
						test1.add(items.get(k));
					}

				}
				// The map is not cleared between calls: each code from this call replaces its
				// entry, and codes from earlier calls remain.
				classifyDatasMap.put(classifyDatas[j], test1);

			}

			isDataOk = "Y";
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return isDataOk;
	}

	/**
	 * Repeats the grouping of initDatas on four fixed items. Its local classifyDatas and
	 * classifyDatasMap shadow the fields, so the fields are left unchanged. It prints each group
	 * and the types under code "0", and returns "Y", or an empty string if something is thrown.
	 */
	protected String initDatas2() {
		System.out.println("*************");
		String isDataOk = "";
		Map<String, List<ResultVehicleType>> classifyDatasMap = new HashMap<String, List<ResultVehicleType>>();

		try {
			String[] classifyDatas = null;
			ArrayList<ResultVehicleType> items = new ArrayList<ResultVehicleType>();
			ResultVehicleType item = new ResultVehicleType();
			item.setVehicleTypeId("001");
			item.setVehicleClassify("0");
			item.setVehicleType("大货车");
			items.add(item);
			ResultVehicleType item1 = new ResultVehicleType();
			item1.setVehicleTypeId("002");
			item1.setVehicleClassify("1");
			item1.setVehicleType("小货车");
			items.add(item1);
			ResultVehicleType item2 = new ResultVehicleType();
			item2.setVehicleTypeId("003");
			item2.setVehicleClassify("1");
			item2.setVehicleType("中型车");
			items.add(item2);
			ResultVehicleType item3 = new ResultVehicleType();
			item3.setVehicleTypeId("004");
			item3.setVehicleClassify("0");
			item3.setVehicleType("中大型车");
			items.add(item3);


			if (items == null || items.isEmpty()) {
				return isDataOk;
			}

			int vehicleTypeIdSize = items.size();
			classifyDatas = new String[vehicleTypeIdSize];
			for (int i = 0; i < vehicleTypeIdSize; i++) {
				classifyDatas[i] = items.get(i).getVehicleClassify();
			}

			Set<String> set = new HashSet<String>(Arrays.asList(classifyDatas));
			classifyDatas = new String[set.size()];
			set.toArray(classifyDatas);
			List<ResultVehicleType> test = new ArrayList<ResultVehicleType>();
			int vehicleClassifyIdSize = items.size();
			for (int j = 0; j < classifyDatas.length; j++) {
				List<ResultVehicleType> test1 = new ArrayList<ResultVehicleType>();
				for (int k = 0; k < vehicleClassifyIdSize; k++) {
					if (items.get(k).getVehicleClassify().equalsIgnoreCase(classifyDatas[j])) {
						test1.add(items.get(k));
					}
				}
				classifyDatasMap.put(classifyDatas[j], test1);
			}
			System.out.println("classifyDatasMap.size()=" + classifyDatasMap.size());

			for (int i = 0; i < classifyDatas.length; i++) {
				System.out.println("第" + i + "个分类名称：" + classifyDatas[i]);
				System.out.println("第" + i + "个分类名称所包含信息");
				for (int j = 0; j < classifyDatasMap.get(classifyDatas[i]).size(); j++) {
					System.out.println("类型:" + classifyDatasMap.get(classifyDatas[i]).get(j).getVehicleType());
				}
			}

			int count = classifyDatasMap.get("0").size();
			for (int i = 0; i < count; i++) {
				System.out.println("--a-:" + classifyDatasMap.get("0").get(i).getVehicleType());
			}
			isDataOk = "Y";
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return isDataOk;
	}

}
