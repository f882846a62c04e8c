/*
 * Contract for the four photo slots of the real-name form: each slot has a getter and a setter,
 * and setting null clears the slot.
 */
package cn.com.welnetro.driver.login;

import cn.com.welnetro.driver.album.PhotoEntity;

public interface LayoutRealNameInputInterface {
	PhotoEntity getLicensePictureUpSide();

	void setLicensePictureUpSide(PhotoEntity entity);

    PhotoEntity getLicensePictureDownSide();

    void setLicensePictureDownSide(PhotoEntity entityDown);

    PhotoEntity getLicensePictureHold();

    void setLicensePictureHold(PhotoEntity entity);

	PhotoEntity getLicensePictureDriverCard();

	void setLicensePictureDriverCard(PhotoEntity entity);
}
