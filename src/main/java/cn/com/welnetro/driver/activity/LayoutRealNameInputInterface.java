/*
 * Lets a real-name input layout keep four PhotoEntity images, up side, down side, hold and driver
 * card, each through a setter paired with a getter of the same suffix.
 */
package cn.com.welnetro.driver.activity;

import cn.com.welnetro.driver.album.PhotoEntity;

public interface LayoutRealNameInputInterface {
	/**
	 * 设置照片
	 */
	public void setLicensePictureUpSide(PhotoEntity item);
	/**
	 * 获得照片
	 */
	public PhotoEntity getLicensePictureUpSide();
	/**
	 * 设置照片
	 */
	public void setLicensePictureDownSide(PhotoEntity item);
	/**
	 * 获得照片
	 */
	public PhotoEntity getLicensePictureDownSide();
	/**
	 * 设置照片
	 */
	public void setLicensePictureHold(PhotoEntity item);
	/**
	 * 获得照片
	 */
	public PhotoEntity getLicensePictureHold();
	
	/**
	 * 设置照片
	 */
	public void setLicensePictureDriverCard(PhotoEntity item);
	/**
	 * 获得照片
	 */
	public PhotoEntity getLicensePictureDriverCard();
}
