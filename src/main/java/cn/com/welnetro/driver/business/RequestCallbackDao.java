/*
 * Callback that RequestDao passes to each request task it starts.
 */
package cn.com.welnetro.driver.business;

public interface RequestCallbackDao {
	public void callback(Object responseData);

	public void finish();
	
	public void noResponse();

}
