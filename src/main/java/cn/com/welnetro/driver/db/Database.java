/*
 * Wraps one SQLite file for the app and creates all of its tables from the CREATE_TABLES
 * statements the first time the file is opened. Callers get the writable connection from
 * getSqliteDatabase, which opens it lazily through the nested SQLiteOpenHelper and reuses it until
 * close() drops it. Both methods are synchronized on the instance, so opening and closing from
 * different threads do not interleave.
 */
package cn.com.welnetro.driver.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database. Each instance holds its own connection until close().
 * Every table has the row id _common_id and the owner column _common_userId.
 */
public class Database {

	private static final String DB_NAME = "welnetro_driver.db";
	/**
	 * Raising this number makes the helper call onUpgrade for an existing file.
	 */
	private static final int DB_VERSION = 1;

	/**
	 * Run in array order by onCreate. Each table starts with the same two common columns, and the
	 * three appendix tables share one column set built by createAppendixTable.
	 */
	private static final String[] CREATE_TABLES = {
			"create table if not exists " + DaoTableUserInfo.TABLE_NAME
					+ " (_common_id integer primary key autoincrement, _common_userId text,"
					+ " _account text unique, _token text, _nickName text, _password text,"
					+ " _avatar text, _loginTime integer)",
			"create table if not exists table_allRegion"
					+ " (_common_id integer primary key autoincrement, _common_userId text,"
					+ " _allregion text, _updateTime text)",
			"create table if not exists conversation_info"
					+ " (_common_id integer primary key autoincrement, _common_userId text,"
					+ " _conversationId text, _conversationName text,"
					+ " _isSelfdefinedConversationName text, _conversationAvatar text,"
					+ " _conversationType text, _latest_message_item_id text, _sendTime integer,"
					+ " _isTop integer, _isNotify text, _isSoundHint text, _isVibrationHint text,"
					+ " _conversationFromId text, _unreadNum integer)",
			"create table if not exists " + DaoTableChatItem.TABLE_NAME
					+ " (_common_id integer primary key autoincrement, _common_userId text,"
					+ " _item_id text, _conversation_id text, _from_name text, _from_avatar text,"
					+ " _send_time integer, _content text, _status integer, _type integer,"
					+ " _appendix_type integer, _appendix_id text)",
			createAppendixTable(DaoTableAppendixFile.TABLE_NAME, "_file_name text"),
			createAppendixTable(DaoTableAppendixImage.TABLE_NAME, "_thumbnail text"),
			createAppendixTable(DaoTableAppendixVoice.TABLE_NAME, "_duration integer"),
			"create table if not exists push_info"
					+ " (_common_id integer primary key autoincrement, _common_userId text,"
					+ " _push_id text, _interface_name text, _notice_code integer, _message text,"
					+ " _messageType text, _createTime text, _status text, _content text,"
					+ " _send_user_id text, _send_user_name text, _send_user_ico text,"
					+ " _receive_user_id text, _receive_user_name text, _receive_user_ico text)" };

	private final DatabaseHelper mHelper;
	private SQLiteDatabase mSqliteDatabase;

	public Database(Context context) {
		// Uses the application context when there is one, so the helper does not keep the passed
		// context, such as an activity, alive; otherwise it uses the given context.
		mHelper = new DatabaseHelper(context.getApplicationContext() != null ? context
				.getApplicationContext() : context);
	}

	/**
	 * The writable database, opened on first use.
	 */
	public synchronized SQLiteDatabase getSqliteDatabase() {
		// Also reopens after close() or after the connection was closed elsewhere, so callers can
		// keep calling this instead of caching the result.
		if (mSqliteDatabase == null || !mSqliteDatabase.isOpen()) {
			mSqliteDatabase = mHelper.getWritableDatabase();
		}
		return mSqliteDatabase;
	}

	public synchronized void close() {
		// The helper's close() closes the open database; clearing the field makes the next
		// getSqliteDatabase open a fresh connection.
		mHelper.close();
		mSqliteDatabase = null;
	}

	/**
	 * Builds the shared appendix columns followed by one table-specific column, for example
	 * "_duration integer" for voice.
	 */
	private static String createAppendixTable(String table, String ownColumn) {
		return "create table if not exists " + table
				+ " (_common_id integer primary key autoincrement, _common_userId text,"
				+ " _appendix_id text, _conversation_id text, _item_id text, _path_local text,"
				+ " _path_remote text, _format text, _byte_count integer, " + ownColumn + ")";
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			for (String sql : CREATE_TABLES) {
				db.execSQL(sql);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Re-running the create statements only adds tables that are missing, because each
			// uses "if not exists"; existing tables keep their columns and rows.
			onCreate(db);
		}
	}
}
