/*
 * Records what was entered at one execution node of an order: the node's id and name, an exception
 * type, note and picture address, and the seal number, container number and empty and loaded
 * container weights. All values are strings with plain getters and setters, so weights stay
 * unparsed text and any field can be null.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

/**
 * 运单执行节点及其记录的数据（封条号、柜号、重量、异常）
 */
public class NodeDatas implements Serializable {

	private static final long serialVersionUID = 1L;

	// 节点ID
	private String nodeId;
	// 节点名称
	private String nodeName;
	// 异常类型
	private String exceptionType;
	// 异常说明
	private String exceptionMark;
	// 异常图片地址
	private String exceptionPicUrl;
	// 封条号
	private String sealNo;
	// 柜号
	private String cabinetNo;
	// 空柜重量
	private String emptyHeavy;
	// 重柜重量
	private String cabinetHeavy;

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getExceptionType() {
		return exceptionType;
	}

	public void setExceptionType(String exceptionType) {
		this.exceptionType = exceptionType;
	}

	public String getExceptionMark() {
		return exceptionMark;
	}

	public void setExceptionMark(String exceptionMark) {
		this.exceptionMark = exceptionMark;
	}

	/**
	 * An address string only; the picture itself is not held here.
	 */
	public String getExceptionPicUrl() {
		return exceptionPicUrl;
	}

	public void setExceptionPicUrl(String exceptionPicUrl) {
		this.exceptionPicUrl = exceptionPicUrl;
	}

	public String getSealNo() {
		return sealNo;
	}

	public void setSealNo(String sealNo) {
		this.sealNo = sealNo;
	}

	public String getCabinetNo() {
		return cabinetNo;
	}

	public void setCabinetNo(String cabinetNo) {
		this.cabinetNo = cabinetNo;
	}

	/**
	 * Kept as text, so comparing it with cabinetHeavy needs both parsed first.
	 */
	public String getEmptyHeavy() {
		return emptyHeavy;
	}

	public void setEmptyHeavy(String emptyHeavy) {
		this.emptyHeavy = emptyHeavy;
	}

	public String getCabinetHeavy() {
		return cabinetHeavy;
	}

	public void setCabinetHeavy(String cabinetHeavy) {
		this.cabinetHeavy = cabinetHeavy;
	}
}
