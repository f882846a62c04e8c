/*
 * Runs one database read as an AsyncTask. The background step fetches a cursor from the callback
 * object, and the UI-thread steps convert it, close the DAO and report the result. Each path nulls
 * its references after use, so finish runs once per path, on success or cancellation.
 */
package cn.com.welnetro.driver.db;

import android.database.Cursor;
import android.os.AsyncTask;

public class DBExeTask extends AsyncTask<Object, Object, Cursor> {
	
	private Object mResult;
	private DBExeDaoImpl mDBQueryDaoImpl;
	private DaoBase mDaoBase;
	
	private boolean isOnRefresh;
	public boolean isOnRefresh() {
		return isOnRefresh;
	}
	
	public DBExeTask(boolean isOnRefresh, DaoBase daoBase, DBExeDaoImpl dbQueryDaoImpl) {
		this.isOnRefresh = isOnRefresh;
		this.mDaoBase = daoBase;
		this.mDBQueryDaoImpl = dbQueryDaoImpl;
	}
	
	@Override
	protected Cursor doInBackground(Object... params) {
		Cursor cursor = null;
		if (!this.isCancelled() && mDBQueryDaoImpl != null) {
			cursor = mDBQueryDaoImpl.query(mDaoBase);
		}
		return cursor;
	}

	@Override
	protected void onPostExecute(Cursor cursor) {
		// The finally block closes the DAO and calls finish even when conversion throws; in that
		// case mResult stays null.
		try {
			if (mDBQueryDaoImpl != null) {
				mResult = mDBQueryDaoImpl.cursor2Result(mDaoBase, cursor, isOnRefresh);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mDaoBase != null) {
				mDaoBase.closeDao();
				mDaoBase = null;
			}
			if (mDBQueryDaoImpl != null) {
				mDBQueryDaoImpl.finish(mResult, isOnRefresh);
				mDBQueryDaoImpl = null;
			}
		}
	}
	
	@Override
	protected void onCancelled(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
		// AsyncTask's default onCancelled(Cursor) calls onCancelled(), which closes the DAO and
		// reports mResult, normally still null.
		super.onCancelled(cursor);
	}
	
	@Override
	protected void onCancelled() {
		if (mDaoBase != null) {
			mDaoBase.closeDao();
			mDaoBase = null;
		}
		if (mDBQueryDaoImpl != null) {
			mDBQueryDaoImpl.finish(mResult, isOnRefresh);
			mDBQueryDaoImpl = null;
		}
	}
}
