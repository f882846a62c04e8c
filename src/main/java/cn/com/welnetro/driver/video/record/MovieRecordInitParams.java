package cn.com.welnetro.driver.video.record;

import java.io.Serializable;

/**
 * Settings handed to MovieRecorderView.initWithParams, with times in seconds. When no params extra
 * is passed, MovieRecordingActivity uses a 60 s max, a 0 s min and quality 4.
 */
public class MovieRecordInitParams implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 视频录制文件存放目录地址
	 */
	public String recordFileDir;

	/**
	 * 初始化时是否打开相机
	 */
	public boolean isOpenCamera;
	
	/**
	 * 录制最长时间，单位：秒
	 */
	public int recordMaxTime;
	
	/**
	 * 录制最短时间，单位：秒
	 */
	public int recordMinTime;
	
	/**
	 * 视频录制质量
	 */
	public int videoQuality;

	/**
	 * @param recordFileDir 视频录制文件存放目录地址
	 * @param isOpenCamera 初始化时是否打开相机
	 * @param recordMaxTime 录制最长时间，单位：秒
	 * @param recordMinTime 录制最短时间，单位：秒
	 * @param videoQuality 视频录制质量
	 */
	public MovieRecordInitParams(String recordFileDir, boolean isOpenCamera, int recordMaxTime, int recordMinTime, int videoQuality){
		this.recordFileDir = recordFileDir;
		this.isOpenCamera = isOpenCamera;
		this.recordMaxTime = recordMaxTime;
		this.recordMinTime = recordMinTime;
		this.videoQuality = videoQuality;
	}

}
