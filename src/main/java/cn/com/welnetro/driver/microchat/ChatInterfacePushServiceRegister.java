/*
 * Push service registration message that adds device, user, token, client, domain and timestamp
 * fields to ChatInterfaceBase; the constructor fixes the interface name from the type argument,
 * and all other fields are filled through plain getters and setters.
 */
package cn.com.welnetro.driver.microchat;

import android.content.Context;

public class ChatInterfacePushServiceRegister extends ChatInterfaceBase {

	private static final long serialVersionUID = 4019902784554837283L;
	private String device_id;
	private String version;
	private String user_name;
	
    private String userId;
    private String token;
    private String iosToken;
    private int sendClient;
    private long timestamp;
    private int clientType;
    private String domain;
	
	public ChatInterfacePushServiceRegister(Context context,String type) {
		super(context);
		// "push" in any case selects "pushServiceRegister", any other value selects
		// "phshServiceRegister", and a null type throws NullPointerException.
		if (type.equalsIgnoreCase("push")){
			setSocketInterfaceName("pushServiceRegister");
		}else {
			setSocketInterfaceName("phshServiceRegister");
		}
	}

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	public String getIosToken() {
		return iosToken;
	}

	public int getSendClient() {
		return sendClient;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public int getClientType() {
		return clientType;
	}

	public String getDomain() {
		return domain;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setIosToken(String iosToken) {
		this.iosToken = iosToken;
	}

	public void setSendClient(int sendClient) {
		this.sendClient = sendClient;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getDevice_id() {
		return device_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	
	

}
