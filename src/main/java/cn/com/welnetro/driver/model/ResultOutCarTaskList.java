/*
 * Extends ResultBase with an order's cargo, container, address, shipper, driver, bill-photo and
 * closing fields plus its list of execution nodes. Most values are strings; mustAckAccept and
 * mayCancelOrder are booleans that read false until set, ifElecShut is an int, and nodeDatas is a
 * list kept by reference. Unlike ResultGrabOrder and ResultOrderList, createTime is a string here.
 */
package cn.com.welnetro.driver.model;

import java.util.List;

/**
 * 出车任务列表中的一个运单，也是运单详情接口的返回结果
 */
public class ResultOutCarTaskList extends ResultBase {

	/**
	 * Fixed version id so a serialized copy survives later field additions.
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
	// 运单状态
	private String status;
	// 当前执行节点ID，"0"为未开始
	private String orderStatus;
	// 发布时间（毫秒）
	private String createTime;
	// 卸货时间（毫秒）
	private String unloadTime;
	// 截关时间
	private String cutoffTime;
	// 订舱号
	private String bookingNumber;
	// 运单类别：2危险品
	private String orderCategory;
	// 货物类别
	private String goodsCategory;
	// 危险品等级
	private String goodsLevel;
	// 是否需要司机确认接收运单
	private boolean mustAckAccept;
	// 是否可以取消运单
	private boolean mayCancelOrder;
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
	// 公司电话
	private String companyPhone;
	// 货主用户ID
	private String userId;
	// 货主联系人
	private String realName;
	// 货主联系电话
	private String mobile;
	// 货主头像地址
	private String picture;
	// 司机名称
	private String driverName;
	// 司机头像地址
	private String driverPicture;
	// 装货单照片地址
	private String arriveBill;
	// 卸货单照片地址
	private String unloadBill;
	// 关闭原因
	private String closeRemark;
	// 执行节点
	private List<NodeDatas> nodeDatas;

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
	 * Price is text, unlike the numeric quote in ResultGrabOrder; parse it before arithmetic.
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

	public String getArriveTime() {
		return arriveTime;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * A string node ID; "0".equals(orderStatus), which also copes with null, finds an order not
	 * yet started.
	 */
	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	/**
	 * Text here, although createTime is a long in ResultGrabOrder and ResultOrderList;
	 * Long.parseLong turns it into a number and throws NumberFormatException on null or
	 * non-numeric text.
	 */
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * Like arriveTime, a millisecond count held as text that needs parsing before use as a date.
	 */
	public String getUnloadTime() {
		return unloadTime;
	}

	public void setUnloadTime(String unloadTime) {
		this.unloadTime = unloadTime;
	}

	public String getCutoffTime() {
		return cutoffTime;
	}

	public void setCutoffTime(String cutoffTime) {
		this.cutoffTime = cutoffTime;
	}

	public String getBookingNumber() {
		return bookingNumber;
	}

	public void setBookingNumber(String bookingNumber) {
		this.bookingNumber = bookingNumber;
	}

	/**
	 * Compare with "2" via equals to detect dangerous goods, whose grade is then in goodsLevel.
	 */
	public String getOrderCategory() {
		return orderCategory;
	}

	public void setOrderCategory(String orderCategory) {
		this.orderCategory = orderCategory;
	}

	public String getGoodsCategory() {
		return goodsCategory;
	}

	public void setGoodsCategory(String goodsCategory) {
		this.goodsCategory = goodsCategory;
	}

	public String getGoodsLevel() {
		return goodsLevel;
	}

	public void setGoodsLevel(String goodsLevel) {
		this.goodsLevel = goodsLevel;
	}

	/**
	 * Named get rather than is for a boolean; false until set, so a missing value reads as no
	 * confirmation needed.
	 */
	public boolean getMustAckAccept() {
		return mustAckAccept;
	}

	public void setMustAckAccept(boolean mustAckAccept) {
		this.mustAckAccept = mustAckAccept;
	}

	/**
	 * False until set, so a missing value reads as cancelling not allowed.
	 */
	public boolean getMayCancelOrder() {
		return mayCancelOrder;
	}

	public void setMayCancelOrder(boolean mayCancelOrder) {
		this.mayCancelOrder = mayCancelOrder;
	}

	/**
	 * Returns the stored array itself; edits to its elements change this object.
	 */
	public String[] getGoodsAddress() {
		return goodsAddress;
	}

	/**
	 * Keeps the caller's array reference rather than copying it.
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

	/**
	 * Booking pickup and return addresses are kept apart from extractAddress and returnAddress,
	 * giving two pairs of container addresses.
	 */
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
	 * Import/export and clear/transfer codes are strings; compare with equals, since == tests
	 * identity.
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
	 * ';'-separated 'code,name' pairs; String.split(";") drops the trailing empty entry, giving
	 * two pairs for the sample in the field comment.
	 */
	public String getExceptionPay() {
		return exceptionPay;
	}

	public void setExceptionPay(String exceptionPay) {
		this.exceptionPay = exceptionPay;
	}

	/**
	 * Customs address used when clearTransfer marks a transfer.
	 */
	public String getCustoms() {
		return customs;
	}

	public void setCustoms(String customs) {
		this.customs = customs;
	}

	/**
	 * An int flag, 0 until set; only 1 is documented as requiring the electronic seal.
	 */
	public int getIfElecShut() {
		return ifElecShut;
	}

	public void setIfElecShut(int ifElecShut) {
		this.ifElecShut = ifElecShut;
	}

	/**
	 * companyPhone and mobile are separate strings, either of which may be null until set.
	 */
	public String getCompanyPhone() {
		return companyPhone;
	}

	public void setCompanyPhone(String companyPhone) {
		this.companyPhone = companyPhone;
	}

	/**
	 * The shipper's user ID, distinct from orderId; null until set.
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getDriverPicture() {
		return driverPicture;
	}

	public void setDriverPicture(String driverPicture) {
		this.driverPicture = driverPicture;
	}

	/**
	 * Photo addresses of the loading and unloading bills; null until a photo address is set.
	 */
	public String getArriveBill() {
		return arriveBill;
	}

	public void setArriveBill(String arriveBill) {
		this.arriveBill = arriveBill;
	}

	public String getUnloadBill() {
		return unloadBill;
	}

	public void setUnloadBill(String unloadBill) {
		this.unloadBill = unloadBill;
	}

	public String getCloseRemark() {
		return closeRemark;
	}

	public void setCloseRemark(String closeRemark) {
		this.closeRemark = closeRemark;
	}

	/**
	 * Returns the stored list itself, not a copy; adding or removing nodes through it changes this
	 * object.
	 */
	public List<NodeDatas> getNodeDatas() {
		return nodeDatas;
	}

	/**
	 * Keeps the caller's list reference; null is stored as is, so code iterating getNodeDatas must
	 * check for null.
	 */
	public void setNodeDatas(List<NodeDatas> nodeDatas) {
		this.nodeDatas = nodeDatas;
	}
}
