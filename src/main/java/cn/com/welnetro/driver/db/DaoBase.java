/*
 * Base for per-user table access. Each instance opens its own Database, subclasses name the table
 * and map cursors to entities, and the insert helpers stamp each inserted row with the owning user
 * id. closeDao releases the connection and is what DBExeTask calls once a query completes.
 */
package cn.com.welnetro.driver.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zalvilio.cdcutils.method.LogMgr;

import java.util.List;

public abstract class DaoBase {
    
    private static final String TAG = DaoBase.class.getSimpleName() + " --> ";
    /**
     * Static switch for SQL logging; while false, the rawQuery and execSQL helpers log nothing.
     */
    private static boolean LOGON = false;
    
    protected String mUserId;
    protected Database mDatabase;
    
    public DaoBase(Context context, String userId) {
        mDatabase = new Database(context);
        mUserId = userId;
    }
    
    protected abstract String getTableName();
    public abstract <T> Object cursor2Entity(Cursor cursor);
    public abstract <T> List<?> cursor2List(Cursor cursor, boolean isReserve);
    
    public void closeDao() {
        if (mDatabase != null)
            mDatabase.close();
    }
    
    /**
     * Overwrites any _common_userId already in values, so the row is tied to mUserId. _common_id
     * is the null-column hack used when values would otherwise be empty. Returns -1 on failure,
     * whereas insertOrThrow raises an SQLException instead.
     */
    protected long insert(ContentValues values) {
    	values.put("_common_userId", mUserId);
        return mDatabase.getSqliteDatabase().insert(getTableName(), "_common_id", values);
    }
    protected long insertOrThrow(ContentValues values) {
    	values.put("_common_userId", mUserId);
        return mDatabase.getSqliteDatabase().insertOrThrow(getTableName(),
        		"_common_id", values);
    }
    protected long insertWithOnConflict(ContentValues initialValues, int conflictAlgorithm) {
    	initialValues.put("_common_userId", mUserId);
        return mDatabase.getSqliteDatabase().insertWithOnConflict(getTableName(),
        		"_common_id", initialValues, conflictAlgorithm);
    }

    protected Cursor rawQuery(String sql) {
    	if (LOGON) LogMgr.showLog(TAG + sql);
    	return mDatabase.getSqliteDatabase().rawQuery(sql, null);
    }

    protected Cursor rawQuery(String sql, String[] selectionArgs) {
    	if (LOGON) LogMgr.showLog(TAG + sql);
    	return mDatabase.getSqliteDatabase().rawQuery(sql, selectionArgs);
    }
    
    /**
     * Unlike the insert helpers, update neither adds the user id nor uses getTableName, so the
     * caller must supply the table and any user filter.
     */
    protected void update(String table, ContentValues values, String whereClause, String[] whereArgs) {
    	mDatabase.getSqliteDatabase().update(table, values, whereClause, whereArgs);
    }

    protected void execSQL(String sql) {
    	if (LOGON) LogMgr.showLog(TAG + sql);
    	mDatabase.getSqliteDatabase().execSQL(sql);
    }

    protected void execSQL(String sql, Object[] bindArgs) {
    	if (LOGON) LogMgr.showLog(TAG + sql);
    	mDatabase.getSqliteDatabase().execSQL(sql, bindArgs);
    }
}
