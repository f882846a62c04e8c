/*
 * Describes one bound bank card: its ID, number, bank name, holder name and bank-logo address, all
 * strings that stay null until set.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

/**
 * 用户已绑定的银行卡
 */
public class ResultUserBank implements Serializable {

	private static final long serialVersionUID = 1L;

	// 银行卡ID
	private String id;
	// 卡号
	private String num;
	// 银行名称
	private String type;
	// 持卡人姓名
	private String userName;
	// 银行图标地址
	private String bankLogo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Card number as text, so leading zeros survive and it can be masked by substring before
	 * display.
	 */
	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getBankLogo() {
		return bankLogo;
	}

	public void setBankLogo(String bankLogo) {
		this.bankLogo = bankLogo;
	}
}
