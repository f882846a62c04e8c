/*
 * Builds bottom-anchored picker dialogs from wheel views: a single wheel over a given string
 * array, and a linked province and city pair fed by AdressHelper's static data. One dialog at a
 * time is tracked in a static field. Each show method wires its cancel and confirm buttons, then
 * calls dialogSetting last to create and show the window. Confirm dismisses the dialog before
 * writing the chosen text into the caller's TextView and, for the area picker, into
 * AddOftenRoadActivity.userOftenLine.
 */
package widget.wheelview.address;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.activity.AddOftenRoadActivity;
import cn.com.welnetro.driver.model.CityModel;
import cn.com.welnetro.driver.model.DistrictModel;

import java.util.List;

import widget.wheelview.OnWheelScrollListener;
import widget.wheelview.WheelView;
import widget.wheelview.adapters.ArrayWheelAdapter;

public class ChoiceDialogHelper {

	/**
	 * Shared by every show method; dialogSetting replaces it without dismissing an earlier dialog,
	 * and dismissDialog sets it to null so a second call does nothing.
	 */
	private static Dialog dialog;
	
	public ChoiceDialogHelper() {
	}
	
	public static void dismissDialog(){
		if (dialog!=null) {
			dialog.dismiss();
			dialog=null;
		}
	}
	
	private static void dialogSetting(Context context,View view) {
		dialog=new Dialog(context);
		dialog.setCanceledOnTouchOutside(true);
		// Window features must be requested before setContentView, which is why this call comes
		// first.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams localLayoutParams = window.getAttributes();
		localLayoutParams.gravity = Gravity.BOTTOM;
		localLayoutParams.width = LayoutParams.MATCH_PARENT;
		localLayoutParams.height =LayoutParams.WRAP_CONTENT;
		window.setWindowAnimations(R.style.animation_dialog_style);
		// A no-argument ColorDrawable has color 0, fully transparent, so only the inflated layout
		// is drawn.
		window.setBackgroundDrawable(new ColorDrawable());
		window.setAttributes(localLayoutParams);
		dialog.show();
	}
	
	/**
	 * 显示一级的弹弹框(如,是,否||男，女)
	 * @param context
	 * @param items 选项
	 * @param title 标题
	 * @param showTextView 显示选中项的控件
	 */
	public static void showSingleWheelview(Context context,final String[] items,String title,final TextView showTextView){
		View view=LayoutInflater.from(context).inflate(R.layout.dialog_wheelview_single, null);
		
		TextView txt_cancel=(TextView) view.findViewById(R.id.txt_cancel);
		TextView txt_confirm=(TextView) view.findViewById(R.id.txt_confirm);
		TextView txt_title=(TextView) view.findViewById(R.id.txt_title);
		txt_title.setText(title);
		final WheelView wheelview=(WheelView) view.findViewById(R.id.wheelviwe);
		wheelview.setViewAdapter(new ArrayWheelAdapter<String>(context, items));
		wheelview.setVisibility(3);
		txt_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
		
		txt_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
				// The wheel index maps straight into items because the adapter was built from the
				// same array.
				String select = items[wheelview.getCurrentItem()];
				showTextView.setText(select);
			}
		});
		dialogSetting(context, view);
	}
	
	/**
	 * 显示地区控件
	 * @param context
	 * @param start 是否为起点
	 * @param textView
	 */
	public static void showSelectArea(final Context context,final boolean start,final TextView textView){
		// Nothing is shown until AdressHelper has loaded at least one province.
		if (AdressHelper.mProvinceDatas == null || AdressHelper.mProvinceDatas.length == 0) {
			return;
		}
		View view=LayoutInflater.from(context).inflate(R.layout.dialog_pca, null);
		TextView txt_cancel=(TextView) view.findViewById(R.id.txt_cancel);
		TextView txt_confirm=(TextView) view.findViewById(R.id.txt_confirm);
		
		final WheelView wheelviwe_province=(WheelView) view.findViewById(R.id.wheelviwe_province);
		final WheelView wheelviwe_city=(WheelView) view.findViewById(R.id.wheelviwe_city);
		
		wheelviwe_province.setViewAdapter(new ArrayWheelAdapter<String>(context, AdressHelper.mProvinceDatas));
		
		wheelviwe_province.setVisibility(3);
		wheelviwe_city.setVisibility(3);
		
		// Fills the city wheel for the province wheel's current item before any scrolling happens.
		updateCities(context, wheelviwe_province,wheelviwe_city,null);
		
		/**取消操作**/
		txt_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
		
		/**选中省**/
		wheelviwe_province.addScrollingListener(new OnWheelScrollListener() {
			
			@Override
			public void onScrollingStarted(WheelView wheel) {
				
			}
			
			// Rebuilding only when scrolling ends makes the city wheel follow the final province
			// rather than each one passed.
			@Override
			public void onScrollingFinished(WheelView wheel) {
				/**滑动省之后更新市**/
				updateCities(context, wheelviwe_province, wheelviwe_city, null);
			}
		});
		
		wheelviwe_city.addScrollingListener(new OnWheelScrollListener() {
			
			@Override
			public void onScrollingStarted(WheelView wheel) {
				/**滑动开始**/
			}
			
			@Override
			public void onScrollingFinished(WheelView wheel) {
				int pCurrent=wheelviwe_province.getCurrentItem();
				final String cProvince = AdressHelper.mProvinceDatas[pCurrent];
				
			}
		});
		
		/**确定按钮**/
		txt_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
				//这里的索引均为遍历时获取的索引
				int pIndex=wheelviwe_province.getCurrentItem();
				int cIndex=wheelviwe_city.getCurrentItem();
				
				// pIndex works in both mProvinceDatas and provinceModelList because init filled
				// them in the same loop. cIndex stays within range because updateCities reset the
				// city wheel to 0 for this province's list.
				final String cProvince = AdressHelper.mProvinceDatas[pIndex];
				final String cProvinceId=AdressHelper.provinceModelList.get(pIndex).getRegionId();
				final String cCity = AdressHelper.citysDatasMap.get(cProvince).get(cIndex).getName();
				final String cCityId=AdressHelper.citysDatasMap.get(cProvince).get(cIndex).getRegionId();
				
				// Joined with U+3001, the ideographic comma, so province A and city B show as A、B.
				textView.setText(cProvince + "\u3001" + cCity);
				// start picks the start fields or the finish fields of
				// AddOftenRoadActivity.userOftenLine.
				if (start) {
					AddOftenRoadActivity.userOftenLine.setStartProvinceId(cProvinceId);
					AddOftenRoadActivity.userOftenLine.setStartProvince(cProvince);
					AddOftenRoadActivity.userOftenLine.setStartCityId(cCityId);
					AddOftenRoadActivity.userOftenLine.setStartCity(cCity);
				}else{
					AddOftenRoadActivity.userOftenLine.setFinishProvinceId(cProvinceId);
					AddOftenRoadActivity.userOftenLine.setFinishProvince(cProvince);
					AddOftenRoadActivity.userOftenLine.setFinishCityId(cCityId);
					AddOftenRoadActivity.userOftenLine.setFinishCity(cCity);
				}
			}
		});
		dialogSetting(context, view);
	}
	
	
	/**
	 * wheelviwe_province选项改变后调用
	 * @param wheelviwe_city
	 */
	public static void updateCities(Context context,final WheelView wheelviwe_province,final WheelView wheelviwe_city, WheelView wheelviwe_area) {
		int pCurrent = wheelviwe_province.getCurrentItem();
		String mCurrentProviceName = AdressHelper.mProvinceDatas[pCurrent];
		// After a successful init, every name in mProvinceDatas has an entry here, because init
		// puts each province's list under its name.
		List<CityModel> cityModelList=AdressHelper.citysDatasMap.get(mCurrentProviceName);
		String[] citys=listToString(cityModelList);
		wheelviwe_city.setViewAdapter(new ArrayWheelAdapter<String>(context, citys));
		// Reset to the first city so an old index cannot run past a shorter list.
		wheelviwe_city.setCurrentItem(0);
	}
	
	/**
	 * wheelviwe_city选项改变后调用
	 * @param wheelviwe_city
	 * @param mCurrentProviceName 
	 */
	public static void updateAreas(Context context,final WheelView wheelviwe_city,WheelView wheelviwe_area, String mCurrentProviceName) {
		// Same pattern one level down: the city wheel index into the province's city list gives
		// the city name, whose district list feeds the area wheel.
		int pCurrent = wheelviwe_city.getCurrentItem();
		String mCurrentCityName = AdressHelper.citysDatasMap.get(mCurrentProviceName).get(pCurrent).getName();
		List<DistrictModel> districtlList=AdressHelper.districtDatasMap.get(mCurrentCityName);
		String[] areaModel=listToString(districtlList);
		wheelviwe_area.setViewAdapter(new ArrayWheelAdapter<String>(context, areaModel));
		wheelviwe_area.setCurrentItem(0);
	}
	
	/**
	 * 把List<CityModel>或List<DistrictModel>转换成名称数组
	 * @param lists
	 * @return
	 */
	private static String[] listToString(List lists){
		// Elements that are neither CityModel nor DistrictModel leave null slots. For example, two
		// CityModels named X and Y give {X, Y}, and an empty list gives an empty array.
		String[] strs=new String[lists.size()];
		for (int i = 0; i < strs.length; i++) {
			Object obj=lists.get(i);
			if (obj instanceof CityModel) {
				strs[i]=((CityModel)lists.get(i)).getName();
			}else if (obj instanceof DistrictModel) {
				strs[i]=((DistrictModel)lists.get(i)).getName();
			}
		}
		return strs;
	}
}
