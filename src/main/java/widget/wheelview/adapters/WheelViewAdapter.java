package widget.wheelview.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
	/**
	 *
	 * 获取条目的个数
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * 获取条目View
	 *
	 * @param index        the item index
	 * @return the wheel item View
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * 获取一个空的条目View
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 注册一个对象监听适配器数据的改变
	 * @param observer the object that wants to be notified of the changes in data
	 */
	public void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * Unregister an observer from the adapter.<br>
	 * You must call this method elsewhere you won't need to be notified of changes.
	 * 从适配器中取消注册某个对象
	 * @param observer the object to unregister
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
