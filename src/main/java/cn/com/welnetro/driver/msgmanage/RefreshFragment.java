/*
 * Message-type codes 0 to 2, plus a hook for reloading data.
 */
package cn.com.welnetro.driver.msgmanage;

public interface RefreshFragment {
	int FRAGMETN_TYPE_SYSTEM_MSG = 0;
	int FRAGMETN_TYPE_ORDER_MSG = 1;
	int FRAGMETN_TYPE_TRANSPORT_MSG = 2;
	
	/** 刷新数据 */
	void refreshData();
}
