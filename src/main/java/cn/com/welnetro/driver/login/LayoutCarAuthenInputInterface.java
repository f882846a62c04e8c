/*
 * Setters and getters for the five vehicle document photos, so callers need not depend on the view
 * class. In LayoutCarAuthenInput each setter also reloads that slot's image and switches between
 * image and placeholder.
 */
package cn.com.welnetro.driver.login;

import cn.com.welnetro.driver.album.PhotoEntity;

/**
 * 货车信息
 */
public interface LayoutCarAuthenInputInterface {

	public void setLicensePictureDriverPhoto(PhotoEntity licensePicture);

	public PhotoEntity getLicensePictureDriverPhoto();

	public void setLicensePictureDriverTravel(PhotoEntity licensePicture);

	public PhotoEntity getLicensePictureDriverTravel();

	/**
	 * Its getter drops the Driver part of the name: getLicensePictureOperatinglicense.
	 */
	public void setLicensePictureDriverOperatinglicense(
			PhotoEntity licensePicture);

	public PhotoEntity getLicensePictureOperatinglicense();

	public void setLicensePictureInsurance(PhotoEntity licensePicture);

	public PhotoEntity getLicensePictureInsurance();

	public void setLicensePictureDriverCard(PhotoEntity licensePicture);

	public PhotoEntity getLicensePictureDriverCard();
}
