/*
 * Data access for the chat_appendix_file table, bound to one user through the userId given to the
 * constructor. Only insertion does work here: a file appendix entity converts itself to content
 * values and hands them to the inherited insert.
 */
package cn.com.welnetro.driver.db;

import android.content.Context;
import android.database.Cursor;

import cn.com.welnetro.driver.microchat.ChatEntityAppendixFile;

import java.util.List;

public class DaoTableAppendixFile extends DaoBase
{
	public DaoTableAppendixFile(Context context, String userId)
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
		return null;
	}
	
	public void insert(ChatEntityAppendixFile chatEntityAppendixFile)
	{
		// A null entity is skipped without error, so nothing is written.
		if(null != chatEntityAppendixFile)
		{
			insert(chatEntityAppendixFile.toContentValues());
		}
	}
	
	public static final String TABLE_NAME = "chat_appendix_file";  
}
