/*
 * Top-level model of a decoded QR payload: type holds one of the QRCodeType values, and body holds
 * the type-specific data.
 */
package cn.com.welnetro.driver.zxing;

import java.io.Serializable;

/**
 * 二维码封装类
 * 
 */
public class QRCode implements Serializable {

	private static final long serialVersionUID = 2729491286712562396L;

	public class QRCodeType {
		public static final int TYPE_INTERFACE = 1; // 跳转接口
		public static final int TYPE_WEBSITE = 2; // 跳转网站
	}

	/** 二维码类型 */
	private int type;
	
	/** 二维码数据 */
	private QRCodeBody body;

	public int getType() {
		return type;
	}

	public QRCodeBody getBody() {
		return body;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setBody(QRCodeBody body) {
		this.body = body;
	}

}
