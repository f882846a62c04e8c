package cn.com.welnetro.driver.security;

import com.zalvilio.cdcutils.method.security.TripleDES;

/**
 * Triple-DES text encoding of the app; the work is done by TripleDES.
 */
public class ThreeDes {

	/**
	 * Triple-DES (CBC, PKCS5) of the text, as Base64; an empty or null text gives "".
	 */
	public static String encode(String text) {
		return TripleDES.encryptIfNotEmptyStr(text);
	}
}
