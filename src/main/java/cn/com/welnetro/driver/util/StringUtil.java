package cn.com.welnetro.driver.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	/**
	 * 省略后显示的字符
	 */
	private static final String SUBSTITUTE = "...";

	/**
	 * 获取省略的字符串
	 * @param content String 待省略的字符串
	 * @param length int 文字显示长度
	 * @return String 实际省略字符串
	 */
	public static String getOmittedString(String content, int length) {
		// A null content gives "..." alone. A length of 0 or less falls back to 5. For example
		// ("abcdefgh", 3) gives "abc...". Strings no longer than length come back unchanged.
		if (content == null) {
			content = SUBSTITUTE;
		} else {
			if (length <= 0) {
				length = 5;
			}

			if (content.length() > length) {
				content = content.substring(0, length) + SUBSTITUTE;
			}
		}
		return content;
	}

	/**
	 * 全角转半角
	 * @param input String 入参字符串
	 * @return String 半角字符串
	 */
	public static String ToDBC(String input) {
		// input must not be null.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// 12288 (U+3000) is the full-width space. 65281–65374 are full-width forms, shifted
			// down by 65248 to ASCII 33–126. For example full-width 'A', 65313, becomes 65.
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	/**
	 * 判断字符串是否是数字
	 * @param number String 字符
	 * @return false 非数字 true数字
	 */
	public static boolean isNumber(String number) {
		return TextUtils.isDigitsOnly(number);
	}

	/**
	 * 判断字符串是否含有空格,回车,换行符和tab符以外的字符
	 * @param string String 字符
	 * @return true有效字符串 false无效字符串
	 */
	public static boolean isVisibleStr(String string) {

		// Null or empty returns false. Only space, tab, CR and LF count as blank.
		boolean flag = false;

		// 空字符串返回false
		if (!TextUtils.isEmpty(string)) {

		} else {
			return flag;
		}

		// 如果不是空字符串,先遍历字符串,找到有用的字符,返回true,结束方法,遍历完没有找到有用字符,返回false
		for (int i = 0; i < string.length(); i++) {
			char c = string.charAt(i);

			if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否是账号(手机号码格式)
	 * @param string String 手机号码
	 * @return boolean false格式错误true账号格式
	 */
	public static boolean isAccount(String string) {
		// Accepts exactly 11 digits starting 13x, 18x, 145, 147 or 15x, e.g. "13800000000".
		Pattern p = Pattern.compile("^1(?:[38]\\d|4[57]|5[0123456789])\\d{8}$");
		Matcher m = p.matcher(string);
		return m.matches();
	}

	/**
	 * 验证密码
	 * @param string String密码
	 * @return 总是true
	 */
	public static boolean isPassword(String string) {
		return true;
	}

	/**
	 * 验证验证码
	 * @param string String 验证码
	 * @return 总是true
	 */
	public static boolean isVerifyCode(String string) {
		return true;
	}

	/**
	 * 是不是等于NULL或空字符串
	 * @return boolean true是false不是
	 */
	public static boolean isNull(String string) {
		if (string == null || string.length() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * 判断两个字符串是否相等
	 * @param s1 String 字符1
	 * @param s2 String 字符2
	 * @return boolean false不相等true相等
	 */
	public static boolean isEqual(String s1, String s2) {
		boolean result = false;
		// Null-safe: two nulls are equal, and one null is never equal to a non-null.
		if (s1 == null && s2 == null) {
			result = true;
		} else if (s1 == null && s2 != null) {
			result = false;
		} else if (s1 != null && s2 == null) {
			result = false;
		} else {
			result = s1.equals(s2);
		}
		return result;
	}

	/**
	 * 是否是中国手机号
	 * @param mobile String 手机号码
	 * @return boolean false格式错误 true格式正确
	 */
	public static boolean isMobile(String mobile) {
		return mobile.matches("^1(?:[38]\\d|4[57]|5[0123456789])\\d{8}$");
	}

	/**
	 * 是否是中国手机号
	 * @param mobile String源字符
	 * @param nation String国籍
	 * @return boolean false格式不正确true格式正确
	 */
	public static boolean isMobile(String mobile, String nation) {

		// A looser check than the regex: non-empty, digits only, 11 chars and a leading "1".
		boolean flag = false;

		if (MethodUtil.isStringNotNull(mobile)) {
			if (isNumber(mobile)) {
				if (mobile.length() == 11) {
					if (mobile.startsWith("1")) {
						flag = true;
					} else {
					}
				} else {
				}
			} else {
			}
		} else {

		}

		return flag;
	}

	/**
	 * 是否是邮箱
	 * @param email String 邮箱
	 * @return boolean false格式错误true格式正确
	 */
	public static boolean isEmail(String email) {
		return email
				.matches("^([a-zA-Z0-9]+[_|\\_|\\.]?)*[a-zA-Z0-9]+@([a-zA-Z0-9]+[_|\\_|\\.]?)*[a-zA-Z0-9]+\\.[a-zA-Z]{2,3}$");
	}

	/**
	 * 保留两位小数
	 * @param d 被转的数字
	 * @return 转化后的字符串
	 */
	public static String double2StringByLimit2(double d) {
		// "#.##" rounds to at most two decimals and drops trailing zeros: 3.10 gives "3.1", 2.0
		// gives "2". It uses DecimalFormat's default HALF_EVEN rounding.
		DecimalFormat df = new DecimalFormat("#.##");
		return df.format(d);
	}

	/**
	 * 是否是浮点数字
	 * @param str String 数字
	 * @return false格式不正确true正确
	 */
	public static boolean isFloatNumber(String str) {
		// Only unsigned values with digits on both sides of the dot: "3.5" passes, while "3.",
		// ".5" and "-1" fail.
		Pattern p = Pattern.compile("^\\d+$|^\\d+\\.\\d+$");
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * 格式化手机号码
	 * @param str String 手机号码
	 * @return String格式化字符
	 */
	public static String formatMobile(String str) {
		StringBuffer temp = new StringBuffer();

		if (isMobile(str, "")) {
			// Masks digits 4–7: "13812345678" becomes "138****5678". Input failing the check gives
			// "".
			temp.append(str.substring(0, 3)).append("****").append(str.substring(7, 11));
		}
		return temp.toString();
	}

	/**
	 * 获得货物地址
	 * @param goodsAddress String 货物地址
	 * @return String 第一个逗号前的部分
	 */
	public static String getGoodsAddress(String goodsAddress) {
		String name = "";
		if (MethodUtil.isStringNotNull(goodsAddress)) {

			int index = goodsAddress.indexOf(",");
			// index > 0, so a leading comma returns the whole string: "A,B" gives "A", but ",B"
			// gives ",B".
			if (index > 0) {
				name = goodsAddress.substring(0, index);
			} else {
				name = goodsAddress;
			}

		} else {
		}

		return name;
	}

}
