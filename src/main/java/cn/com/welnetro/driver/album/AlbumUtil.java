/*
 * Converts between MediaStore image ids, content URI strings and file paths, and fetches micro
 * thumbnails. The path and thumbnail lookups query the external images table through a content
 * resolver, while the URI conversions are string work.
 */
package cn.com.welnetro.driver.album;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * 本地相册增加：工具类
 */
public class AlbumUtil {

	/**
	 * uri id to path
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public static String uriId2Path(Activity context, int id) {
		String URI_STRING = uriId2UriString(id);
		Uri photoUri = Uri.parse(URI_STRING);
		String[] proj = { MediaStore.Images.Media.DATA };
		// managedQuery leaves the cursor's lifecycle to the activity, so it is not closed here; an
		// id with no row yields null.
		Cursor cursor = context.managedQuery(photoUri, proj, null,
				null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		if (!cursor.moveToFirst()) {
			return null;
		}

		return cursor.getString(column_index);
	}

	/**
	 * path to uri id
	 * 
	 * @param context
	 * @param path
	 * @return
	 */
	public static int path2UriId(Context context, String path) {
		// A null path returns -1, while a path with no matching row returns 0 because index starts
		// at 0.
		if (path != null) {
			String s = Uri.decode(path);
			ContentResolver cr = context.getContentResolver();
			StringBuffer buff = new StringBuffer();
			buff.append("(")
					.append(MediaStore.Images.ImageColumns.DATA)
					.append("=?")
					.append(")");

			Cursor cur = cr.query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.ImageColumns._ID }, buff
							.toString(), new String[] { s }, null);
			int index = 0;
			// index first holds the column position, then is overwritten with that row's _ID; with
			// several rows the last one wins.
			for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
				index = cur
						.getColumnIndex(MediaStore.Images.ImageColumns._ID);
				// set _id value
				index = cur.getInt(index);
			}
			cur.close();

			return index;
		} else {
			return -1;
		}
	}

	/**
	 * uri id to string
	 * 
	 * @param id
	 * @return
	 */
	public static String uriId2UriString(int id) {
		return "content://media/external/images/media/" + id;
	}

	/**
	 * uri string to id
	 * 
	 * @param string
	 * @return
	 */
	public static int uriString2UriId(String string) {
		// Null or empty input returns 0; otherwise the id is parsed from the URI's last path
		// segment, so the string above maps back to 42.
		return TextUtils.isEmpty(string) ? 0 : (int) ContentUris
				.parseId(Uri.parse(string));
	}

	/**
	 * 图片id to 缩略图
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public static Bitmap uriId2Thumbnail(Context context, int id) {
		return MediaStore.Images.Thumbnails.getThumbnail(
				context.getContentResolver(), id,
				MediaStore.Images.Thumbnails.MICRO_KIND, null);
	}
}
