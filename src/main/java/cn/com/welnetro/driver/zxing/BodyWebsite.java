/*
 * Holds a website address taken from a QR code, along with its address type; a serializable bean
 * with plain getters and setters.
 */
package cn.com.welnetro.driver.zxing;

/**
 * Body-网站
 * 
 */
public class BodyWebsite extends QRCodeBody {

	private static final long serialVersionUID = -2154632896218716463L;

	/** 地址类型: 1 完整地址, 2 服务器文件相对地址 */
	private int type;

	/** 地址 */
	private String url;

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
