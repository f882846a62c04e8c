/*
 * Carries one fee line of a freight agreement bill: category and subcategory names, fee number,
 * operation date, amount and remark. It is a plain Serializable bean with a getter and setter per
 * field and no checks, so any text, null included, is accepted.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

/**
 * 运费契约费用明细，按分类名称归组。
 * operDate is a date or a "A至B" date range; amount is a numeric string.
 */
public class AgreementFee implements Serializable {

	private static final long serialVersionUID = 1L;

	// 分类名称
	private String catName;
	// 子分类名称
	private String subcatName;
	// 费用单号
	private String feeNo;
	// 作业日期
	private String operDate;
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

	public String getSubcatName() {
		return subcatName;
	}

	public void setSubcatName(String subcatName) {
		this.subcatName = subcatName;
	}

	public String getFeeNo() {
		return feeNo;
	}

	public void setFeeNo(String feeNo) {
		this.feeNo = feeNo;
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
