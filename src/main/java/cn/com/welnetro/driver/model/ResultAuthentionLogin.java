/*
 * Session data returned by login or registration, extending ResultBase with the account, user id,
 * token and nickname; it stores them as given and does nothing else.
 */
package cn.com.welnetro.driver.model;

/**
 * 登录/注册接口返回的会话信息
 */
public class ResultAuthentionLogin extends ResultBase {

	private static final long serialVersionUID = 1L;

	// 账号
	private String account;
	// 用户ID
	private String userId;
	// 令牌
	private String token;
	// 昵称
	private String nickName;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Returned as given; no expiry is tracked here.
	 */
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
