/*
 * Reads and writes the image appendix rows of chat conversations. Every query, update and delete
 * also matches _common_userId against mUserId, so one user's rows are never touched through
 * another user's DAO. The query methods return raw cursors, which cursor2List or cursor2Entity can
 * turn into ChatEntityAppendixImage objects; both of those close the cursor. String arguments go
 * through escapeSql before they are spliced into the SQL text.
 */
package cn.com.welnetro.driver.db;

import android.content.Context;
import android.database.Cursor;

import cn.com.welnetro.driver.microchat.ChatEntityAppendixImage;

import java.util.ArrayList;
import java.util.List;

public class DaoTableAppendixImage extends DaoBase
{
	public DaoTableAppendixImage(Context context, String userId)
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
		// Stays null when the cursor is null or already closed, so a caller must tell null apart
		// from an empty list.
		List<ChatEntityAppendixImage> list = null;
		
		if(null != cursor && !cursor.isClosed())
		{
			list = new ArrayList<ChatEntityAppendixImage>();
			// isReserve walks the rows backwards: rows A, B, C give the list C, B, A.
			if(isReserve)
			{
				// moveToLast fails on an empty cursor, which leaves the list empty rather than
				// null.
				if(null != cursor && cursor.moveToLast())
				{
					ChatEntityAppendixImage chatEntityAppendixImage = new ChatEntityAppendixImage();
					chatEntityAppendixImage.fromCursor(cursor);
					list.add(chatEntityAppendixImage);
					
					while(cursor.moveToPrevious())
					{
						ChatEntityAppendixImage chatEntityAppendixImage__ = new ChatEntityAppendixImage();
						chatEntityAppendixImage__.fromCursor(cursor);
						list.add(chatEntityAppendixImage__);
					}
				}
			}
			else
			{
				// moveToNext continues from the cursor's current position, so a fresh cursor
				// yields every row in query order.
				while(null != cursor && cursor.moveToNext())
				{
					ChatEntityAppendixImage chatEntityAppendixImage = new ChatEntityAppendixImage();
					chatEntityAppendixImage.fromCursor(cursor);
					list.add(chatEntityAppendixImage);
				}
			}
			
			// Closed in both branches, so the caller cannot read this cursor again afterwards.
			cursor.close();
		}
		return list;
	}

	@Override
	public <T> Object cursor2Entity(Cursor cursor)
	{
		ChatEntityAppendixImage chatEntityAppendixImage = null;
		
		if(null != cursor && !cursor.isClosed())
		{
			// Only one row is read; any further rows are dropped when the cursor closes below.
			if(null != cursor && cursor.moveToNext())
			{
				chatEntityAppendixImage = new ChatEntityAppendixImage();
				chatEntityAppendixImage.fromCursor(cursor);
			}
			
			cursor.close();
		}
		return chatEntityAppendixImage;
	}
	
	public void insert(ChatEntityAppendixImage chatEntityAppendixImage)
	{
		if(null != chatEntityAppendixImage)
		{
			insert(chatEntityAppendixImage.toContentValues());
		}
	}
	
	public void deleteImagesByConversationId(String conversationId)
	{
		// Removes every image row of the conversation that belongs to this user.
		String sql = "delete from " + TABLE_NAME + " where _conversation_id = '" + escapeSql(conversationId) + "'" + " and _common_userId = '" + mUserId + "'";
		execSQL(sql);
	}
	
	public Cursor queryImagesByConversationIdOrderByItemId(String conversationId)
    {
		// Sorting by _item_id puts the images of one chat item next to each other.
		String sql = "select * from " + TABLE_NAME + " where _conversation_id = '" + escapeSql(conversationId) + "'" + " and _common_userId = '" + mUserId + "'" + " order by _item_id";
        return rawQuery(sql);
    }
	
	public Cursor queryAppendixImageByItemId(String itemId)
	{
		String sql = "select * from " + TABLE_NAME + " where _item_id ='" + escapeSql(itemId) + "'" + " and _common_userId = '" + mUserId + "'";
		return rawQuery(sql);
	}
	
	public void modifyPathRemoteByAppendixId(String appendixId, String pathRemote)
	{
		// Changes every row of this user that has the given appendix id; if none match, nothing
		// changes.
		String sql = "update " + TABLE_NAME + " set _path_remote = '" + escapeSql(pathRemote) + "' where _appendix_id = '" + escapeSql(appendixId) + "'" + " and _common_userId = '" + mUserId + "'";
		execSQL(sql);
	}
	
	public void modifyThumbnailByAppendixId(String appendixId, String thumbnail)
	{
		String sql = "update " + TABLE_NAME + " set _thumbnail = '" + escapeSql(thumbnail) + "' where _appendix_id = '" + escapeSql(appendixId) + "'" + " and _common_userId = '" + mUserId + "'";
		execSQL(sql);
	}
	
	// Doubles single quotes so a value cannot end its SQL string literal; null is left as is
	private static String escapeSql(String value)
	{
		// Example: the value it's becomes it''s, which SQLite reads back as it's.
		return null == value ? null : value.replace("'", "''");
	}
	
	public static final String TABLE_NAME = "chat_appendix_image";  
}
