/*
 * Carries one driver's profile: identity and licence details, bank-card details and four
 * certification picture addresses. Each sits in a private field behind a plain getter and setter.
 * No setter checks or converts its value, so nulls, empty strings and any int are stored as given.
 * Nothing ties one field to another.
 */
package cn.com.welnetro.driver.model;

public class ResultCustomerGetDriverInfoByUserId extends ResultBase {
	/**
	 * This value is fixed so that instances serialized before a field is added still deserialize;
	 * changing it makes earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 4961568073586371789L;
	private String userId; // 用户id
	private String licenseNum; // 身份证号码
	/**
	 * This is a primitive, so an object whose driving years were never set reports 0, which cannot
	 * be told apart from a real value of zero.
	 */
	private int drivingYear; // : 0,驾龄
	private String credentialPic; // 证件
	private String licenseType; // 准驾车型
	private String deadline;// 有效期
	/**
	 * This is a primitive int with no codes defined here; it reads 0 until setStatus is called.
	 */
	private int status;
	private String reversePic; // 行驶证反面地址
	private String driverName; // 司机姓名
	private String cardholder; // 银行卡-持卡人
	private String bankId; // 银行ID
	private String bankCardNum; // 银行卡-卡号
	private String bankName; // 银行卡-所属行

	// 认证图片信息
	private String idCardFrontPic;// : 身份证正面地址
	/**
	 * These picture fields hold addresses as plain strings, and nothing here loads, checks or
	 * resolves them.
	 */
	private String idCardBackPic;// : 身份证反面地址
	private String operatingPic;// : 驾驶证认证，本人手持地址
	private String licensePic;// : 营运证地址

	public String getUserId() {
		return userId;
	}

	public String getLicenseNum() {
		return licenseNum;
	}

	public int getDrivingYear() {
		return drivingYear;
	}

	public String getCredentialPic() {
		return credentialPic;
	}

	public String getLicenseType() {
		return licenseType;
	}

	public String getDeadline() {
		return deadline;
	}

	public int getStatus() {
		return status;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setLicenseNum(String licenseNum) {
		this.licenseNum = licenseNum;
	}

	/**
	 * Any int is stored, negatives included, because no range is enforced.
	 */
	public void setDrivingYear(int drivingYear) {
		this.drivingYear = drivingYear;
	}

	public void setCredentialPic(String credentialPic) {
		this.credentialPic = credentialPic;
	}

	public void setLicenseType(String licenseType) {
		this.licenseType = licenseType;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	/**
	 * Any int is stored unchanged, so callers must agree on the meaning of each code.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public String getReversePic() {
		return reversePic;
	}

	public void setReversePic(String reversePic) {
		this.reversePic = reversePic;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getCardholder() {
		return cardholder;
	}

	public void setCardholder(String cardholder) {
		this.cardholder = cardholder;
	}

	public String getBankId() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public String getBankCardNum() {
		return bankCardNum;
	}

	public void setBankCardNum(String bankCardNum) {
		this.bankCardNum = bankCardNum;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getIdCardFrontPic() {
		return idCardFrontPic;
	}

	public void setIdCardFrontPic(String idCardFrontPic) {
		this.idCardFrontPic = idCardFrontPic;
	}

	public String getIdCardBackPic() {
		return idCardBackPic;
	}

	public void setIdCardBackPic(String idCardBackPic) {
		this.idCardBackPic = idCardBackPic;
	}

	public String getOperatingPic() {
		return operatingPic;
	}

	public void setOperatingPic(String operatingPic) {
		this.operatingPic = operatingPic;
	}

	public String getLicensePic() {
		return licensePic;
	}

	public void setLicensePic(String licensePic) {
		this.licensePic = licensePic;
	}

}
