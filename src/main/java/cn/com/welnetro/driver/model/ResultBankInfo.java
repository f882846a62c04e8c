/*
 * One bindable bank: its name and the address of its logo image. Unlike the other Result classes
 * here, it does not extend ResultBase and carries no result fields.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

/**
 * 可绑定的银行：名称与图标
 */
public class ResultBankInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	// 银行名称
	private String bankName;
	// 银行图标地址
	private String bankLogo;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankLogo() {
		return bankLogo;
	}

	public void setBankLogo(String bankLogo) {
		this.bankLogo = bankLogo;
	}
}
