/*
 * Contract for models that write themselves to ContentValues and fill themselves back from a
 * Cursor row.
 */
package cn.com.welnetro.driver.model;

import android.content.ContentValues;
import android.database.Cursor;

public interface ModelsHelper {
    /**
     * 将对象数据转换成ContentValues
     *
     * @return ContentValues
     */
    ContentValues toContentValues();

    /**
     * 将Cursor转换成对象数据
     *
     * @param cursor
     */
    void fromCursor(Cursor cursor);
}
