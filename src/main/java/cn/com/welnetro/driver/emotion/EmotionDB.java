/*
 * Keeps a usage history of emoticons in a local SQLite table, one row per emoticon with its
 * resource id, file name, symbol, last-use timestamp and use count. The constructor opens a
 * writable database through the inner helper, which creates the table on first open and drops and
 * recreates it when the version changes. modifyEmotion is the update-or-insert path: it looks for
 * a row by file name, then either raises that row's count and timestamp or inserts a new row.
 * queryEmotionsOrderByTS reads back the most recent entries, and close releases both the database
 * and the helper.
 */
package cn.com.welnetro.driver.emotion;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.welnetro.driver.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情数据库，记录了表情的使用时间和使用次数
 */
public class EmotionDB {

	private DatabaseHelper databaseHelper = null;
	private SQLiteDatabase sqliteDatabase = null;
	private Context context = null;

	private static final String DB_NAME = "emotion.db";
	private static final int DB_VERSION = 1;
	private static final String TBNAME_EMOTION = "_table_emotion_history";

	private static final String COL_ID = "_id";
	/** 表情图片资源id */
	private static final String COL_EMOTION_ID = "_emotionID";
	private static final String COL_EMOTION_NAME = "_emotionName";
	private static final String COL_EMOTION_CHAR = "_emotionChar";
	private static final String COL_EMOTION_TS = "_emotionTS";
	private static final String COL_EMOTION_COUNT = "_emotionCount";

	/**
	 * Id, name and symbol are each unique, so a second insert for the same emoticon is rejected
	 * rather than duplicated. modifyEmotion checks for an existing row first, so a repeated use
	 * becomes an update.
	 */
	private final StringBuilder sqlCreateTable = new StringBuilder(
			"create table if not exists ")
			.append(TBNAME_EMOTION)
			.append("(")
			.append(COL_ID)
			.append(" integer primary key autoincrement, ")
			.append(COL_EMOTION_ID)
			.append(" integer unique, ")
			.append(COL_EMOTION_NAME)
			.append(" text unique, ")
			.append(COL_EMOTION_CHAR)
			.append(" text unique, ")
			.append(COL_EMOTION_TS)
			.append(" integer, ").append(COL_EMOTION_COUNT).append(" integer")
			.append(")");

	public EmotionDB(Context context) {
		this.context = context;
		databaseHelper = new DatabaseHelper(context);
		// Opening here runs onCreate or onUpgrade as needed, so every method below uses
		// sqliteDatabase directly until close is called.
		sqliteDatabase = databaseHelper.getWritableDatabase();
	}

	public void close() {
		try {
			if (sqliteDatabase != null)
				sqliteDatabase.close();
			if (databaseHelper != null)
				databaseHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 增
	 * 
	 */
	public void insertEmotion(EmotionEntity model) {
		ContentValues values = new ContentValues();
		values.put(COL_EMOTION_ID, model.getId());
		values.put(COL_EMOTION_NAME, model.getFilename());
		values.put(COL_EMOTION_CHAR, model.getDescription());
		// A new row records a first use: the current timestamp and a count of 1.
		values.put(COL_EMOTION_TS, TimeUtil.getTimestampMS(context));
		values.put(COL_EMOTION_COUNT, 1);
		sqliteDatabase.insert(TBNAME_EMOTION, COL_ID, values);
	}

	/**
	 * 查
	 * 
	 */
	public List<EmotionEntity> queryEmotionsOrderByTS() {
		// Rows come newest first, capped at HISTORY_COUNT (10); with 15 stored emoticons, only the
		// 10 used most recently are returned.
		Cursor mCursor = sqliteDatabase.rawQuery("select * from "
				+ TBNAME_EMOTION + " order by " + COL_EMOTION_TS
				+ " desc limit " + EmotionConfig.HISTORY_COUNT, null);
		List<EmotionEntity> models = new ArrayList<EmotionEntity>();
		while (mCursor != null && mCursor.moveToNext()) {
			EmotionEntity model = new EmotionEntity();
			model.setId(mCursor.getInt(mCursor.getColumnIndex(COL_EMOTION_ID)));
			model.setFilename(mCursor.getString(mCursor
					.getColumnIndex(COL_EMOTION_NAME)));
			model.setDescription(mCursor.getString(mCursor
					.getColumnIndex(COL_EMOTION_CHAR)));
			models.add(model);
		}
		mCursor.close();
		return models;
	}

	/**
	 * 
	 * 检测表情是否存在数据库中
	 * 
	 */
	public boolean isEmotionExistsInDB(EmotionEntity model) {
		boolean judge = false;
		String sql = "select * from " + TBNAME_EMOTION + " where "
				+ COL_EMOTION_NAME + " = ?";
		Cursor mCursor = sqliteDatabase.rawQuery(sql,
				new String[] { String.valueOf(model.getFilename()) });
		if (mCursor != null) {
			// Only a count of exactly 1 means present; file names are unique in the table, so 0 is
			// the only other result.
			if (1 == mCursor.getCount()) {
				judge = true;
				mCursor.close();
			} else
				mCursor.close();
		}
		return judge;
	}

	/**
	 * 改
	 * 
	 */
	public void modifyEmotion(EmotionEntity model) {
		if (isEmotionExistsInDB(model)) {
			// The current count is read first and written into the statement text, so a stored 3
			// becomes "set _emotionCount = 4". The timestamp is reset to now, which moves the
			// emoticon to the front of queryEmotionsOrderByTS.
			String sql = "update "
					+ TBNAME_EMOTION
					+ " set "
					+ COL_EMOTION_COUNT
					+ " = "
					+ (queryEmotionCount(model) + 1)
					+ ", "
					+ COL_EMOTION_TS
					+ " = "
					+ TimeUtil.getTimestampMS(context)
					+ " where "
					+ COL_EMOTION_NAME + " = ?";
			sqliteDatabase.execSQL(sql,
					new Object[] { String.valueOf(model.getFilename()) });
		} else {
			insertEmotion(model);
		}
	}

	private int queryEmotionCount(EmotionEntity emotionModel) {
		String sql = "select " + COL_EMOTION_COUNT + " from " + TBNAME_EMOTION
				+ " where " + COL_EMOTION_NAME + " = ?";
		Cursor mCursor = sqliteDatabase.rawQuery(sql,
				new String[] { String.valueOf(emotionModel.getFilename()) });
		if (mCursor == null)
			throw new RuntimeException("查询表情使用次数失败");
		try {
			// This is reached only after isEmotionExistsInDB found a row, so the cursor has a
			// first row to move to.
			mCursor.moveToFirst();
			return mCursor.getInt(mCursor.getColumnIndex(COL_EMOTION_COUNT));
		} finally {
			mCursor.close();
		}
	}

	private class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(sqlCreateTable.toString());
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// A version change discards all stored history rather than migrating it.
			db.execSQL("drop table if exists " + TBNAME_EMOTION);
			db.execSQL(sqlCreateTable.toString());
		}

	}
}
