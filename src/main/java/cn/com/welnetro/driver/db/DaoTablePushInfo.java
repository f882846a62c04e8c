/*
 * Data access for the push_info table for one user. Messages are grouped by _messageType,
 * identified by _push_id and listed newest _createTime first. Queries return open cursors that
 * cursor2List or cursor2Entity turn into PushEntity objects before closing the cursor. The update
 * and delete methods touch only the current user's rows.
 */
package cn.com.welnetro.driver.db;

import android.content.Context;
import android.database.Cursor;

import cn.com.welnetro.driver.microchat.PushEntity;

import java.util.ArrayList;
import java.util.List;

public class DaoTablePushInfo extends DaoBase {

	public DaoTablePushInfo(Context context, String userId) {
		super(context, userId);
	}

	@Override
	protected String getTableName() {
		return "push_info";
	}

	public void insert(PushEntity pushEntity) {
		if (pushEntity != null) {
			insert(pushEntity.toContentValues());
		}
	}

	/**
	 * Orders by _createTime, newest first, and the cursor holds only the _push_id column.
	 */
	public Cursor queryAllPushIdByActionOrderBySendTime(String action) {
		StringBuilder sql = new StringBuilder();
		sql.append("select").append(" ").append("_push_id")
				.append(" from ").append(getTableName());
		sql.append(" where ").append("_messageType" + " =?");
		sql.append(" and ").append("_common_userId" + " = ?");
		sql.append(" order by ").append("_createTime")
				.append(" desc");
		return rawQuery(sql.toString(), new String[] {String.valueOf(action), String.valueOf(mUserId)});
	}

	public Cursor queryPushEntitiesByActionOrderBySendTimeDesc(String action,
			int limit, int offset) {
		StringBuilder sql = new StringBuilder();
		sql.append("select * from").append(" ").append(getTableName());
		sql.append(" where ").append(
				"_messageType" + " = ?");
		sql.append(" and ").append(
				"_common_userId" + " = ?");
		sql.append(" order by ").append("_createTime").append(
				" desc");
		// limit and offset are inserted as numbers. For example, limit 20 with offset 40 returns
		// the 41st to 60th newest messages of that type, and an offset past the end yields an
		// empty cursor.
		sql.append(" limit " + limit + " offset " + offset);
		return rawQuery(sql.toString(), new String[] {String.valueOf(action), String.valueOf(mUserId)});
	}

	public Cursor queryPushEntityByPushId(String pushId) {
		StringBuilder sql = new StringBuilder();
		sql.append("select * from").append(" ").append(getTableName());
		sql.append(" where ").append("_push_id" + " = ?");
		sql.append(" and ").append("_common_userId" + " = ?");
		return rawQuery(sql.toString(), new String[] {String.valueOf(pushId), String.valueOf(mUserId)});
	}

	/**
	 * Binds status, pushId and the user id in that order to match the three placeholders;
	 * String.valueOf makes a null argument bind as the text "null".
	 */
	public void modifyStatusByPushId(String status, String pushId){
		String sql = "update" + " " + getTableName() + " set "
				+ "_status" + " = ?"
				+ " where " + "_push_id" + " = ?"
				+ " and " + "_common_userId" + " = ?";
		execSQL(sql.toString(), new Object[] {String.valueOf(status), String.valueOf(pushId), String.valueOf(mUserId)});
	}
	
	public void deletePushEntityByPushId(String pushId) {
		String sql = "delete from" + " " + getTableName() + " where "
				+ "_push_id" + " = ?" + " and "
				+ "_common_userId" + " = ?";
		execSQL(sql.toString(), new Object[] {String.valueOf(pushId), String.valueOf(mUserId)});
	}
	
	/**
	 * Removes every message of the given type for this user, whereas deletePushEntityByPushId
	 * targets a single push id.
	 */
	public void deletePushEntityByAction(String action) {
		String sql = "delete from" + " " + getTableName() + " where "
				+ "_messageType" + " = ?" + " and "
				+ "_common_userId" + " = ?";
		execSQL(sql.toString(), new Object[] {String.valueOf(action), String.valueOf(mUserId)});
	}

	/**
	 * isReserve true walks from the last row back to the first, so cursor rows A, B, C give the
	 * list C, B, A; false keeps cursor order. A null or closed cursor gives null and no rows give
	 * an empty list. Otherwise the cursor is closed afterwards.
	 */
	@Override
	public <T> List<?> cursor2List(Cursor cursor, boolean isReserve) {
		Cursor temp = cursor;
		List<PushEntity> pushEntities = null;
		if (cursor != null && !cursor.isClosed()) {
			pushEntities = new ArrayList<PushEntity>();
			PushEntity pushEntity = null;
			if (isReserve) {
				if (temp != null && temp.moveToLast()) {
					pushEntity = new PushEntity();
					pushEntity.fromCursor(temp);
					pushEntities.add(pushEntity);
					while (temp.moveToPrevious()) {
						pushEntity = new PushEntity();
						pushEntity.fromCursor(temp);
						pushEntities.add(pushEntity);
					}
				}
			} else {
				while (temp != null && temp.moveToNext()) {
					pushEntity = new PushEntity();
					pushEntity.fromCursor(temp);
					pushEntities.add(pushEntity);
				}
			}
			cursor.close();
		}
		return pushEntities;
	}

	/**
	 * Takes only the next row (the first row for a fresh cursor) and closes the cursor. Returns
	 * null when there is no row or the cursor is null or closed.
	 */
	@Override
	public <T> Object cursor2Entity(Cursor cursor) {
		Cursor temp = cursor;
		PushEntity pushEntity = null;
		if (cursor != null && !cursor.isClosed()) {
			if (temp != null && temp.moveToNext()) {
				pushEntity = new PushEntity();
				pushEntity.fromCursor(temp);
			}
			cursor.close();
		}
		return pushEntity;
	}

}
