/*
 * Data access for the chat_item table, which holds the chat messages of each conversation for the
 * user passed to the constructor. Writes take a ChatEntityItem and store its content values; reads
 * return raw cursors filtered by conversation or item id and by _common_userId. cursor2List and
 * cursor2Entity turn those cursors into entities and close them. A newest-first page from
 * queryChatItemsByConversationIdOrderBySendTimeDesc read with isReserve true comes out oldest
 * first.
 */
package cn.com.welnetro.driver.db;

import android.content.Context;
import android.database.Cursor;

import cn.com.welnetro.driver.microchat.ChatEntityItem;

import java.util.ArrayList;
import java.util.List;

public class DaoTableChatItem extends DaoBase
{
	public DaoTableChatItem(Context context, String userId)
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
		// Null is returned only for a null or closed cursor; a cursor with no rows gives an empty
		// list.
		List<ChatEntityItem> list = null;
		
		if(null != cursor && !cursor.isClosed())
		{
			list = new ArrayList<ChatEntityItem>();
			// Reversal example: a page whose send times are 30, 20, 10 becomes the list 10, 20,
			// 30.
			if(isReserve)
			{
				if(null != cursor && cursor.moveToLast())
				{
					ChatEntityItem chatEntityItem = new ChatEntityItem();
					chatEntityItem.fromCursor(cursor);
					list.add(chatEntityItem);
					
					while(cursor.moveToPrevious())
					{
						ChatEntityItem chatEntityItem__ = new ChatEntityItem();
						chatEntityItem__.fromCursor(cursor);
						list.add(chatEntityItem__);
					}	
				}
			}
			else
			{
				while(null != cursor && cursor.moveToNext())
				{
					ChatEntityItem chatEntityItem = new ChatEntityItem();
					chatEntityItem.fromCursor(cursor);
					list.add(chatEntityItem);
				}
			}
			
			// The cursor is closed here, so it is consumed by this call.
			cursor.close();
		}
		return list;
	}

	@Override
	public <T> Object cursor2Entity(Cursor cursor)
	{
		ChatEntityItem chatEntityItem = null;
		
		if(null != cursor && !cursor.isClosed())
		{
			// Only the first row is used, which suits lookups by a single item id.
			if(null != cursor && cursor.moveToNext())
			{
				chatEntityItem = new ChatEntityItem();
				chatEntityItem.fromCursor(cursor);
			}
			
			cursor.close();
		}
		return chatEntityItem;
	}
	
	public void insert(ChatEntityItem chatEntityItem)
	{
		if(null != chatEntityItem)
		{
			insert(chatEntityItem.toContentValues());
		}
	}
	
	public void deleteChatEntityItemByConversationId(String conversationId)
	{
        // Deletes every message of the conversation for this user only.
        String sql = "delete from " + TABLE_NAME + " where _conversation_id = '" + escapeSql(conversationId) + "'" + " and _common_userId = '" + mUserId + "'";
        execSQL(sql);
	}
	
	public Cursor queryAllChatItemIdByConversationIdOrderBySendTime(String conversationId)
	{
		// Only the _item_id column is selected, newest send time first.
		String sql = "select _item_id from " + TABLE_NAME + 
				" where _conversation_id ='" + escapeSql(conversationId) + "'" + " and _common_userId = '" + mUserId + "'" + 
				" order by _send_time desc";
		return rawQuery(sql);
	}
	
	public Cursor queryChatItemsByConversationIdOrderBySendTimeDesc(String conversationId, int limit, int offset)
    {
        // limit and offset are ints, so they need no escaping. Example: limit 20 with offset 40
        // returns the third page of 20 messages, counted from the newest.
        String sql = "select * from " + TABLE_NAME + " where _conversation_id = '" + escapeSql(conversationId) + "'" + " and _common_userId = '" + mUserId + "'" + " order by _send_time desc limit " + limit + " offset " + offset;
        return rawQuery(sql);
    }
	
	public Cursor queryChatEntityItemByItemId(String itemId)
	{
		String sql = "select * from " + TABLE_NAME + " where _item_id ='" + escapeSql(itemId) + "'" + " and _common_userId = '" + mUserId + "'";
		return rawQuery(sql);
	}
	
	// Doubles single quotes so a value cannot end its SQL string literal; null is left as is
	private static String escapeSql(String value)
	{
		// Example: an id containing a'b is sent to SQLite as a''b.
		return null == value ? null : value.replace("'", "''");
	}
	
	public static final String TABLE_NAME = "chat_item";  
}
