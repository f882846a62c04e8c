/*
 * Serializable income entry for the earnings detail, shaped like ExpenditureDatas: a double amount
 * and a time kept as a string.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

/**
 * 财富明细 收入信息
 */
public class IncomeDatas implements Serializable {
	/**
	 * Explicit UID for serialization compatibility.
	 */
	private static final long serialVersionUID = 7824143842280164252L;
	// 结算金额
	private double balanceMoney;

	// 结算时间
	private String balanceTime;

	/**
	 * Returns 0.0 when nothing has been set.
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
