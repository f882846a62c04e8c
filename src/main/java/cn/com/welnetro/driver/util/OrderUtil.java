/*
 * Maps order status codes to Chinese display labels by exact string comparison. An empty input, a
 * null input or an unknown code returns an empty string.
 */
package cn.com.welnetro.driver.util;

/**
 * 订单工具类
 * 
 */
public class OrderUtil {
	
	public static String getStatus(String status) {
		String s = "";
			if (MethodUtil.isStringNotNull(status)) {
				if ("0".equalsIgnoreCase(status)) {
					s = "初始";
				} else if ("1".equalsIgnoreCase(status)) {
					s = "待接单";
				} else if ("2".equalsIgnoreCase(status)) {
					s = "待付款";
				} else if ("3".equalsIgnoreCase(status)) {
					s = "已付款";
				} else if ("4".equalsIgnoreCase(status)) {
					s = "已确认";
				} else if ("41".equalsIgnoreCase(status)) {
					s = "执行中";
				} else if ("5".equalsIgnoreCase(status)) {
					s = "货主未评价";
				} else if ("61".equalsIgnoreCase(status)) {
					s = "货主已评价";
				} else if ("62".equalsIgnoreCase(status)) {
					s = "司机已评价";
				} else if ("7".equalsIgnoreCase(status)) {
					s = "双方已评价";
				} else if ("997".equalsIgnoreCase(status) || "998".equalsIgnoreCase(status) || "999".equalsIgnoreCase(status)) {
					s = "已取消";
				}
			}
		return s;
	}
}
