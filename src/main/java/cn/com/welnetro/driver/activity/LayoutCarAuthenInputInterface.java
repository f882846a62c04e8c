/*
 * Lets a car-authentication input layout store and read back five PhotoEntity images: driver
 * photo, DriverTravel, insurance, operating licence and driver card. The operating-licence getter
 * is named getLicensePictureOperatinglicense, without the Driver part its setter's name carries.
 */
package cn.com.welnetro.driver.activity;

import cn.com.welnetro.driver.album.PhotoEntity;

public interface LayoutCarAuthenInputInterface {
	
	public void setLicensePictureDriverPhoto(PhotoEntity item);
	
	public PhotoEntity getLicensePictureDriverPhoto();
	
	public void setLicensePictureDriverTravel(PhotoEntity item);
	
	public PhotoEntity getLicensePictureDriverTravel();

	public void setLicensePictureInsurance(PhotoEntity item);
	
	public PhotoEntity getLicensePictureInsurance();
	
	public void setLicensePictureDriverOperatinglicense(PhotoEntity item);
	
	public PhotoEntity getLicensePictureOperatinglicense();
	
	public void setLicensePictureDriverCard(PhotoEntity item);
	
	public PhotoEntity getLicensePictureDriverCard();
}
