/*
 * Data access for the chat_appendix_voice table, bound to one user by mUserId. Rows are added from
 * ChatEntityAppendixVoice objects and found or updated by item or appendix id, always together
 * with _common_userId. cursor2Entity reads one row from a cursor such as the one returned by
 * queryAppendixVoiceByItemId and then closes that cursor.
 */
package cn.com.welnetro.driver.db;

import android.content.Context;
import android.database.Cursor;

import cn.com.welnetro.driver.microchat.ChatEntityAppendixVoice;

import java.util.List;

public class DaoTableAppendixVoice extends DaoBase
{
	public DaoTableAppendixVoice(Context context, String userId)
	{
		super(context, userId);
	}
	
	@Override
	protected String getTableName()
	{
		return TABLE_NAME;
	}
	
	@Override
	public <T> List<?> cursor2List(Cursor cursor, boolean isReserve)
	{
		return null;
	}

	@Override
	public <T> Object cursor2Entity(Cursor cursor)
	{
		// Returned as null when the cursor is null, closed or has no next row.
		ChatEntityAppendixVoice chatEntityAppendixVoice = null;
		
		if(null != cursor && !cursor.isClosed())
		{
			if(null != cursor && cursor.moveToNext())
			{
				chatEntityAppendixVoice = new ChatEntityAppendixVoice();
				chatEntityAppendixVoice.fromCursor(cursor);
			}
			
			// The cursor is closed even when no row was read, so the caller must not reuse it.
			cursor.close();
		}
		return chatEntityAppendixVoice;
	}
	
	public void insert(ChatEntityAppendixVoice chatEntityAppendixVoice)
	{
		if(null != chatEntityAppendixVoice)
		{
			insert(chatEntityAppendixVoice.toContentValues());
		}
	}
	
	public Cursor queryAppendixVoiceByItemId(String itemId)
	{
		// Finds the voice rows of one chat item for this user.
		String sql = "select * from " + TABLE_NAME + " where _item_id ='" + escapeSql(itemId) + "'" + " and _common_userId = '" + mUserId + "'";
		return rawQuery(sql);
	}
	
	public void modifyPathLocalByAppendixId(String appendixId, String pathLocal)
	{
		// Both the new path and the id are escaped; a null path makes the string concatenation
		// write the text null.
		String sql = "update " + TABLE_NAME + " set _path_local = '" + escapeSql(pathLocal) + "' where _appendix_id = '" + escapeSql(appendixId) + "'" + " and _common_userId = '" + mUserId + "'";
		execSQL(sql);
	}
	
	public void modifyPathRemoteByAppendixId(String appendixId, String pathRemote)
	{
		String sql = "update " + TABLE_NAME + " set _path_remote = '" + escapeSql(pathRemote) + "' where _appendix_id = '" + escapeSql(appendixId) + "'" + " and _common_userId = '" + mUserId + "'";
		execSQL(sql);
	}
	
	// Doubles single quotes so a value cannot end its SQL string literal; null is left as is
	private static String escapeSql(String value)
	{
		// Example: a path containing a'b is stored as a''b in the SQL text.
		return null == value ? null : value.replace("'", "''");
	}
	
	public static final String TABLE_NAME = "chat_appendix_voice";  
}
