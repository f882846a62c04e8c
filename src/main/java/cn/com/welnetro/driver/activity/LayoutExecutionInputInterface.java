/*
 * Lets an execution-stage layout switch between photo, text and photo-only arrangements and keep
 * seal and cabinet PhotoEntity images through paired setters and getters. Only setPhotoOnlyLayout
 * takes an argument, the sealsNo string.
 */
package cn.com.welnetro.driver.activity;

import cn.com.welnetro.driver.album.PhotoEntity;

public interface LayoutExecutionInputInterface {
	/**
	 * 设置布局为拍照
	 */
	public void setPhotoLayout();
	/**
	 * 设置布局为文字
	 */
	public void setWriteLayout();
	/**
	 * 设置布局为文字+拍照
	 */
	public void setPhotoOnlyLayout(String sealsNo);
	
	/**
	 * 设置执行中 封条照片
	 */
	public void setLicensePictureSealsNo(PhotoEntity photo);
	
	/**
	 * 获取执行中 封条照片
	 */
	public PhotoEntity getLicensePictureSealsNo();
	
	/**
	 * 设置执行中 货柜照片
	 */
	public void setLicensePictureCabinetNo(PhotoEntity photo);
	
	/**
	 * 获取执行中 货柜照片
	 */
	public PhotoEntity getLicensePictureCabinetNo();

}
