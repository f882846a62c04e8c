/*
 * Response body for an order's advance-paid fees, extending ResultBase with a total and a list of
 * ExceptionPay lines; totalPay is not computed from the list here.
 */
package cn.com.welnetro.driver.model;

import java.util.List;

/**
 * 运单垫付费用：合计与明细
 */
public class ExceptionDetail extends ResultBase {

	private static final long serialVersionUID = 1L;

	// 合计金额
	private double totalPay;
	// 费用明细
	private List<ExceptionPay> datas;

	public double getTotalPay() {
		return totalPay;
	}

	public void setTotalPay(double totalPay) {
		this.totalPay = totalPay;
	}

	public List<ExceptionPay> getDatas() {
		return datas;
	}

	public void setDatas(List<ExceptionPay> datas) {
		this.datas = datas;
	}
}
