/*
 * Carries one revenue line of a freight agreement bill: category name, operation date, route,
 * container number, amount and remark. Each field has a plain getter and setter with no checks, so
 * the amount stays unparsed text and any field can be null.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

/**
 * 运费契约产值明细，属于名称含"产值"的分类。
 * operDate is a date or a "A至B" date range; amount is a numeric string.
 */
public class AgreementRevenue implements Serializable {

	private static final long serialVersionUID = 1L;

	// 分类名称
	private String catName;
	// 作业日期
	private String operDate;
	// 线路
	private String line;
	// 柜号
	private String containerNo;
	// 金额
	private String amount;
	// 备注
	private String remark;

	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	/**
	 * Not parsed here; a range stays one string with both dates joined by 至.
	 */
	public String getOperDate() {
		return operDate;
	}

	public void setOperDate(String operDate) {
		this.operDate = operDate;
	}

	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		this.line = line;
	}

	public String getContainerNo() {
		return containerNo;
	}

	public void setContainerNo(String containerNo) {
		this.containerNo = containerNo;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
