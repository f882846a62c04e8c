/*
 * Keeps the name view of a hot city grid cell for reuse.
 */
package cn.com.welnetro.driver.adapter;

import android.widget.TextView;

final class CityHotGridViewHolder {
	public TextView name;
}
