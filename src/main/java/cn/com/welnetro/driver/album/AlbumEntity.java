package cn.com.welnetro.driver.album;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册实体类
 */
public class AlbumEntity extends PhotoEntity {

	/** serialVersionUID */
	private static final long serialVersionUID = -3519670391729441825L;

	/** 图片列表 */
	private List<PhotoEntity> mPictureList;

	/** 相册名称 */
	private String mName;

	/**
	 * 初始化
	 */
	public AlbumEntity() {
		// Every constructor starts with an empty list, so getPictureList returns null only after
		// setPictureList(null).
		mPictureList = new ArrayList<>();
	}

	/**
	 * 初始化
	 * 
	 * @param contentId
	 *            相册封面图片id
	 */
	public AlbumEntity(int contentId) {
		// contentId is the album cover image id, kept by PhotoEntity.
		super(contentId);

		mPictureList = new ArrayList<>();
	}

	/**
	 * 初始化
	 * 
	 * @param contentId
	 *            相册封面图片id
	 * @param checked
	 */
	public AlbumEntity(int contentId, boolean checked) {
		super(contentId, checked);

		mPictureList = new ArrayList<>();
	}

	/**
	 * 获取：图片列表
	 * 
	 * @return the mPictureList
	 */
	public List<PhotoEntity> getPictureList() {
		return mPictureList;
	}

	/**
	 * 设置：图片列表
	 * 
	 * @param pictureList
	 *            the mPictureList to set
	 */
	public void setPictureList(List<PhotoEntity> pictureList) {
		// Keeps the caller's list itself, so later changes by the caller show up here.
		mPictureList = pictureList;
	}

	/**
	 * 获取：相册名称
	 * 
	 * @return the mName
	 */
	public String getName() {
		return mName;
	}

	/**
	 * 设置：相册名称
	 * 
	 * @param name
	 *            the mName to set
	 */
	public void setName(String name) {
		mName = name;
	}
}
