/*
 * Carries the highest and lowest quotes so far for an order; unset doubles read 0, which matches
 * the no-quote case.
 */
package cn.com.welnetro.driver.model;

/**
 * 运单已有报价的范围（都为0表示暂无报价）
 */
public class ResultOfferPrice extends ResultBase {

	private static final long serialVersionUID = 1L;

	// 最高报价
	private double maxPrice;
	// 最低报价
	private double minPrice;

	public double getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(double maxPrice) {
		this.maxPrice = maxPrice;
	}

	public double getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(double minPrice) {
		this.minPrice = minPrice;
	}
}
