/*
 * Keeps the alpha and name views of a city row for reuse.
 */
package cn.com.welnetro.driver.adapter;

import android.widget.TextView;

final class CityListViewHolder {
	public TextView alpha;
	public TextView name;
}
