/*
 * Supplies a wheel picker with its item count, which is the size of the car name list.
 */
package cn.com.welnetro.driver.adapter;

import cn.com.welnetro.driver.view.WheelAdapter;

import java.util.List;

public class CarTypeWheelAdapter implements WheelAdapter {
	public static final int DEFAULT_MAX_VALUE = 9;
	private static final int DEFAULT_MIN_VALUE = 0;
	private String carType;
	private List<?> carName;
	private int minValue;
	private int maxValue;

	public CarTypeWheelAdapter(String carType, List<?> carName) {
		this.carType = carType;
		this.carName = carName;
	}

	@Override
	public Object getItem(int index) {
		return 0;
	}

	@Override
	public int getItemsCount() {
		return carName.size();
	}

	@Override
	public int indexOf(Object o) {
		return Integer.valueOf(o.toString());
	}
}
