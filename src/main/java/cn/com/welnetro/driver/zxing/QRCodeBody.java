/*
 * Field-less Serializable base type that QR code bodies extend.
 */
package cn.com.welnetro.driver.zxing;

import java.io.Serializable;

/**
 * Body二维码封装类
 * 
 *
 */
public class QRCodeBody implements Serializable {

	private static final long serialVersionUID = 1355497648503864522L;

}
