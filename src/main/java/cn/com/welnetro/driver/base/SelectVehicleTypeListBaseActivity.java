/*
 * Groups vehicle type records by their classify value. initDatas fills three fields from a given
 * list: classifyDatas with the distinct classify values, classifyDatasStr with a display label for
 * each, and classifyDatasMap from each value to its records, then returns "Y". initDatas2 runs the
 * same grouping on four fixed records held in local variables and prints the groups, leaving the
 * fields untouched.
 */
package cn.com.welnetro.driver.base;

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

public class SelectVehicleTypeListBaseActivity extends Activity
{

	protected String mVehicleClassify;
	protected String mTypeId;
	protected String mTypeName;
	protected String[] classifyDatas;
	protected String[] classifyDatasStr;
	protected List<ProvinceModel> provinceModelList = new ArrayList<ProvinceModel>();// 品牌列表
	/**
	 * Never cleared between calls, so keys from an earlier initDatas call stay unless the same key
	 * is written again.
	 */
	protected Map<String, List<ResultVehicleType>> classifyDatasMap = new HashMap<String, List<ResultVehicleType>>();

	protected String initDatas(
			final ArrayList<ResultVehicleType> resultVehicleTypeItems)
	{
		// Keeps its initial value unless every step succeeds; any Throwable is printed and that
		// initial status is returned instead of "Y".
		String mInitStatus = "";
		try
		{
			// With a null or empty list, classifyDatas keeps whatever it held before this call.
			if (resultVehicleTypeItems != null && !resultVehicleTypeItems.isEmpty())
			{
				int len = resultVehicleTypeItems.size();
				classifyDatas = new String[len];
				for (int i = 0; i < len; i++)
					classifyDatas[i] = resultVehicleTypeItems.get(i).getVehicleClassify();
			}
			// The HashSet removes duplicates, so classifyDatas ends up in hash order, not list
			// order. Example: classify values 0, 1, 1, 0 become two entries, 0 and 1.
			Set<String> datas = new HashSet<String>(
					Arrays.asList(classifyDatas));
			classifyDatas = new String[datas.size()];
			datas.toArray(classifyDatas);

			classifyDatasStr = new String[classifyDatas.length];
			for (int i = 0; i < classifyDatas.length; i++)
			{
				// Labels "0" and "1" ignoring case and shows other values unchanged; entries that
				// fail MethodUtil.isStringNotNull stay null in classifyDatasStr.
				if (MethodUtil.isStringNotNull(classifyDatas[i]))
				{
					if (classifyDatas[i].equalsIgnoreCase("0"))
						classifyDatasStr[i] = "普通";
					else if (classifyDatas[i].equalsIgnoreCase("1"))
						classifyDatasStr[i] = "集装箱";
					else
						classifyDatasStr[i] = classifyDatas[i];
				}
			}
			
			
			List<ResultVehicleType> test = new ArrayList<ResultVehicleType>();
			int total = resultVehicleTypeItems.size();
			// Each distinct value scans the whole input. With 0, 1, 1, 0 the map gets 0 mapped to
			// the first and fourth records and 1 mapped to the second and third.
			for (int i = 0; i < classifyDatas.length; i++)
			{
				List<ResultVehicleType> test1 = new ArrayList<ResultVehicleType>();
				for (int j = 0; j < total; j++)
				{
					if (resultVehicleTypeItems.get(j).getVehicleClassify()
							.equalsIgnoreCase(classifyDatas[i]))
						test1.add(resultVehicleTypeItems.get(j));
				}
				classifyDatasMap.put(classifyDatas[i], test1);
			}
			mInitStatus = "Y";
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		return mInitStatus;
	}

	protected String initDatas2()
	{
		System.out.println("*************");
		  String mInitStatus = "";
		  
		  // This local map shadows the field, so this method leaves classifyDatasMap unchanged.
		  Map<String, List<ResultVehicleType>> classifyDatasMap = new HashMap<String, List<ResultVehicleType>>();
		  
		  try
		         {
		   String[] classifyDatas = null;
		   
		   List<ResultVehicleType> resultVehicleTypeItems = new ArrayList<ResultVehicleType>();
		   ResultVehicleType bigTruck = new ResultVehicleType();
		   bigTruck.setVehicleTypeId("001");
		   bigTruck.setVehicleClassify("0");
		   bigTruck.setVehicleType("大货车");
		   resultVehicleTypeItems.add(bigTruck);
		   ResultVehicleType smallTruck = new ResultVehicleType();
		   smallTruck.setVehicleTypeId("002");
		   smallTruck.setVehicleClassify("1");
		   smallTruck.setVehicleType("小货车");
		   resultVehicleTypeItems.add(smallTruck);
		   ResultVehicleType mediumTruck = new ResultVehicleType();
		   mediumTruck.setVehicleTypeId("003");
		   mediumTruck.setVehicleClassify("1");
		   mediumTruck.setVehicleType("中型车");
		   resultVehicleTypeItems.add(mediumTruck);
		   ResultVehicleType largeMediumTruck = new ResultVehicleType();
		   largeMediumTruck.setVehicleTypeId("004");
		   largeMediumTruck.setVehicleClassify("0");
		   largeMediumTruck.setVehicleType("中大型车");
		   // The four records split into classify 0 (ids 001 and 004) and classify 1 (ids 002 and
		   // 003).
		   resultVehicleTypeItems.add(largeMediumTruck);
		   
		   
		   if (resultVehicleTypeItems != null && !resultVehicleTypeItems.isEmpty())
		    {
		     int len = resultVehicleTypeItems.size();
		     classifyDatas = new String[len];
		     for (int i = 0; i < len; i++)
		      classifyDatas[i] = resultVehicleTypeItems.get(i).getVehicleClassify();
		    }
		    Set<String> datas = new HashSet<String>(
		      Arrays.asList(classifyDatas));
		    classifyDatas = new String[datas.size()];
		    datas.toArray(classifyDatas);
		    
		    List<ResultVehicleType> test = new ArrayList<ResultVehicleType>();
		    int total = resultVehicleTypeItems.size();
		    for (int i = 0; i < classifyDatas.length; i++)
		    {
		     List<ResultVehicleType> test1 = new ArrayList<ResultVehicleType>();
		     for (int j = 0; j < total; j++)
		     {
		      if (resultVehicleTypeItems.get(j).getVehicleClassify()
		        .equalsIgnoreCase(classifyDatas[i]))
		       test1.add(resultVehicleTypeItems.get(j));
		     }
		     classifyDatasMap.put(classifyDatas[i], test1);
		    }
		    
		    // Prints the map size, then each distinct value with the vehicle type names grouped
		    // under it, in hash order.
		    System.out.println("classifyDatasMap.size()="+classifyDatasMap.size());
		    
		    for(int i=0; i<classifyDatas.length; i++){
		     System.out.println("第"+i+"个分类名称："+classifyDatas[i]);
		     System.out.println("第"+i+"个分类名称所包含信息");
		     for(int j=0; j<classifyDatasMap.get(classifyDatas[i]).size(); j++){
		      System.out.println("类型:"+classifyDatasMap.get(classifyDatas[i]).get(j).getVehicleType());
		     }
		    }
		    
		    // Lists the types under key "0", which with the records above are those of ids 001 and
		    // 004.
		    for(int i=0; i<classifyDatasMap.get("0").size(); i++){
		     System.out.println("--a-:"+classifyDatasMap.get("0").get(i).getVehicleType());
		    }
		    // Returns "Y" only when all the printing finishes without a Throwable.
		    return "Y";
		   }
		   catch (Throwable e)
		   {
		    e.printStackTrace();
		   }
		   return mInitStatus;
	 }

}
