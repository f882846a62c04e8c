/*
 * Plain holder for one emoticon: its image resource id, resource file name and text description.
 * Each value is set and read through a getter and setter with no checks.
 */
package cn.com.welnetro.driver.emotion;

/**
 * 一个表情：图片资源ID、资源文件名与文字描述（如"[微笑]"）
 */
public class EmotionEntity {

	// 图片资源ID
	private int id;
	// 资源文件名
	private String filename;
	// 文字描述
	private String description;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
