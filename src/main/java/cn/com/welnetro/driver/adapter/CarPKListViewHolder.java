/*
 * Keeps a car row's three views so that recycled rows skip id lookups.
 */
package cn.com.welnetro.driver.adapter;

import android.widget.Button;
import android.widget.TextView;

final class CarPKListViewHolder {
	public TextView carType;
	public TextView carNumber;
	public Button mPK;
}
