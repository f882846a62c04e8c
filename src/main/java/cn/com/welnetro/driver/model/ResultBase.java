/*
 * Base of the server result models: an int call result, a failure description, a tip for the page
 * and a switchBtn string. Subclasses add their own payload fields.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

/**
 * 当向服务器请求时返回来的结果信息
 */
public class ResultBase implements Serializable {

	/**
	 * 序列化
	 */
	private static final long serialVersionUID = -3047216127341819285L;

	// 接口调用结果
	protected int result;

	// 失败描述信息
	protected String description;

	// 页面提示语句
	protected String tips;

	/**
	 * Unlike the other three fields, this one has a setter.
	 */
	protected String switchBtn;

	/**
	 * result, description and tips have no setters here; they are protected, so subclasses can
	 * assign them directly.
	 */
	public int getResult() {
		return result;
	}

	public String getDescription() {
		return description;
	}

	public String getTips() {
		return tips;
	}

	public String getSwitchBtn() {
		return switchBtn;
	}

	public void setSwitchBtn(String switchBtn) {
		this.switchBtn = switchBtn;
	}

	/**
	 * Prints only these four fields, so subclasses that do not override it hide their own data.
	 */
	@Override
	public String toString() {
		return "ResultBase{" +
				"result=" + result +
				", description='" + description + '\'' +
				", tips='" + tips + '\'' +
				", switchBtn='" + switchBtn + '\'' +
				'}';
	}
}
