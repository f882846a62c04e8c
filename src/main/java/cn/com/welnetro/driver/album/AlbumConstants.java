/*
 * Holds the string keys for the album picker's options and results, and the drawable id used for
 * the add-picture cell.
 */
package cn.com.welnetro.driver.album;

import cn.com.welnetro.driver.R;

/**
 * 相册选取常量
 */
public class AlbumConstants {

	/** 返回选定图片 */
	public static final String KEY_SELECTED_PICTURE_LIST = "key_selected_picture_list";

	/** 拍照后的图片存放路径 */
	public static final String KEY_PHOTO_PATH = "key_photo_path";
	
	/**
	 * Key for the taken photo's URI, the companion of KEY_PHOTO_PATH.
	 */
	public static final String KEY_PHOTO_URI = "key_photo_uri";

	/** 是否开启裁剪功能 */
	public static final String CROP_ENABLE = "crop_enable";

	/** 裁剪结果图片存储路径 */
	public static final String CROP_OUTPUT_PATH = "crop_output_path";

	/** 是否开启拍照功能 */
	public static final String CAMERA_ENABLE = "camera_enable";

	/** 是否以单选结果形式返回图片 */
	public static final String SINGLE_RESULT = "single_result";

	/** 用户设置 【单选】/【多选】 */
	public static final String CHOOSE_ALBUM_MULTIPLE = "choose_album_multiple";
	
	/**
	 * Same add-picture drawable that the grid adapter shows in its add cell.
	 */
	public static final int RES_DRAWABLE_ADD = cn.com.welnetro.driver.R.drawable.zg_index_img_add;

}
