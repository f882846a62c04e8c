package cn.com.welnetro.driver.microchat;

public interface VoiceRecordHelperInterface {

	/**
	 * 开始录制
	 */
	public void startRecord();
	
	/**
	 * 暂停录制
	 */
	public void pauseRecord();
	
	/**
	 * 结束录制
	 */
	public void finishRecord();
	
	/**
	 * 发送语音
	 * @param Url
	 */
	public void sendRecord(String Url);
	
	/**
	 * 播放语音
	 * @param Url
	 */
	public void playRecord(String Url);
	
	/**
	 * 取消录制
	 */
	public void cancelRecord();
}
