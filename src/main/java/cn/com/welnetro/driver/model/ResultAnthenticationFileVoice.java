/*
 * Extends ResultBase with the address of an uploaded voice file returned by the server.
 */
package cn.com.welnetro.driver.model;

/**
 * 语音文件上传结果
 */
public class ResultAnthenticationFileVoice extends ResultBase {

	private static final long serialVersionUID = 1L;

	// 文件地址
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
