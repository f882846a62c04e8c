/*
 * Wheel adapter over a fixed array. getItemsCount is the array length. getItemText returns the
 * item itself when it is a CharSequence, its toString otherwise, and null for any index outside 0
 * to length minus one.
 */
package cn.com.welnetro.driver.ordersetting;

import android.content.Context;

import cn.com.welnetro.driver.adapter.AbstractWheelTextAdapter;

public class ArrayWheelAdapter_addr<T> extends AbstractWheelTextAdapter {
	
    private T items[];

    /**
     * Constructor
     * @param items the items
     */
    public ArrayWheelAdapter_addr(Context context, T items[]) {
    	super(context);
        this.items = items;
    }

    @Override
	public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
	public int getItemsCount() {
        return items.length;
    }
}
