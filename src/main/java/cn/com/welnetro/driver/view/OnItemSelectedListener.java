package cn.com.welnetro.driver.view;

/**
 * Selected listener interface.
 */
public interface OnItemSelectedListener {
	/**
	 * Fired when an item is selected.
	 * 
	 * @param position
	 *            The position of the item which was selected.
	 */
	public void onItemSelected(final int position);
}
