package cn.com.welnetro.driver.view;

/**
 * 
 * wheel view 适配器接口
 * 
 * @param <T>
 *            需要显示的数据类型
 * 
 */
public interface WheelAdapter<T> {
	/**
	 * The index here matches the position indexOf returns for the same item.
	 */
	T getItem(int index);

	int getItemsCount();

	/**
	 * 返回数据在数组中的索引下标
	 * 
	 * @param t
	 * @return
	 */
	int indexOf(T t);
}
