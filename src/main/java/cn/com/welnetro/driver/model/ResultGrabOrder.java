/*
 * Plain serializable holder for one grab-hall order with its cargo, container, address and pricing
 * details. Load times are strings while publish time and server time are longs, so both kinds sit
 * side by side. The numeric fields, including the driver's own quote and the seal flag, read 0
 * when never set, and the string fields read null.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

/**
 * 抢单大厅中的一个运单，也传给报价页面
 */
public class ResultGrabOrder implements Serializable {

	/**
	 * Fixed version id, so adding a field does not by itself make previously serialized copies
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	// 运单ID
	private String orderId;
	// 运单类型：0集装箱，其他普通货运
	private String orderType;
	// 支付方式：2协议
	private String payType;
	// 报价方式：0定价，1询价
	private String priceType;
	// 价格
	private String price;
	// 公司名称
	private String companyName;
	// 备注
	private String remark;
	// 装货时间（毫秒）
	private String arriveTime;
	// 最晚装货时间（毫秒）
	private String arriveTimeLatest;
	// 发布时间（毫秒）
	private long createTime;
	// 服务器当前时间（毫秒）
	private long systemTime;
	// 本司机的报价
	private double offerPrice;
	// 装货地址，每项"地址,经度,纬度"
	private String[] goodsAddress;
	// 卸货地址，每项"地址,经度,纬度"
	private String[] unloadAddress;
	// 提柜地址
	private String extractAddress;
	// 还柜地址
	private String returnAddress;
	// 订舱提柜地址
	private String bookAddress;
	// 订舱还柜地址
	private String bookReturnAddress;
	// 进出口：0进口，1出口
	private String importExport;
	// 清关/转关：0清关，1转关
	private String clearTransfer;
	// 柜型
	private String containerType;
	// 重量
	private String weight;
	// 车长
	private String vehicleLength;
	// 货物名称
	private String name;
	// 运输类型
	private String normalType;
	// 可垫付费用，如"1,运费;2,压车费;"
	private String exceptionPay;
	// 转关地址
	private String customs;
	// 是否需要电子关锁：1需要
	private int ifElecShut;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPriceType() {
		return priceType;
	}

	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}

	/**
	 * Text rather than a number, unlike offerPrice, so parse it before comparing the two.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * A millisecond count held as text; parse it, for example with Long.parseLong, before
	 * comparing it with createTime or systemTime.
	 */
	public String getArriveTime() {
		return arriveTime;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}

	public String getArriveTimeLatest() {
		return arriveTimeLatest;
	}

	public void setArriveTimeLatest(String arriveTimeLatest) {
		this.arriveTimeLatest = arriveTimeLatest;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * Measuring elapsed time as systemTime minus createTime uses only server-side values; for
	 * example 61000 minus 1000 gives 60000 ms, one minute since publishing.
	 */
	public long getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(long systemTime) {
		this.systemTime = systemTime;
	}

	/**
	 * A double that reads 0 when never set, so an absent quote and a real zero quote look the
	 * same.
	 */
	public double getOfferPrice() {
		return offerPrice;
	}

	public void setOfferPrice(double offerPrice) {
		this.offerPrice = offerPrice;
	}

	/**
	 * Returns the stored array itself, not a copy; changing its elements changes this order.
	 */
	public String[] getGoodsAddress() {
		return goodsAddress;
	}

	/**
	 * Keeps a reference to the caller's array; null is accepted and stays null.
	 */
	public void setGoodsAddress(String[] goodsAddress) {
		this.goodsAddress = goodsAddress;
	}

	public String[] getUnloadAddress() {
		return unloadAddress;
	}

	public void setUnloadAddress(String[] unloadAddress) {
		this.unloadAddress = unloadAddress;
	}

	public String getExtractAddress() {
		return extractAddress;
	}

	public void setExtractAddress(String extractAddress) {
		this.extractAddress = extractAddress;
	}

	public String getReturnAddress() {
		return returnAddress;
	}

	public void setReturnAddress(String returnAddress) {
		this.returnAddress = returnAddress;
	}

	public String getBookAddress() {
		return bookAddress;
	}

	public void setBookAddress(String bookAddress) {
		this.bookAddress = bookAddress;
	}

	public String getBookReturnAddress() {
		return bookReturnAddress;
	}

	public void setBookReturnAddress(String bookReturnAddress) {
		this.bookReturnAddress = bookReturnAddress;
	}

	/**
	 * Import/export and clear/transfer codes are strings, so test them with equals("0") rather
	 * than ==, which compares identity.
	 */
	public String getImportExport() {
		return importExport;
	}

	public void setImportExport(String importExport) {
		this.importExport = importExport;
	}

	public String getClearTransfer() {
		return clearTransfer;
	}

	public void setClearTransfer(String clearTransfer) {
		this.clearTransfer = clearTransfer;
	}

	public String getContainerType() {
		return containerType;
	}

	public void setContainerType(String containerType) {
		this.containerType = containerType;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getVehicleLength() {
		return vehicleLength;
	}

	public void setVehicleLength(String vehicleLength) {
		this.vehicleLength = vehicleLength;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNormalType() {
		return normalType;
	}

	public void setNormalType(String normalType) {
		this.normalType = normalType;
	}

	/**
	 * Entries are separated by ';' and each is 'code,name'; String.split(";") on the sample in the
	 * field comment gives two entries because the trailing empty one is dropped.
	 */
	public String getExceptionPay() {
		return exceptionPay;
	}

	public void setExceptionPay(String exceptionPay) {
		this.exceptionPay = exceptionPay;
	}

	public String getCustoms() {
		return customs;
	}

	public void setCustoms(String customs) {
		this.customs = customs;
	}

	/**
	 * Kept as an int while most other codes here are strings; compare with 1 numerically.
	 */
	public int getIfElecShut() {
		return ifElecShut;
	}

	public void setIfElecShut(int ifElecShut) {
		this.ifElecShut = ifElecShut;
	}
}
