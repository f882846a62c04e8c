/*
 * One wallet income or expense entry: type code, amount, title, remark and a long millisecond
 * creation time that reads 0 until set.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

/**
 * 钱包收支明细中的一条
 */
public class ResultWalletGetBalanceDetailList implements Serializable {

	private static final long serialVersionUID = 1L;

	// 类型：0充值，1消费，2系统返还/赠送，3提现
	private String type;
	// 金额
	private String money;
	// 标题
	private String title;
	// 备注
	private String remark;
	// 创建时间（毫秒）
	private long createTime;

	/**
	 * Type is a string code; compare it with equals.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Amount is text; parse it, for example with new BigDecimal(money), before summing entries.
	 */
	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
