/*
 * Data access for the conversation_info table, scoped to the user id given at construction. Each
 * query, update and delete filters on _common_userId, and DaoBase stamps that id on inserts. Query
 * methods return open cursors that the caller passes to cursor2List or cursor2Entity, which build
 * ConversationEntity objects and close the cursor. List queries put pinned conversations first,
 * then the newest _sendTime.
 */
package cn.com.welnetro.driver.db;

import android.content.Context;
import android.database.Cursor;

import cn.com.welnetro.driver.microchat.ConversationEntity;

import java.util.ArrayList;
import java.util.List;

public class DaoTableConversationInfo extends DaoBase {
    
    public DaoTableConversationInfo(Context context, String userId) {
        super(context, userId);
    }
    
    @Override
    protected String getTableName() {
        return "conversation_info";
    }
    
    /**
     * A null entity is ignored; otherwise its content values go through DaoBase.insert, which adds
     * the user id.
     */
    public void insert(ConversationEntity conversationEntity) {
        if (conversationEntity != null) {
            insert(conversationEntity.toContentValues());
        }
    }
    
    /**
     * Matches on both conversation id and user id, so the same conversation id stored for another
     * user is left unchanged. A null entity does nothing.
     */
    public void updateConversation(ConversationEntity conversationEntity) {
        if (conversationEntity != null) {
            StringBuilder whereClause = new StringBuilder();
            whereClause.append("_conversationId" + " = ?").append(" and ").append("_common_userId" + " = ?");
            String[] whereArgs = new String[] {conversationEntity.getConversationId(), mUserId};
            update(getTableName(), conversationEntity.toContentValues(), whereClause.toString(), whereArgs);
        }
    }
    
    /**
     * 根据发送时间排序
     */
    public Cursor queryConversationEntitiesOrderBySendTime() {
        StringBuilder sql = new StringBuilder();
        sql.append("select * from").append(" ").append(getTableName());
        sql.append(" where ").append("_common_userId" + " = ?");
        // 置顶用户排在前面
        sql.append(" order by ").append("_isTop").append(" desc, ");
        sql.append("_sendTime").append(" desc");
        // String.valueOf turns a null mUserId into the text "null", which is bound instead of SQL
        // NULL.
        return rawQuery(sql.toString(), new String[] {String.valueOf(mUserId)});
    }
    
    public Cursor queryConversationEntityByConversationId(String conversationId) {
        StringBuilder sql = new StringBuilder();
        sql.append("select * from").append(" ").append(getTableName());
        sql.append(" where ").append("_conversationId" + " = ?");
        sql.append(" and ").append("_common_userId" + " = ?");
        return rawQuery(sql.toString(), new String[] {String.valueOf(conversationId), String.valueOf(mUserId)});
    }
    
    public Cursor queryConversationEntityByConversationFromId(String conversationFromId) {
    	String sql = "select * from" + " " + getTableName() + " where "
				+ 	"_conversationFromId" + " = ?"
				+ " and " + "_common_userId" + " = ?";
        return rawQuery(sql.toString(), new String[] {String.valueOf(conversationFromId), String.valueOf(mUserId)});
    }
    
    public void modifyUnreadNumByConversationId(String conversationId, int unReadNum) {
    	// unReadNum is written into the SQL as a number literal, while the two ids are bound as
    	// parameters.
    	String sql = "update" + " " + getTableName() + " set " + "_unreadNum" + " = " + unReadNum + " where "
    			+ "_conversationId" + " = ?"
    			+ " and " + "_common_userId" + " = ?";
    	execSQL(sql.toString(), new Object[] {String.valueOf(conversationId), String.valueOf(mUserId)});
    }
    
    /**
     * Returns only the _unreadNum column, in the same pinned-then-newest order as the full
     * conversation list.
     */
    public Cursor queryAllUnreadNum() {
        StringBuilder sql = new StringBuilder();
        sql.append("select").append(" ").append("_unreadNum").append(" from ").append(getTableName());
        sql.append(" where ").append("_common_userId" + " = ?");
        // 置顶用户排在前面
        sql.append(" order by ").append("_isTop").append(" desc, ");
        sql.append("_sendTime").append(" desc");
        return rawQuery(sql.toString(), new String[] {String.valueOf(mUserId)});
    }
    
    public void deleteConversationEntityByConversationId(String conversationId) {
    	String sql = "delete from" + " " + getTableName() + " where "
				+ "_conversationId" + " = ?"
				+ " and " + "_common_userId" + " = ?";
        execSQL(sql.toString(), new Object[] {String.valueOf(conversationId), String.valueOf(mUserId)});
    }
    
    /**
     * With isReserve false, rows are added in cursor order; with true, the cursor is walked from
     * last to first, so rows A, B, C become C, B, A. A null or already closed cursor gives null
     * and no rows give an empty list. In the other cases the cursor is closed afterwards.
     */
    @Override
    public <T> List<?> cursor2List(Cursor cursor, boolean isReserve) {
        Cursor temp = cursor;
        List<ConversationEntity> conversationEntities = null;
        if (cursor != null && !cursor.isClosed()) {
            conversationEntities = new ArrayList<ConversationEntity>();
            ConversationEntity conversationEntity = null;
            if (!isReserve) {
                while (temp != null && temp.moveToNext()) {
                	conversationEntity = new ConversationEntity();
                	conversationEntity.fromCursor(temp);
                	conversationEntities.add(conversationEntity);
                }
            } else {
                if (temp != null && temp.moveToLast()) {
                    do {
                        conversationEntity = new ConversationEntity();
                        conversationEntity.fromCursor(temp);
                        conversationEntities.add(conversationEntity);
                    } while (temp.moveToPrevious());
                }
            }
            cursor.close();
        }
        return conversationEntities;
    }


    /**
     * Reads only the next row, which is the first row for a fresh cursor, then closes the cursor.
     * Returns null when the cursor is null, closed or has no further row.
     */
    @Override
    public <T> Object cursor2Entity(Cursor cursor) {
        Cursor temp = cursor;
        ConversationEntity conversationEntity = null;
        if (cursor != null && !cursor.isClosed()) {
            if (temp != null && temp.moveToNext()) {
            	conversationEntity = new ConversationEntity();
                conversationEntity.fromCursor(temp);
            }
            cursor.close();
        }
        return conversationEntity;
    }

}
