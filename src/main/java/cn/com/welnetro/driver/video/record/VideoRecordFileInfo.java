/*
 * Carries one recorded video's path, byte size and duration, all fixed by the constructor. Only
 * the path and the size are read back, and the size comes back as a double.
 */
package cn.com.welnetro.driver.video.record;

import java.io.Serializable;

/**
 * 录制好的视频文件：路径、大小（字节）与时长（秒）。Handed back to the caller under
 * "record_file_info".
 */
public class VideoRecordFileInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	// 文件路径
	private String filePath;
	// 文件大小，单位：字节
	private long fileSize;
	// 录制时长，单位：秒
	private int fileDuration;

	public VideoRecordFileInfo(String filePath, long fileSize, int fileDuration) {
		this.filePath = filePath;
		this.fileSize = fileSize;
		this.fileDuration = fileDuration;
	}

	public String getFilePath() {
		return filePath;
	}

	/**
	 * Widens the long byte count to double. Counts above 2^53 bytes lose precision.
	 */
	public double getFileSize() {
		return fileSize;
	}

}
