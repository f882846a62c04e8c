/*
 * Groups one list row's name TextView and ImageView.
 */
package cn.com.welnetro.driver.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FilterListViewHolder {
			public TextView name;
			public ImageView img;
		}
