/*
 * Three-step contract that DBExeTask runs: query in the background, convert the cursor, then
 * finish.
 */
package cn.com.welnetro.driver.db;

import android.database.Cursor;

public interface DBExeDaoInterface {

	Cursor query(DaoBase daoBase);

	Object cursor2Result(DaoBase daoBase, Cursor cursor, boolean isOnRefresh);

	void finish(Object result, boolean isOnRefresh);

}
