/*
 * Serializable holder for one order in the management and evaluation lists, with status, pricing,
 * schedule, address and shipper picture fields. Unlike ResultOutCarTaskList it has no nodes or
 * contact data, and only createTime is a long; the other times are strings that read null until
 * set.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

/**
 * 运单管理/评价列表中的一个运单
 */
public class ResultOrderList implements Serializable {

	/**
	 * Fixed version id so serialized copies survive field additions.
	 */
	private static final long serialVersionUID = 1L;

	// 运单ID
	private String orderId;
	// 运单状态
	private String status;
	// 运单类型：1普通货运，其他集装箱
	private String orderType;
	// 运单类别：2危险品
	private String orderCategory;
	// 运输类型
	private String normalType;
	// 支付方式
	private String payType;
	// 报价方式
	private String priceType;
	// 价格
	private String price;
	// 实付价格
	private String payPrice;
	// 公司名称
	private String companyName;
	// 订舱号
	private String bookingNumber;
	// 截关时间
	private String cutoffTime;
	// 装货时间（毫秒）
	private String arriveTime;
	// 最晚装货时间（毫秒）
	private String arriveTimeLatest;
	// 卸货时间（毫秒）
	private String unloadTime;
	// 创建时间（毫秒）
	private long createTime;
	// 装货地址，每项"地址,经度,纬度"
	private String[] goodsAddress;
	// 卸货地址，每项"地址,经度,纬度"
	private String[] unloadAddress;
	// 提柜地址
	private String extractAddress;
	// 还柜地址
	private String returnAddress;
	// 货主头像地址
	private String picture;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * The field comment here keys general freight on "1", whereas ResultGrabOrder and
	 * ResultOutCarTaskList key container on "0"; keep each check with its own class.
	 */
	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderCategory() {
		return orderCategory;
	}

	public void setOrderCategory(String orderCategory) {
		this.orderCategory = orderCategory;
	}

	public String getNormalType() {
		return normalType;
	}

	public void setNormalType(String normalType) {
		this.normalType = normalType;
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
	 * Price and payPrice are both text; parse them before comparing or summing.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * The amount actually paid, kept apart from price, so the two may differ.
	 */
	public String getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getBookingNumber() {
		return bookingNumber;
	}

	public void setBookingNumber(String bookingNumber) {
		this.bookingNumber = bookingNumber;
	}

	/**
	 * Cut-off time is text with no unit stated, unlike the millisecond times that follow.
	 */
	public String getCutoffTime() {
		return cutoffTime;
	}

	public void setCutoffTime(String cutoffTime) {
		this.cutoffTime = cutoffTime;
	}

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

	/**
	 * Millisecond count as text, null until set; parse it before formatting a date.
	 */
	public String getUnloadTime() {
		return unloadTime;
	}

	public void setUnloadTime(String unloadTime) {
		this.unloadTime = unloadTime;
	}

	/**
	 * A long, so an unset creation time reads 0 rather than null.
	 */
	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * Returns the stored array, not a copy.
	 */
	public String[] getGoodsAddress() {
		return goodsAddress;
	}

	/**
	 * Stores the caller's array reference; later changes to it show through here.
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

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}
