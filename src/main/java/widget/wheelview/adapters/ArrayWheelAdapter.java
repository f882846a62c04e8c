package widget.wheelview.adapters;

import android.content.Context;

import cn.com.welnetro.driver.adapter.AbstractWheelTextAdapter;

/**
 * Wheel adapter over an array; each item shows its element's text.
 *
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < items.length) {
			return String.valueOf(items[index]);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}
}
