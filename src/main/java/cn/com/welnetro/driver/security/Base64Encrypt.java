package cn.com.welnetro.driver.security;

import android.util.Base64;

/**
 * Base64 helpers (76-char lines joined by '\n', as sun.misc.BASE64Encoder). Text goes to bytes with the platform
 * default charset in both directions, so decoding gives back the same text only where both ends
 * use the same charset.
 */
public class Base64Encrypt {
	/**
	 * Demo only: it round-trips a sample string once and then twice, and prints the results.
	 */
	public static void main(String[] args) throws Exception {

		String s = "sadasdbc将加密后的字符串使用BASE64解密";
		// 使用BASE64对字符串编码一次
		String result = Base64Encrypt.encodeBase64(s);

		// 将BASE64解码后的字符数组输出为对应的字符串（解密一次）
		result = Base64Encrypt.dencodeBase64(result);
		System.out.println(result);

		result = Base64Encrypt.encodeTwice(s);

		result = Base64Encrypt.dencodeTwice(result);
		System.out.println(result);

	}

	/**
	 * 将原始字符串s使用BASE64加密一次，返回加密后的字符串
	 * 
	 * @param s
	 * @return String 对字符串s进行加密
	 */
	public static String encodeBase64(String s) {
		// Null input gives null output and no exception.
		if (s == null)
			return null;
		// The sun.misc encoder may break long output into lines; decodeBuffer accepts that. DEFAULT also
		// ends the text with '\n', which trim() drops.
		return Base64.encodeToString(s.getBytes(), Base64.DEFAULT).trim();
	}

	/**
	 * 将加密后的字符串使用BASE64解密一次，返回解密后的字符串
	 * 
	 * @param source
	 * @return String 对加密后的字符串解密
	 */
	public static String dencodeBase64(String source) {
		byte[] b;
		String result = null;
		try {
			b = Base64Encrypt.getByteArrFromBase64(source);
			if (b != null)
				result = new String(b);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 将字节数组使用BASE64编码
	 * 
	 * @param s
	 * @return String
	 */
	@SuppressWarnings("restriction")
	public static String getBASE64_byte(byte[] s) {
		if (s == null)
			return null;
		return Base64.encodeToString(s, Base64.DEFAULT).trim();
	}

	/**
	 * 将字符串使用BASE64解码为原始字节数组并返回
	 * 
	 * @param s
	 * @return byte[]
	 * @throws Exception
	 */
	@SuppressWarnings("restriction")
	public static byte[] getByteArrFromBase64(String s) throws Exception {
		if (s == null)
			return null;
		return Base64.decode(s, Base64.DEFAULT);
	}

	/**
	 * 将字符串source进行两次base64编码，返回加密后的字符串
	 * 
	 * @param source
	 * @return String
	 */
	public static String encodeTwice(String source) {
		if (source == null)
			return null;
		String result = Base64Encrypt.encodeBase64(source);
		result = Base64Encrypt.encodeBase64(result);

		return result;
	}

	/**
	 * 将加密后的字符串source的两次base64解码，返回base64解码两次后的字符串
	 * 
	 * @param source
	 * @return String
	 */
	public static String dencodeTwice(String source) {
		String result = null;
		// Stops at null after the first decode, so a failure at either step gives null.
		if (source != null) {
			result = Base64Encrypt.dencodeBase64(source);
			if (result != null) {
				result = Base64Encrypt.dencodeBase64(result);
			}
		}
		return result;
	}

}
