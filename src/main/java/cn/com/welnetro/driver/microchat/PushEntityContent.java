/*
 * Holds the nested content object of a push: either a chat or system message (title, text,
 * picture, time) or, for a grab-order push, the order's details. Both kinds share one flat class,
 * so for a given push most fields stay null and messageType tells which group is filled.
 * PushEntity stores the whole object as JSON text in push_info and rebuilds it from there, and
 * reads messageType, id and createTime for their own columns.
 */
package cn.com.welnetro.driver.microchat;

import java.io.Serializable;

/**
 * The "content" object of a push line: a message (title, content, picture ...) or, for
 * messageType "99", an order that can be grabbed (order fields as in the grab hall).
 */
public class PushEntityContent implements Serializable {

	/**
	 * Declared explicitly so Java serialization checks this value rather than a hash computed from
	 * the class shape; adding or removing fields keeps older serialized forms readable.
	 */
	private static final long serialVersionUID = 1L;

	// 消息类型：0系统，1..4，99抢单，2016
	private String messageType;
	// 消息ID
	private String id;
	// 标题
	private String title;
	// 发送者昵称
	private String nickName;
	// 消息内容
	private String content;
	// 图片（服务器文件相对路径）
	private String picture;
	// 发送时间，如"2016-03-15 10:20:00"
	private String createTime;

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
	// 装货时间
	private String arriveTime;
	// 最晚装货时间
	private String arriveTimeLatest;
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
	// 车型
	private String vehicleTypeName;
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

	/**
	 * Read by PushEntity.toContentValues for the _messageType column, where null or empty is
	 * stored as "0".
	 */
	public String getMessageType() {
		return messageType;
	}

	/**
	 * When non-null this is the push_info row key; PushEntity prefers it over the outer message
	 * id.
	 */
	public String getId() {
		return id;
	}

	/**
	 * PushEntity.fromCursor calls this to copy the row's _push_id in when the stored JSON had no
	 * id.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public String getNickName() {
		return nickName;
	}

	public String getContent() {
		return content;
	}

	public String getPicture() {
		return picture;
	}

	/**
	 * Copied as text into the _createTime column by PushEntity, without parsing.
	 */
	public String getCreateTime() {
		return createTime;
	}

	public String getOrderId() {
		return orderId;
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

	public String getPriceType() {
		return priceType;
	}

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

	public String getArriveTime() {
		return arriveTime;
	}

	public String getArriveTimeLatest() {
		return arriveTimeLatest;
	}

	/**
	 * Returns the array itself, not a copy, so changing an element changes this object.
	 */
	public String[] getGoodsAddress() {
		return goodsAddress;
	}

	/**
	 * Stores the caller's array reference directly; later changes to that array show up here.
	 */
	public void setGoodsAddress(String[] goodsAddress) {
		this.goodsAddress = goodsAddress;
	}

	public String[] getUnloadAddress() {
		return unloadAddress;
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

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getVehicleLength() {
		return vehicleLength;
	}

	public void setVehicleTypeName(String vehicleTypeName) {
		this.vehicleTypeName = vehicleTypeName;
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
	 * Returned as the raw text, e.g. "1,运费;2,压车费;"; splitting it into code and name pairs is left
	 * to the caller.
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

	/**
	 * An int field, so an absent value reads as 0, the same as an explicit "not required".
	 */
	public int getIfElecShut() {
		return ifElecShut;
	}
}
