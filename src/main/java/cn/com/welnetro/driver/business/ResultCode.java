/*
 * Integer codes the server places in the result field of each reply; 0 means success and negative
 * values are errors.
 */
package cn.com.welnetro.driver.business;

/**
 * 结果集合
 */
public class ResultCode {

	/** 0：成功 */
	public static final int RESULT_OK = 0;// 0：成功

	public static final int RESULT_UNKNOWN = -100;// 未知错误

	public static final int RESULT_LACKOFAPPID = -201;// 缺少appId

	public static final int RESULT_LACKOFMOBILE = -202;// 缺少手机号码

	/**
	 * One of three codes that RequestTask and TabListGetDataTask treat as forcing a logout,
	 * together with -301 and -500.
	 */
	public static final int RESULT_LACKOFTOKEN = -203;// 当前登录超时，请重新登录

	public static final int RESULT_LACKOFCLIENTTYPE = -204;// 缺少clientType

	public static final int RESULT_LACKOFPARAMETER = -205;// 缺少指定的参数：***

	public static final int RESULT_LACKOFTIMESTAMP = -206;// 缺少timestamp

	public static final int RESULT_LACKOFCHECKCODE = -207;// 缺少短信验证码

	public static final int RESULT_LACKOFPASSWORD = -208;// 缺少密码

	public static final int RESULT_ERRORPASSWORD = -209;// 登录密码不正确

	/**
	 * Declared out of order and outside the -2xx and -3xx groups, but codes are matched by value,
	 * so the order of declaration does not matter.
	 */
	public static final int RESULT_OUTOFAUTHORITY = -500;// 没有操作权限

	public static final int RESULT_INVALIDTOKEN = -301;// token无效，请尝试重新登录

	public static final int RESULT_INVALIDCHECKCODE = -302;// 短信验证码无效

	public static final int RESULT_INVALIDAPPID = -303;// 无效的appId

	public static final int RESULT_INVALIDMOBILE = -304;// 无效的手机号码
}
