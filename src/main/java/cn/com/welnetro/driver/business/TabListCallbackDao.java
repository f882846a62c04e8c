/*
 * Receives a list reply and then completion, each tagged with the task's refresh flag.
 */
package cn.com.welnetro.driver.business;

public interface TabListCallbackDao {

	public void callback(Object result, boolean isOnRefresh);

	public void finish(boolean isOnRefresh);

}
