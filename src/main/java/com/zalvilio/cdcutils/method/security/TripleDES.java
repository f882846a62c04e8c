/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding, using KEY_STR as
 * the key and its first eight characters as the IV. Because both methods use the same key and IV,
 * text from encryptIfNotEmptyStr can be read back by decryptIfNotEmptyStr. The ciphertext travels
 * as the text produced by Base64.encode. Null or empty input, and any exception, give an empty
 * string.
 */
package com.zalvilio.cdcutils.method.security;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TripleDES {
	// 如果为空字符串就返回空字符串，否则正常加密
	public static String encryptIfNotEmptyStr(String s) {
		String result = "";
		if (TextUtils.isEmpty(s)) {
			return result;
		}
		// Uses the platform default charset, as does the String built after decrypting, so both
		// sides must run with the same one.
		byte[] src = s.getBytes();

		try {
			// 1.创建一个密钥工厂，然后用它把DESedeKeySpec转换成一个SecretKey对象
			SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
			// DESedeKeySpec needs at least 24 key bytes and throws otherwise; the catch below then
			// leaves the result empty.
			DESedeKeySpec keySpec = new DESedeKeySpec(KEY_STR.getBytes());
			SecretKey key = factory.generateSecret(keySpec);
			// 2.创建Cipher对象
			Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			// 向量取密钥的前8个字节
			IvParameterSpec ivSpec = new IvParameterSpec(KEY_STR.substring(0,
					8).getBytes());
			// 3.建立加密操作模式，利用向量加密数据源
			cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
			result = new String(Base64.encode(cipher.doFinal(src)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 密钥
	public final static String KEY_STR = "PLACEHOLDER_3DES_KEY_24B";
	// 如果为空字符串就返回空字符串，否则正常解密
	public static String decryptIfNotEmptyStr(String codeStr) {
		String result = "";
		if (TextUtils.isEmpty(codeStr)) {
			return result;
		}
		try {
			byte[] src = Base64.decode(codeStr.getBytes());
			// 1.创建一个密钥工厂，然后用它把DESedeKeySpec转换成一个SecretKey对象
			SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
			DESedeKeySpec keySpec = new DESedeKeySpec(KEY_STR.getBytes());
			SecretKey key = factory.generateSecret(keySpec);
			// 2.创建Cipher对象
			Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			// 向量取密钥的前8个字节
			IvParameterSpec ivSpec = new IvParameterSpec(KEY_STR.substring(0, 8)
					.getBytes());
			// 3.建立解密操作模式，利用向量解密数据源
			cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
			// A wrong key, damaged text or bad padding makes doFinal throw, so the caller gets an
			// empty string rather than garbled text.
			result = new String(cipher.doFinal(src));
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
		return result;
	}
}
