package cn.com.welnetro.driver.adapter;

import android.content.Context;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class ArrayWheelAdapter_addr<T> extends AbstractWheelTextAdapter {
	
	// items
	private T items[];
    
    /**
     * Constructor
     * @param context the current context
     * @param items the items
     */
    public ArrayWheelAdapter_addr(Context context, T[] items) {
    	super(context);
    	
        this.items = items;
    }
    
    @Override
    public CharSequence getItemText(int index) {
        // An out-of-range index gives null rather than throwing. A null element would throw at
        // toString.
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
        // items must not be null.
        return items.length;
    }
}
