/*
 * Body of an interface-type QR code: urlId picks the server action DecodeUtil runs, and request
 * holds that action's parameters as a JSON string.
 */
package cn.com.welnetro.driver.zxing;

/**
 * Body-接口
 * 
 */
public class BodyInterface extends QRCodeBody {

	private static final long serialVersionUID = 6431684963505030742L;
	
	/** 接口url id */
	private int urlId;
	
	/** 请求数据 */
	private String request;

	public int getUrlId() {
		return urlId;
	}

	public String getRequest() {
		return request;
	}

	public void setUrlId(int urlId) {
		this.urlId = urlId;
	}

	public void setRequest(String request) {
		this.request = request;
	}

}
