/*
 * Contract for the execution-input form: get and set the cabinet and seal photos, and switch
 * between the write, photo and photo-only display modes.
 */
package cn.com.welnetro.driver.tasksofcar;

import cn.com.welnetro.driver.album.PhotoEntity;

/**
 * 执行操作
 */
public interface LayoutExecutionInputInterface {

	PhotoEntity getLicensePictureCabinetNo();

	PhotoEntity getLicensePictureSealsNo();

	void setLicensePictureCabinetNo(PhotoEntity licensePicture);

	void setLicensePictureSealsNo(PhotoEntity licensePicture);

	void setWriteLayout();

	void setPhotoLayout();

	void setPhotoOnlyLayout(String name);

}
