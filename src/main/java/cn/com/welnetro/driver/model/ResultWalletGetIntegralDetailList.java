/*
 * One points-history entry: type code, points count, title, remark and a long millisecond time
 * that reads 0 until set.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

/**
 * 积分明细中的一条
 */
public class ResultWalletGetIntegralDetailList implements Serializable {

	private static final long serialVersionUID = 1L;

	// 类型：0、2增加，1、3减少
	private String integralType;
	// 积分数
	private String integralNum;
	// 标题
	private String title;
	// 备注
	private String remark;
	// 创建时间（毫秒）
	private long createTime;

	/**
	 * Codes "0" and "2" add and "1" and "3" subtract, so the sign of a change comes from this
	 * field; for type "3" and integralNum "50" the change is minus 50.
	 */
	public String getIntegralType() {
		return integralType;
	}

	public void setIntegralType(String integralType) {
		this.integralType = integralType;
	}

	public String getIntegralNum() {
		return integralNum;
	}

	public void setIntegralNum(String integralNum) {
		this.integralNum = integralNum;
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
