/*
 * Starts a fresh DBExeTask on every query, since an AsyncTask can execute only once, and returns
 * it so the caller can cancel it.
 */
package cn.com.welnetro.driver.db;

public class DBExecuteDao {
	
	private DBExeDaoImpl mDBQueryDaoImpl;
	
	public DBExecuteDao(DBExeDaoImpl dbQueryDaoImpl) {
		mDBQueryDaoImpl = dbQueryDaoImpl;
	}
	
	/**
	 * 异步查询数据
	 * @param isOnRefresh
	 */
	public DBExeTask queryData(boolean isOnRefresh, DaoBase daoBase) {
		DBExeTask dbExeTask = new DBExeTask(isOnRefresh, daoBase, mDBQueryDaoImpl);
		dbExeTask.execute();
		return dbExeTask;
	}
}
