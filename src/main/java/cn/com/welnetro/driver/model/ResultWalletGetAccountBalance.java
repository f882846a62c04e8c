/*
 * Holds an account balance, a running performance figure, and two lists of income and expenditure
 * entries, all exposed through plain getters and setters.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;
import java.util.List;

public class ResultWalletGetAccountBalance extends ResultBase implements
		Serializable {
	private static final long serialVersionUID = -6583993554190658131L;
	private double money; // -1,账户余额，负值表示尚未开通帐号
	private double performance; // 0累计运单
	/**
	 * The getters return the stored list itself, so changes made through it show up in this
	 * object. Both lists stay null until set.
	 */
	private List<IncomeDatas> incomeDatas;
	private List<ExpenditureDatas> expenditureDatas;

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public double getPerformance() {
		return performance;
	}

	public void setPerformance(double performance) {
		this.performance = performance;
	}

	public List<IncomeDatas> getIncomeDatas() {
		return incomeDatas;
	}

	public void setIncomeDatas(List<IncomeDatas> incomeDatas) {
		this.incomeDatas = incomeDatas;
	}

	public List<ExpenditureDatas> getExpenditureDatas() {
		return expenditureDatas;
	}

	public void setExpenditureDatas(List<ExpenditureDatas> expenditureDatas) {
		this.expenditureDatas = expenditureDatas;
	}

}
