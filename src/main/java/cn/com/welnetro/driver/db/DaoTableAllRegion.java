/*
 * Caches one region JSON string with its update time in table_allRegion under the fixed user key
 * default_user. insertAllRegion chooses between update and insert by calling allRegionExist, and
 * the two query methods read the stored values back. They return an empty string when nothing is
 * stored. Each method opens and closes its own cursor, while closeDao closes the shared Database.
 */
package cn.com.welnetro.driver.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.com.welnetro.driver.util.TimeUtil;

public class DaoTableAllRegion {
	
	
    private Context mContext;
    
    protected Database mDatabase;
    
    public DaoTableAllRegion(Context context) {
    	this.mContext = context;
        mDatabase = new Database(context);
    }
    
    public void closeDao() {
        if (mDatabase != null)
            mDatabase.close();
    }
    
    protected long insert(ContentValues values) {
        return mDatabase.getSqliteDatabase().insert(getTableName(), "_common_id", values);
    }
    
    public void insertAllRegion(String allregion){
    	String updateTime = TimeUtil.getStringDate();
    	// The update has no where clause, so every row of the table receives the new JSON and
    	// time.
    	if(allRegionExist()){
    		String sql = "update table_allRegion set _allregion = ?,_updateTime=?";
    		mDatabase.getSqliteDatabase().execSQL(sql, new Object[] {allregion, updateTime});
    	}else {
    	    ContentValues values= new ContentValues();
    	    values.put("_allregion", allregion);
    	    values.put("_updateTime", updateTime);
    	    values.put("_common_userId", "default_user");
    	    insert(values);
    	}
    }
    /**
     * Returns true only when the count is exactly 1. With no rows it returns false and
     * insertAllRegion inserts; with two or more rows it also returns false.
     */
    public boolean allRegionExist() {
    	String COL_COMMON_USERID = "default_user";
    	Cursor mCursor;
    	int count = 0;
		boolean exist = false;
		
		    mCursor = mDatabase.getSqliteDatabase().rawQuery("select count(_common_id) from table_allRegion where _common_userId = '" + COL_COMMON_USERID+ "'"      
		                , null);
		    
		    while (mCursor != null && mCursor.moveToNext()) {
		    	count = mCursor.getInt(0);
		    }
		    mCursor.close();
		    if(1==count){
		    	exist=true;
		    }
		
		return exist;
	}
    public String queryAllRegionUpdateTime(){
    	String COL_COMMON_USERID = "default_user";
    	String sql = "select _updateTime from table_allRegion where _common_userId = '" + COL_COMMON_USERID+ "'";
		Cursor mCursor = mDatabase.getSqliteDatabase().rawQuery(sql,null);
		String updatime="";
		// If several rows match, the loop keeps the value from the last row read.
		while (mCursor != null && mCursor.moveToNext()) {
			updatime = mCursor.getString(mCursor.getColumnIndex("_updateTime"));
		    }
		mCursor.close();
		return updatime;
    }
    
    public String queryAllRegionJson(){
    	String COL_COMMON_USERID = "default_user";
    	String sql = "select _allregion from table_allRegion where _common_userId = '" + COL_COMMON_USERID+ "'";
		Cursor mCursor = mDatabase.getSqliteDatabase().rawQuery(sql,null);
		String json="";
		while (mCursor != null && mCursor.moveToNext()) {
			json = mCursor.getString(mCursor.getColumnIndex("_allregion"));
		    }
		mCursor.close();
		return json;
    }
    
    protected String getTableName() {
        return "table_allRegion";
    }

}
