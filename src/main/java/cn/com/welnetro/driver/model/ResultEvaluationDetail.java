/*
 * Holds one order's evaluation: four float scores, a remark, a millisecond time and the
 * evaluator's picture address, on top of the ResultBase fields.
 */
package cn.com.welnetro.driver.model;

/**
 * 运单评价详情
 */
public class ResultEvaluationDetail extends ResultBase {

	/**
	 * Fixed version id, so a serialized copy stays readable after fields are added or removed.
	 */
	private static final long serialVersionUID = 1L;

	// 服务态度
	private float attitude;
	// 安全意识
	private float safe;
	// 操作素质
	private float standard;
	// 总体评价
	private float evaluate;
	// 评价内容
	private String remark;
	// 评价时间（毫秒）
	private long createTime;
	// 评价人头像地址
	private String fromPicture;

	/**
	 * An unset score reads 0, the float default, which cannot be told apart from a real zero
	 * score.
	 */
	public float getAttitude() {
		return attitude;
	}

	public void setAttitude(float attitude) {
		this.attitude = attitude;
	}

	public float getSafe() {
		return safe;
	}

	public void setSafe(float safe) {
		this.safe = safe;
	}

	public float getStandard() {
		return standard;
	}

	public void setStandard(float standard) {
		this.standard = standard;
	}

	public float getEvaluate() {
		return evaluate;
	}

	public void setEvaluate(float evaluate) {
		this.evaluate = evaluate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * An unset time reads 0, the long default.
	 */
	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getFromPicture() {
		return fromPicture;
	}

	public void setFromPicture(String fromPicture) {
		this.fromPicture = fromPicture;
	}
}
