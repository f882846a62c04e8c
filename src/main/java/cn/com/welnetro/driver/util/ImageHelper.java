package cn.com.welnetro.driver.util;

import android.content.ContentResolver;
import android.provider.MediaStore;

import cn.com.welnetro.driver.base.BaseActivity;

import java.io.File;

/**
 * Keeps the media store in step with image files the app deletes.
 */
public class ImageHelper {

	private final BaseActivity mContext;

	public ImageHelper(BaseActivity context) {
		mContext = context;
	}

	/**
	 * Deletes the image file and its media-store entry (and so its thumbnail).
	 */
	public void deleteImg(String path) {
		if (path == null) {
			return;
		}
		new File(path).delete();
		deleteFromMediaStore(MediaStore.Images.Media.DATA + " = ?", new String[] { path });
	}

	/**
	 * Drops the media-store entries (and thumbnails) of images below dirPath whose files no
	 * longer exist, e.g. after the directory was cleaned.
	 */
	@SuppressWarnings("deprecation")
	public void updateImgDirThumbnails(String dirPath) {
		if (dirPath == null) {
			return;
		}
		ContentResolver resolver = mContext.getContentResolver();
		android.database.Cursor cursor = null;
		try {
			cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA },
					MediaStore.Images.Media.DATA + " like ?", new String[] { dirPath + "/%" },
					null);
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null && !new File(path).exists()) {
					deleteFromMediaStore(MediaStore.Images.Media.DATA + " = ?", new String[] { path });
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void deleteFromMediaStore(String where, String[] args) {
		try {
			mContext.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					where, args);
		} catch (Exception e) {
			// Entries of files the app does not own cannot be removed on newer systems.
			e.printStackTrace();
		}
	}
}
