/*
 * Carries the names of the exception types a node may report, as a plain string array beside the
 * ResultBase fields.
 */
package cn.com.welnetro.driver.model;

/**
 * 节点可选的异常类型
 */
public class ResultExceptionTypeArray extends ResultBase {

	private static final long serialVersionUID = 1L;

	// 异常类型名称
	private String[] exceptionType;

	public String[] getExceptionType() {
		return exceptionType;
	}

	public void setExceptionType(String[] exceptionType) {
		this.exceptionType = exceptionType;
	}
}
