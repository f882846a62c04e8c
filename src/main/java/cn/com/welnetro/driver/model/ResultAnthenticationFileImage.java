/*
 * Server result for a real-name verification file upload, returning the paths of the large and
 * small images.
 */
package cn.com.welnetro.driver.model;

/**
 * 实名认证上传文件所需要的信息
 */
public class ResultAnthenticationFileImage extends ResultBase {

	/**
	 * 序列化
	 */
	private static final long serialVersionUID = 7020975138494276095L;

	// 大图路径
	private String bigPath;

	// 小图路径
	private String smallPath;

	/**
	 * Both paths are returned as stored, with no checks.
	 */
	public String getBigPath() {
		return bigPath;
	}

	public String getSmallPath() {
		return smallPath;
	}

	public void setBigPath(String bigPath) {
		this.bigPath = bigPath;
	}

	public void setSmallPath(String smallPath) {
		this.smallPath = smallPath;
	}

}
