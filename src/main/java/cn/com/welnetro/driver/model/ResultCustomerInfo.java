/*
 * Profile data for the personal center, extending ResultBase: account and contact details, audit
 * state, wallet figures, vehicle details and the addresses of identity and vehicle document
 * pictures. Each field has a plain getter and setter with no checks, so codes such as auditStatus
 * and ifCustoms stay strings and must be compared as text, while money and rate are doubles and
 * payPwdFlag is an int.
 */
package cn.com.welnetro.driver.model;

/**
 * 个人中心信息：账号、认证状态、钱包、车辆与实名认证资料
 */
public class ResultCustomerInfo extends ResultBase {

	private static final long serialVersionUID = 1L;

	// 账号
	private String account;
	// 手机号
	private String mobile;
	// 真实姓名
	private String realName;
	// 头像地址
	private String picture;
	// 认证状态：0审核中，1已认证，2未认证
	private String auditStatus;
	// 履约金（非空表示已缴纳）
	private String performance;
	// 账户余额
	private double money;
	// 是否设置支付密码：0未设置
	private int payPwdFlag;
	// 评分（0-5星）
	private double rate;
	// 交易量
	private String tradeNum;
	// 积分
	private String integral;
	// 红包
	private String redPackets;
	// 车牌所属
	private String licenseBelong;
	// 车牌号
	private String licensePlate;
	// 车型名称
	private String vehicleTypeName;
	// 品牌
	private String brand;
	// 载重（吨）
	private String capacity;
	// 保险到期日
	private String insuranceDate;
	// 是否海关监管车：0否，1是
	private String ifCustoms;
	// 车辆照片
	private String vehiclePic;
	// 行驶证照片
	private String licensePic;
	// 营运证照片
	private String operatingPic;
	// 保险单照片
	private String insurancePic;
	// 驾驶员手册照片
	private String driverBook;
	// 身份证号
	private String idCard;
	// 驾龄
	private String driveAge;
	// 身份证正面照片
	private String idCardPic;
	// 身份证反面照片
	private String idCardBackPic;
	// 手持身份证照片
	private String withIdCardPic;
	// 驾驶证照片
	private String credentialPic;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	/**
	 * A string, so a check needs equals on the code text; null matches none of the three codes.
	 */
	public String getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}

	public String getPerformance() {
		return performance;
	}

	public void setPerformance(String performance) {
		this.performance = performance;
	}

	/**
	 * A double, so sums can carry binary rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004.
	 */
	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	/**
	 * An int field defaults to 0, so a response without this value also reads as no pay password
	 * set.
	 */
	public int getPayPwdFlag() {
		return payPwdFlag;
	}

	public void setPayPwdFlag(int payPwdFlag) {
		this.payPwdFlag = payPwdFlag;
	}

	/**
	 * Not clamped here, so a value outside 0 to 5 is kept as received.
	 */
	public double getRate() {
		return rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	/**
	 * Counts such as tradeNum, integral and redPackets are strings and are not parsed here.
	 */
	public String getTradeNum() {
		return tradeNum;
	}

	public void setTradeNum(String tradeNum) {
		this.tradeNum = tradeNum;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getRedPackets() {
		return redPackets;
	}

	public void setRedPackets(String redPackets) {
		this.redPackets = redPackets;
	}

	public String getLicenseBelong() {
		return licenseBelong;
	}

	public void setLicenseBelong(String licenseBelong) {
		this.licenseBelong = licenseBelong;
	}

	public String getLicensePlate() {
		return licensePlate;
	}

	public void setLicensePlate(String licensePlate) {
		this.licensePlate = licensePlate;
	}

	public String getVehicleTypeName() {
		return vehicleTypeName;
	}

	public void setVehicleTypeName(String vehicleTypeName) {
		this.vehicleTypeName = vehicleTypeName;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	/**
	 * Tonnage as a string, not parsed here.
	 */
	public String getCapacity() {
		return capacity;
	}

	public void setCapacity(String capacity) {
		this.capacity = capacity;
	}

	/**
	 * Date kept as text; no expiry check happens here.
	 */
	public String getInsuranceDate() {
		return insuranceDate;
	}

	public void setInsuranceDate(String insuranceDate) {
		this.insuranceDate = insuranceDate;
	}

	/**
	 * String "0" or "1", not a boolean; null matches neither.
	 */
	public String getIfCustoms() {
		return ifCustoms;
	}

	public void setIfCustoms(String ifCustoms) {
		this.ifCustoms = ifCustoms;
	}

	/**
	 * This and the following picture getters return addresses only, not image data.
	 */
	public String getVehiclePic() {
		return vehiclePic;
	}

	public void setVehiclePic(String vehiclePic) {
		this.vehiclePic = vehiclePic;
	}

	public String getLicensePic() {
		return licensePic;
	}

	public void setLicensePic(String licensePic) {
		this.licensePic = licensePic;
	}

	public String getOperatingPic() {
		return operatingPic;
	}

	public void setOperatingPic(String operatingPic) {
		this.operatingPic = operatingPic;
	}

	public String getInsurancePic() {
		return insurancePic;
	}

	public void setInsurancePic(String insurancePic) {
		this.insurancePic = insurancePic;
	}

	public String getDriverBook() {
		return driverBook;
	}

	public void setDriverBook(String driverBook) {
		this.driverBook = driverBook;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getDriveAge() {
		return driveAge;
	}

	public void setDriveAge(String driveAge) {
		this.driveAge = driveAge;
	}

	public String getIdCardPic() {
		return idCardPic;
	}

	public void setIdCardPic(String idCardPic) {
		this.idCardPic = idCardPic;
	}

	public String getIdCardBackPic() {
		return idCardBackPic;
	}

	public void setIdCardBackPic(String idCardBackPic) {
		this.idCardBackPic = idCardBackPic;
	}

	public String getWithIdCardPic() {
		return withIdCardPic;
	}

	public void setWithIdCardPic(String withIdCardPic) {
		this.withIdCardPic = withIdCardPic;
	}

	public String getCredentialPic() {
		return credentialPic;
	}

	public void setCredentialPic(String credentialPic) {
		this.credentialPic = credentialPic;
	}
}
