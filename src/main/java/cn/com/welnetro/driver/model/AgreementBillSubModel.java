/*
 * Holds one category total of a freight agreement bill; the amount stays a string, so any
 * arithmetic needs the caller to parse it first.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

/**
 * 运费契约结算项（分类汇总）：分类名称与金额。
 * The amount is a numeric string.
 */
public class AgreementBillSubModel implements Serializable {

	private static final long serialVersionUID = 1L;

	// 分类名称
	private String catName;
	// 金额
	private String amount;

	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
