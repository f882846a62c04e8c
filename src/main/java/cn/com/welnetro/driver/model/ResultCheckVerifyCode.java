/*
 * Extends ResultBase with the single token the server returns once a verification code checks out
 * during password recovery.
 */
package cn.com.welnetro.driver.model;

/**
 * 找回密码时校验验证码的结果
 */
public class ResultCheckVerifyCode extends ResultBase {

	private static final long serialVersionUID = 1L;

	// 重置密码用的凭证
	private String verifyToken;

	public String getVerifyToken() {
		return verifyToken;
	}

	public void setVerifyToken(String verifyToken) {
		this.verifyToken = verifyToken;
	}
}
