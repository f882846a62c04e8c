/*
 * Serializable pair of an exception's name and its compensation amount, which is stored as a
 * double.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

public class ExceptionPay implements Serializable {
	/**
	 * Explicit UID for serialization compatibility.
	 */
	private static final long serialVersionUID = -7179686500494934132L;

	// 异常名称
	private String exceptionName;

	// 异常补偿
	private double exceptionPay;

	public String getExceptionName() {
		return exceptionName;
	}

	public void setExceptionName(String exceptionName) {
		this.exceptionName = exceptionName;
	}

	/**
	 * Returns 0.0 when nothing has been set.
	 */
	public double getExceptionPay() {
		return exceptionPay;
	}

	public void setExceptionPay(double exceptionPay) {
		this.exceptionPay = exceptionPay;
	}

}
