/*
 * Launches PictureViewerActivity for a result. The intent carries the photo list, the starting
 * index, whether to show a delete button, and return_home set to false.
 */
package cn.com.welnetro.driver.album;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;
import java.util.List;

public class PictureViewerUtil {

	public static final String KEY_INITIAL_INDEX = "initial_index";
	public static final String KEY_SHOW_DELETE_BTN = "show_delete_btn";

	/**
	 * 跳转至图片浏览界面
	 */
	public static void goToPictureViewerActivity(Activity context,
			List<PhotoEntity> photoEntities, int initialIndex,
			boolean showDeleteBtn, int requestCode) {
		// With a null or empty list, nothing is launched.
		if (photoEntities == null || photoEntities.size() == 0) {
			return;
		}
		Intent intent = new Intent(context, PictureViewerActivity.class);
		// The list object itself must be Serializable, or this cast throws.
		intent.putExtra(PhotoEntity.class.getName(),
				(Serializable) photoEntities);
		// An index past the end is reset to the first photo. For example, 5 with 3 photos becomes
		// 0.
		intent.putExtra(KEY_INITIAL_INDEX,
				initialIndex >= photoEntities.size() ? 0 : initialIndex);
		intent.putExtra(KEY_SHOW_DELETE_BTN, showDeleteBtn);
		intent.putExtra("return_home", false);
		context.startActivityForResult(intent, requestCode);
	}

}
