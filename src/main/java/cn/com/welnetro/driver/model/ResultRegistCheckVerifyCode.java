package cn.com.welnetro.driver.model;

/**
 * 注册/换手机号时校验验证码的结果，只有 result 与 description
 */
public class ResultRegistCheckVerifyCode extends ResultBase {

	private static final long serialVersionUID = 1L;
}
