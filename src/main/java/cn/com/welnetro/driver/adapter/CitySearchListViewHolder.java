/*
 * Keeps the name view of a city search result row for reuse.
 */
package cn.com.welnetro.driver.adapter;

import android.widget.TextView;

final class CitySearchListViewHolder {
	public TextView name;
}
