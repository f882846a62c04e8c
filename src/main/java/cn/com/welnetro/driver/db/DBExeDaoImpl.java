/*
 * Default query callbacks: query yields no cursor, conversion yields null and finish does nothing,
 * so a task driven by this class delivers a null result.
 */
package cn.com.welnetro.driver.db;

import android.database.Cursor;

public class DBExeDaoImpl implements DBExeDaoInterface {

	@Override
	public Cursor query(DaoBase daoBase) {
		return null;
	}
	
	@Override
	public Object cursor2Result(DaoBase daoBase, Cursor cursor, boolean isOnRefresh) {
		return null;
	}
	
	@Override
	public void finish(Object result, boolean isOnRefresh) {
	}

}
