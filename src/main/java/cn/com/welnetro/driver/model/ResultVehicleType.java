/*
 * Three strings for one vehicle type, made Parcelable so a list of them can be put into a Bundle
 * or Intent.
 */
package cn.com.welnetro.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车型列表中的一项。Parcelable, because the list is handed to the vehicle-type picker in an
 * Intent.
 */
public class ResultVehicleType implements Parcelable {

	// 车型ID
	private String vehicleTypeId;
	// 车型名称
	private String vehicleType;
	// 车型分类
	private String vehicleClassify;

	public ResultVehicleType() {
	}

	/**
	 * Reads the fields in the exact order writeToParcel writes them; changing one order without
	 * the other shifts every value.
	 */
	protected ResultVehicleType(Parcel in) {
		vehicleTypeId = in.readString();
		vehicleType = in.readString();
		vehicleClassify = in.readString();
	}

	/**
	 * Android requires this public static CREATOR to rebuild instances and arrays from a parcel.
	 */
	public static final Creator<ResultVehicleType> CREATOR = new Creator<ResultVehicleType>() {
		@Override
		public ResultVehicleType createFromParcel(Parcel in) {
			return new ResultVehicleType(in);
		}

		@Override
		public ResultVehicleType[] newArray(int size) {
			return new ResultVehicleType[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeString accepts null, and readString gives it back as null.
		dest.writeString(vehicleTypeId);
		dest.writeString(vehicleType);
		dest.writeString(vehicleClassify);
	}

	public String getVehicleTypeId() {
		return vehicleTypeId;
	}

	public void setVehicleTypeId(String vehicleTypeId) {
		this.vehicleTypeId = vehicleTypeId;
	}

	public String getVehicleType() {
		return vehicleType;
	}

	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}

	public String getVehicleClassify() {
		return vehicleClassify;
	}

	public void setVehicleClassify(String vehicleClassify) {
		this.vehicleClassify = vehicleClassify;
	}
}
