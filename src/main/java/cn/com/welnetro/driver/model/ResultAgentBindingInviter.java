/*
 * Server result for the bind-agent call: an int binding result and an HTML link, on top of
 * ResultBase's fields.
 */
package cn.com.welnetro.driver.model;

/**
 * 立即绑定代理接口所需要的信息
 */

public class ResultAgentBindingInviter extends ResultBase {

	/**
	 * 序列化
	 */
	private static final long serialVersionUID = 3124799860956230913L;

	// 绑定结果
	private int bingdingResult;

	// HTML链接
	private String htmlUrl;

	/**
	 * The int's meaning is not mapped here; callers read the raw value.
	 */
	public int getBingdingResult() {
		return bingdingResult;
	}

	public String getHtmlUrl() {
		return htmlUrl;
	}

	public void setBingdingResult(int bingdingResult) {
		this.bingdingResult = bingdingResult;
	}

	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}
}
