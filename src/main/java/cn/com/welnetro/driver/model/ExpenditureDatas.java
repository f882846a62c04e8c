/*
 * Serializable settlement-log entry for the earnings detail: a double amount and a time kept as a
 * string.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

/**
 * 财富明细 结算日志信息
 */
public class ExpenditureDatas implements Serializable {
	/**
	 * Explicit UID for serialization compatibility.
	 */
	private static final long serialVersionUID = -5310016081505280176L;
	// 结算金额
	private double balanceMoney;

	// 结算时间
	private String balanceTime;

	/**
	 * Returns 0.0 when nothing has been set; the time string is not parsed.
	 */
	public double getBalanceMoney() {
		return balanceMoney;
	}

	public void setBalanceMoney(double balanceMoney) {
		this.balanceMoney = balanceMoney;
	}

	public String getBalanceTime() {
		return balanceTime;
	}

	public void setBalanceTime(String balanceTime) {
		this.balanceTime = balanceTime;
	}
}
