/*
 * Declares what a wheel picker's adapter supplies: the item count, a view per index that may reuse
 * convertView, an empty item view, and registration of observers that are told when the data
 * changes.
 */
package cn.com.welnetro.driver.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    // 获取元素数
    public int getItemsCount();
    
    // 获取数据项目
    public View getItem(int index, View convertView, ViewGroup parent);

    // 注册数据变更的观察者
    public void registerDataSetObserver(DataSetObserver observer); 
    
    public void unregisterDataSetObserver(DataSetObserver observer);
    
    // 获取空项
	public View getEmptyItem(View convertView, ViewGroup parent);
}
