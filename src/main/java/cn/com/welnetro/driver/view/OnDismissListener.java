package cn.com.welnetro.driver.view;

/**
 * Dismissing listener interface.
 */
public interface OnDismissListener {
	/**
	 * Fired when a picker is dismissed.
	 * 
	 * @param picker
	 *            The picker that was dismissed.
	 */
	public void onDismiss(Object picker);
}
