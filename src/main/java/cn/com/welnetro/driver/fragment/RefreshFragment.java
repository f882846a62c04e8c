/*
 * Lets a caller ask a fragment to reload its data, and names three message types.
 */
package cn.com.welnetro.driver.fragment;

public interface RefreshFragment {
	public final static int FRAGMETN_TYPE_SYSTEM_MSG = 0;
	public final static int FRAGMETN_TYPE_ORDER_MSG = 1;
	public final static int FRAGMETN_TYPE_TRANSPORT_MSG = 2;

	public void refreshData();
}
