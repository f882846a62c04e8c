/*
 * Hosts a chat page in a WebView and exposes this activity to the page's JavaScript as "Android",
 * so the page can ask for native picture picking, video recording and playback, and voice
 * recording and playback. Results go back to the page as javascript: URLs that call
 * ImNativePlungsManager functions, mostly through sendURL with type "1" for a picture, "2" for
 * voice and "3" for video. Pictures and voice clips are first uploaded asynchronously to OSS, and
 * the page receives the endpoint/bucket/key URL. Voice work passes through mHandler messages:
 * recording finished, then upload, then URL back. onCreate relies on super.onCreate having already
 * filled mUrl/mHtml and created mWebView.
 */
package cn.com.welnetro.driver.microchat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.album.AlbumActivity;
import cn.com.welnetro.driver.album.AlbumUtil;
import cn.com.welnetro.driver.album.PhotoEntity;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.util.AliyuncsUtil;
import cn.com.welnetro.driver.util.DirMgr;
import cn.com.welnetro.driver.util.ImageHelper;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.video.play.VideoPlayActivity;
import cn.com.welnetro.driver.video.record.MovieRecordingActivity;
import cn.com.welnetro.driver.video.record.VideoRecordFileInfo;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zalvilio.cdcutils.method.LogMgr;

import java.math.BigDecimal;

@SuppressLint("JavascriptInterface")
public class ChatActivityWebView extends BaseChildActivity
{
	/**
	 * Intent extra keys read by processExtra; when both are given, the URL wins over the HTML, and
	 * the encoding is used only with the HTML.
	 */
	public static final String KEY_WEB_VIEW_URL = "key_web_view_url";
	public static final String KEY_WEB_VIEW_HTML = "key_web_view_html";
	public static final String KEY_WEB_VIEW_ENCODE = "key_web_view_encode";
	public static final String KEY_WEB_VIEW_TITLE = "key_web_view_title";
	/**
	 * Request codes that onActivityResult uses to tell a picked photo from a recorded video.
	 */
	private static final int REQ_AVATAR = 3;
	private static final int REQ_RECORD_VIDEO = 4;
	/**
	 * Besides being loaded first, mUrl is the host reference that loadOnChatHost compares every
	 * navigation against.
	 */
	protected String mUrl;
	protected String mHtml;
    protected String mEncode;
	protected String mTitle;
	protected WebView mWebView;
	/**
	 * One player is shared by all voice playback calls; it is reset before each reuse and released
	 * in onDestroy.
	 */
	private MediaPlayer mPlayer = new MediaPlayer();
	/**
	 * Set by startRecord and cleared by finishRecord, so NATIVE_RECORDING_START ignores a second
	 * start while a recording runs.
	 */
	private boolean isRecording = false;
	/**
	 * mHandler message codes: a finished recording starts the upload, an uploaded URL goes to the
	 * page as type "2", and an end request stops the recorder.
	 */
	public static final int HANDLER_RECORD_FINISHED = 111;
	public static final int HANDLER_RECORD_URL_BACK = 112;
	public static final int HANDLER_END_RECODING = 113;
	
	/**
	 * Moves work from recorder and OSS callbacks onto mHandler's thread; if mHandler is null, the
	 * message is silently dropped.
	 */
	private void sendMessage(int what, Object obj)
	{
		if (mHandler != null)
		{
			Message message = Message.obtain(mHandler, what);
			message.obj = obj;
			mHandler.sendMessage(message);
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//加载loading界面
		showProgressBar();
		// A non-empty URL is loaded directly; otherwise the HTML goes through loadData with
		// mEncode as the charset, e.g. "utf-8" gives the MIME type "text/html; charset=utf-8".
		if (!TextUtils.isEmpty(mUrl)){
			mWebView.loadUrl(mUrl);
		}else {
			if (!TextUtils.isEmpty(mHtml)){
				mWebView.getSettings().setDefaultTextEncodingName(mEncode);
		        mWebView.loadData(mHtml, "text/html; charset=" + mEncode, null);
			}
		}
	}

	@Override
	protected void doSetContentView()
	{
		setContentView(R.layout.activity_base_child_web_view);
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra()
	{
		mUrl = getIntent().getStringExtra(KEY_WEB_VIEW_URL);
		mHtml = getIntent().getStringExtra(KEY_WEB_VIEW_HTML);
		mEncode = getIntent().getStringExtra(KEY_WEB_VIEW_ENCODE);
		mTitle = getIntent().getStringExtra(KEY_WEB_VIEW_TITLE);
		Log.i("test","单人聊天的url:"+mUrl);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initWidgets()
	{
		mTxtTitle.setText(mTitle);
		mTxtTitle.setVisibility(View.VISIBLE);
		mImgLeft.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		mWebView = (WebView)findViewById(R.id.ActivityBaseChildWebView$webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Every public @JavascriptInterface method of this activity becomes callable from the
		// page; such calls arrive on a WebView background thread, which is why WebView work below
		// is posted with runOnUiThread.
		mWebView.addJavascriptInterface(ChatActivityWebView.this, "Android");
		mWebView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				// The progress bar follows the load percentage and is hidden once it reaches 100.
				setProgressBar(newProgress);

				if (100 == newProgress)
				{
					hideProgressBar();
				}

				super.onProgressChanged(view, newProgress);
			}

		});
		mWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Each navigation goes through loadOnChatHost with the launch URL as reference;
				// returning true tells the WebView the app has handled the link itself.
				loadOnChatHost(ChatActivityWebView.this, view, mUrl, url);
				return true;
			}
		});
	}

	@Override
	protected void doWhenSwitchLeft()
	{
	}

	@Override
	protected void doWhenSwitchMiddle()
	{
	}

	@Override
	protected void doWhenSwitchRight()
	{
	}

	@Override
	protected String getActivityName()
	{
		return ChatActivityWebView.class.getName();
	}
	
    /**
     * Opens the same picker that NATIVE_PHOTOGRAPH_UPLOAD opens for any code other than "1",
     * started from a new thread.
     */
    @JavascriptInterface
    public void JSToOCTest(){
    	new Thread(new Runnable()
    	{
    		@Override
    		public void run()
    		{
    			selectPic(2);
    		}
    	}).start();
    }

    @JavascriptInterface
    public void test2(){
        MethodUtil.showToast(this,"test2被调用了");
    }
	
    /**
    * 选择图片发送
    */
    public void selectPic(int selectType){
    	//选择相册
    	Intent intent = new Intent(this, AlbumActivity.class);
    	// AlbumActivity is set up for a single choice with camera and cropping allowed; selectType
    	// carries the 1 (album) or 2 (camera) code, and the result returns to onActivityResult
    	// under REQ_AVATAR.
    	intent.putExtra("return_home", false);
    	intent.putExtra("selectType", selectType);
    	intent.putExtra("choose_album_multiple", false);
    	intent.putExtra("camera_enable", true);
    	intent.putExtra("crop_enable", true);
    	startActivityForResult(intent, REQ_AVATAR);
    }
	
    /**
     * Resolves the content id to a file, compresses it into DirMgr.PATH_IM_IMAGE_SEND and uploads
     * the compressed copy; both outcomes delete that copy and hide the dialog, and only success
     * reports type "1" to the page.
     */
    private void postPic(final PhotoEntity modelPhoto)
    {
    	showLoadingDialog(true);
    	
 		// 上传到OSS上
 		final String pathUp = AlbumUtil.uriId2Path(this, modelPhoto.getContentId());
 		
 		// 压缩图片
 		final String compressPicPath = UploadHelper.compressBitmap(pathUp, DirMgr.PATH_IM_IMAGE_SEND);
 		
 		// Adding the current millis keeps the keys distinct when the same photo is sent again:
 		// content id 42 at millis 1000 gives the suffix "driver/421000".
 		final String objectKey = AliyuncsUtil.FILE_APP_PATH + "driver/" + modelPhoto.getContentId() + System.currentTimeMillis();
 		String uploadFilePath = compressPicPath;
 		PutObjectRequest put = new PutObjectRequest(AliyuncsUtil.BUCKET_NAME, objectKey, uploadFilePath);
 		
 		// 异步上传时可以设置进度回调
 		put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>()
 		{
 			@Override
 			public void onProgress(PutObjectRequest request, long currentSize, long totalSize)
 			{
 			}
 		});
 		
 		AliyuncsUtil.getOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>()
 		{
 			@Override
 			public void onSuccess(PutObjectRequest request, PutObjectResult result)
 			{
 				new ImageHelper(ChatActivityWebView.this).deleteImg(compressPicPath);
 				// The public URL joins the endpoint, the bucket and the object key with slashes.
 				String pathIcon = AliyuncsUtil.ENDPOINT + "/" + AliyuncsUtil.BUCKET_NAME + "/" + objectKey;				
 				LogMgr.showLog("pathIcon-path= " + pathIcon);
 				hideLoadingDialog();
 				// The size reported is that of the original picture at pathUp, in KB, not that of
 				// the uploaded compressed copy.
 				double picSizeKb = UploadHelper.getFileSizeKb(pathUp);
 				sendURL("1", pathIcon, picSizeKb, "");
 			}
 			
 			@Override
 			public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException)
 			{
 				// 请求异常
 				if (clientExcepion != null)
 				{
 					// 本地异常如网络异常等
 					clientExcepion.printStackTrace();
 				}
 				if (serviceException != null)
 				{
 					// 服务异常
 					Log.e("ErrorCode", serviceException.getErrorCode());
 					Log.e("RequestId", serviceException.getRequestId());
 					Log.e("HostId", serviceException.getHostId());
 					Log.e("RawMessage", serviceException.getRawMessage());
 				}
 				new ImageHelper(ChatActivityWebView.this).deleteImg(compressPicPath);
 				hideLoadingDialog();
 				// The toast is posted to the UI thread because OSS callbacks do not run on it.
 				runOnUiThread(new Runnable()
 				{
 					@Override
 					public void run()
 					{
 						MethodUtil.showToast(ChatActivityWebView.this, "图片发送失败");
 					}
 				});
 			}
 		});
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode)
		{
		// The picker returns a URI string under "key_photo_uri"; it is turned into a content id
		// for postPic.
		case REQ_AVATAR: // 选择图片
		{
			if (Activity.RESULT_OK == resultCode && null != data)
			{
				String _uri = data.getStringExtra("key_photo_uri");
				PhotoEntity modelPhoto = new PhotoEntity();
				modelPhoto.setLocal(true);
				modelPhoto.setContentId(AlbumUtil.uriString2UriId(_uri));
				postPic(modelPhoto);
			}
			
			break;
		}
		case REQ_RECORD_VIDEO://录制视频
		{
			if (Activity.RESULT_OK == resultCode && null != data)
			{
				// The video is not uploaded: the page gets type "3" with an empty path, the file
				// size, and the local file path as the id, which NATIVE_VIDEO_PLAY later plays as
				// a local path.
				VideoRecordFileInfo videoRecordFileInfo = (VideoRecordFileInfo)(data.getSerializableExtra("record_file_info"));
				Log.d("record_file_info", videoRecordFileInfo.toString());
				mVideoRecordFileInfo = videoRecordFileInfo;
				sendURL("3", "", videoRecordFileInfo.getFileSize(), videoRecordFileInfo.getFilePath());
			}
			
			break;
		}
		}
	}
	
	/**
	 * 向h5发送链接等内容
	 * @param type 类型等参数
	 * @param path 内容，如url之类
	 */
	public void sendURL(final String type, final String path, final double size, final String id){
		// Posted to the UI thread because the WebView must be driven from there, and callers
		// include OSS callbacks and bridge methods.
		runOnUiThread(new Runnable(){
				@Override
				public void run() {
				String sizeText = "";
				try
				{
					// Rounds half-up to a whole number, e.g. 12.5 becomes "13" and 3.4 becomes
					// "3"; NaN or infinity makes BigDecimal throw, and then the raw double text is
					// sent.
					sizeText = new BigDecimal(size).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
				}
				catch (Exception e)
				{
					sizeText = size + "";
				}
				// Sends type, path, rounded size and id to the page as four single-quoted string
				// arguments.
				mWebView.loadUrl("javascript:ImNativePlungsManager.NATIVE_PLUNG_RECEIVE('"+type+"','"+path+"','"+sizeText+"','"+id+"')");
			}
		});
	}
	
	
	/** 
	 * 录像上传
	 */
	private VideoRecordFileInfo mVideoRecordFileInfo;
	/**
	 * Ignores code and limit and only opens the video recorder.
	 */
	@JavascriptInterface
	public void NATIVE_VIDEO_UPLOAD(String code, String limit)
	{
		startRecordVideo();
	}

	/** 
	 * 录像播放
	 */
	@JavascriptInterface
	public void NATIVE_VIDEO_PLAY(String URL, String id)
	{
		System.out.println("********NATIVE_VIDEO_PLAY URL*********" + URL+",id="+id);
		playLocalVideo(id);
	}

	/**
	 * 拍照上传
	 * h5发送消息
	 * 1， 相册图片
	 * 2， 拍照
	 */
	@JavascriptInterface
	public void NATIVE_PHOTOGRAPH_UPLOAD(String CODE)
	{
		// "1" in any case opens the album and any other value opens the camera; a null CODE throws
		// NullPointerException.
		if (CODE.equalsIgnoreCase("1")){//选择相册
			selectPic(1);
		}else {//拍照选择
			selectPic(2);
		} 
	}

	/** 
	 * 录音上传
	 */
	@JavascriptInterface
	public void NATIVE_RECORDING_START()
	{
		if(!isRecording){
			MethodUtil.showToast(ChatActivityWebView.this, "录音开始");
			startRecord();
		}
	}

	/** 
	 * 播放视频
	 */
	@JavascriptInterface
	private void playNetworkVideo(String videoUri){
		Intent i = new Intent(ChatActivityWebView.this, VideoPlayActivity.class);
		i.putExtra("videoIsLocal", false);
		i.putExtra("videoUrl", videoUri);
		startActivity(i);
	}
	
	/**
	 * VideoPlayActivity gets videoIsLocal true and plays the given file path.
	 */
	private void playLocalVideo(String videoPath){
		Intent i = new Intent(ChatActivityWebView.this, VideoPlayActivity.class);
		i.putExtra("videoIsLocal", true);
		i.putExtra("videoPath", videoPath);
		startActivity(i);
	}
	
	/** 
	 * 录音结束
	 */
	@JavascriptInterface
	public void NATIVE_RECORDING_END(String END_CODE)
	{
		// Only END_CODE "2" stops recording, and the stop is done through mHandler rather than on
		// the bridge thread.
		if ("2".equalsIgnoreCase(END_CODE)) {
			mHandler.sendEmptyMessage(HANDLER_END_RECODING);
		}
	}

	/** 
	 * 播放录音
	 */
	@JavascriptInterface
	public void NATIVE_RECORDING_PLAY(String url)
	{
		MethodUtil.showToast(ChatActivityWebView.this, "播放语音");
		Uri uri = Uri.parse(url);
		try {
			// Reset first so the shared player accepts a new source whatever it was doing; prepare
			// blocks until the source is ready, and any failure along the way shows the error
			// toast.
			mPlayer.reset();
			mPlayer.setDataSource(ChatActivityWebView.this, uri);
			mPlayer.prepare();
			mPlayer.start();
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
					{

						@Override
						public void onCompletion(MediaPlayer mp)
						{
							// When playback ends, the page is told with
							// NATIVE_RECORDING_OVER('2').
							mWebView.loadUrl("javascript:ImNativePlungsManager.NATIVE_RECORDING_OVER('" +"2"+ "')");
							
						}

					}
					);
		} catch (Exception e) {
			e.printStackTrace();
			MethodUtil.showToast(ChatActivityWebView.this, "语音播放出错");
		}

	}

	/** 
	 * 停止播放
	 */
	@JavascriptInterface
	public void NATIVE_RECORDING_STOP()
	{
		// Resetting stops playback and returns the player to idle, so the next play can set a new
		// source.
		mPlayer.reset();
	}

	/**
	 * Loads url in view when it is on chatUrl's host; any other link opens outside the app, so
	 * only the chat pages reach the native bridge.
	 */
	static void loadOnChatHost(Activity activity, WebView view, String chatUrl, String url)
	{
		// With no chat URL, chatHost is null and every link leaves the app; a link loads here only
		// when its host matches the chat host apart from case, and links without a host also
		// leave.
		String chatHost = TextUtils.isEmpty(chatUrl) ? null : Uri.parse(chatUrl).getHost();
		if (chatHost != null && chatHost.equalsIgnoreCase(Uri.parse(url).getHost()))
		{
			view.loadUrl(url);
		}
		else
		{
			try
			{
				// Failures such as no app handling the link's scheme are caught and only printed.
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 打开链接
	 * @param url
	 * @param open_mode
	 * @param rowser_type
	 * @param version
	 */
	@JavascriptInterface
	public void NATIVE_BROWSERS_OPEN(final String url, String open_mode,String rowser_type,String version)
	{
		// Loads the page's URL straight into this WebView without the host check of
		// loadOnChatHost, and falls back to mHtml when the URL is empty.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				//加载loading界面
				showProgressBar();
				if (!TextUtils.isEmpty(url)){
					mWebView.loadUrl(url);
				}else {
					if (!TextUtils.isEmpty(mHtml)){
						mWebView.getSettings().setDefaultTextEncodingName(mEncode);
				        mWebView.loadData(mHtml, "text/html; charset=" + mEncode, null);
					}
				}
			}
		});
	}
	
    /**
     * Carries one voice clip through the handler steps: path and duration from the recorder, then
     * backUrl once the upload succeeds.
     */
    private class RecordFileInfo {
    	public String filePath = "";
    	public long recordTimeMs = 0;
    	public String backUrl = "";
    }
    
	private void postRecordFile(final RecordFileInfo recordFileInfo)
	{
    	showLoadingDialog(true);
    	
 		// 上传到OSS上
    	String file = recordFileInfo.filePath;
    	// The key uses the last two path segments, so "/a/voice/c.amr" becomes "voice/c.amr"; the
    	// path needs at least one "/" or the index goes out of bounds.
    	String[] splitRet = file.split("/");
    	String fileKey = splitRet[splitRet.length -2] + "/" + splitRet[splitRet.length -1];
    	
 		final String objectKey = AliyuncsUtil.FILE_APP_PATH + "driver/voice/send/" + fileKey;
 		String uploadFilePath = file;
 		PutObjectRequest put = new PutObjectRequest(AliyuncsUtil.BUCKET_NAME, objectKey, uploadFilePath);
 		
 		// 异步上传时可以设置进度回调
 		put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>()
 		{
 			@Override
 			public void onProgress(PutObjectRequest request, long currentSize, long totalSize)
 			{
 			}
 		});
 		
 		AliyuncsUtil.getOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>()
 		{
 			@Override
 			public void onSuccess(PutObjectRequest request, PutObjectResult result)
 			{
 				String pathBackLog = AliyuncsUtil.ENDPOINT + "/" + AliyuncsUtil.BUCKET_NAME + "/" + objectKey;				
 				hideLoadingDialog();
 				// The URL is stored on the same object and handed to mHandler, which turns it into
 				// a type "2" sendURL.
 				recordFileInfo.backUrl = pathBackLog;
 				sendMessage(HANDLER_RECORD_URL_BACK, recordFileInfo);
 			}
 			
 			@Override
 			public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException)
 			{
 				// 请求异常
 				if (clientExcepion != null)
 				{
 					// 本地异常如网络异常等
 					clientExcepion.printStackTrace();
 				}
 				if (serviceException != null)
 				{
 					// 服务异常
 					Log.e("ErrorCode", serviceException.getErrorCode());
 					Log.e("RequestId", serviceException.getRequestId());
 					Log.e("HostId", serviceException.getHostId());
 					Log.e("RawMessage", serviceException.getRawMessage());
 				}
 				hideLoadingDialog();
 				runOnUiThread(new Runnable()
 				{
 					@Override
 					public void run()
 					{
 						MethodUtil.showToast(ChatActivityWebView.this, "语音发送失败");
 					}
 				});
 			}
 		});
    }	
	
	
	/**
	 * Each finished recording is sent to mHandler as HANDLER_RECORD_FINISHED, which starts the
	 * upload.
	 */
	private VoiceRecordHelper mVoiceRecordHelper = new VoiceRecordHelper(this)
	{
		@Override
		public void recordingDone(String file, long duration)
		{
			RecordFileInfo recordFileInfo = new RecordFileInfo();
			recordFileInfo.filePath = file;
			recordFileInfo.recordTimeMs = duration;
			sendMessage(HANDLER_RECORD_FINISHED, recordFileInfo);
		}
	};
	
	public void startRecord(){
		isRecording = true;
		mVoiceRecordHelper.startRecord();
	}
	
	public void finishRecord(){
		mVoiceRecordHelper.finishRecord();
		isRecording = false;
	}
	
	public void sendRecord(RecordFileInfo recordFileInfo){
		postRecordFile(recordFileInfo);
	}
	
	
    /**
     * Created as a field with a no-argument Handler constructor, so it runs on the thread that
     * builds the activity, its main thread.
     */
    private Handler mHandler = new Handler()
    {
    	@Override
    	public void handleMessage(android.os.Message msg)
    	{
    		switch(msg.what)
    		{
    		case HANDLER_RECORD_FINISHED:{
    			RecordFileInfo recordFileInfo = (RecordFileInfo)(msg.obj);
    			sendRecord(recordFileInfo);
    			break;
    		}
    		case HANDLER_RECORD_URL_BACK:{
    			RecordFileInfo recordFileInfo = (RecordFileInfo)(msg.obj);
    			// Milliseconds become seconds for the page, e.g. 2500 ms gives 2.5, which sendURL
    			// rounds to "3".
    			double audioSizeSec = (double)recordFileInfo.recordTimeMs / 1000;
    			sendURL("2", recordFileInfo.backUrl, audioSizeSec, "");
    			break;
    		}
			case HANDLER_END_RECODING: {
				MethodUtil.showToast(ChatActivityWebView.this,"录音结束");
				finishRecord();
				break;
			}
    		}
    	}
    };
	
    

    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	
    	// Frees the player and the voice recorder when the activity is destroyed.
    	if (null != mPlayer)
    	{
			mPlayer.stop();
			mPlayer.release();
		}
    	
    	if (null != mVoiceRecordHelper)
    	{
    		mVoiceRecordHelper.release();
    	}
    }
    
    @JavascriptInterface
    public void startRecordVideo()
    {
		// The recording comes back to onActivityResult under REQ_RECORD_VIDEO.
		Intent intent = new Intent(this, MovieRecordingActivity.class);
		startActivityForResult(intent, REQ_RECORD_VIDEO);
	}
}
