package cn.com.welnetro.driver.message;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.album.ImageUtil;
import cn.com.welnetro.driver.album.PhotoEntity;
import cn.com.welnetro.driver.album.PictureViewerUtil;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.business.DownloadTask;
import cn.com.welnetro.driver.business.DownloadTask.DownloadEntity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.constants.UrlConstants;
import cn.com.welnetro.driver.db.DaoTableAppendixImage;
import cn.com.welnetro.driver.db.DaoTableAppendixVoice;
import cn.com.welnetro.driver.emotion.EmotionUtil;
import cn.com.welnetro.driver.microchat.ChatEntityAppendixImage;
import cn.com.welnetro.driver.microchat.ChatEntityAppendixVoice;
import cn.com.welnetro.driver.microchat.ChatEntityItem;
import cn.com.welnetro.driver.model.UserInfo;
import cn.com.welnetro.driver.util.DirMgr;
import cn.com.welnetro.driver.util.FileUtil;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.Screen;
import cn.com.welnetro.driver.util.TimeUtil;
import cn.com.welnetro.driver.view.CircularImage;

import com.zalvilio.cdcutils.method.SharedPreferencesUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 聊天室列表数据适配器
 * </pre>
 * 
 */
public class ChatRoomAdapter extends BaseAdapter{
	/*
	 * ViewHolder声明
	 */
	class ViewHolder {
		/*
		 *********************声明公共组件 *********************
		 */
		CircularImage vhImgAvatar;
		/**
		 * The three bubble layouts share one item; getView shows exactly one of them for appendix
		 * types 1, 2 and 3.
		 */
		View vhLayoutText;
		View vhLayoutVoice;
		View vhLayoutImage;
		/**
		 * Only the left layout has a name view, so this stays null for type 1 rows.
		 */
		TextView vhTxtName;
		TextView vhTxtTime;

		/*
		 *********************声明文本组件 *********************
		 */
		TextView vhTxtText;
		
		/*
		 *********************声明语音组件 *********************
		 */
		VoicePlayingImageView vhImgVoice;
		TextView vhTxtDuration;
		/**
		 * A view without a tag here is only inflated and created for recycled rows in getView.
		 */
		View vhViewUnread;

		/*
		 *********************声明图片组件 *********************
		 */
		ImageView vhImgImage;
	}
	/**
	 * 本地上下文
	 */
	private BaseActivity mContext;
	/**
	 * 聊天信息集合
	 */
	private List<ChatEntityItem> mChatEntityItems;
	/**
	 * 屏幕实例
	 */
	private Screen mScreen;
	/**
	 * 语音播放器
	 */
	private VoicePlayer mPlayer;
	/**
	 * 登录用户信息
	 */
	private UserInfo mLoginUserInfo;
	
	/**
	 * 构造方法
	 * 
	 * @param mContext
	 */
	public ChatRoomAdapter(BaseActivity mContext,
			List<ChatEntityItem> chatEntityItems) {
		super();
		this.mContext = mContext;
		this.mChatEntityItems = chatEntityItems;
		this.mScreen = Screen.getInstance(this.mContext);
		this.mPlayer = new VoicePlayer(this.mContext);
		this.mLoginUserInfo = mContext.mLoginUserInfo;
	}

	@Override
	public int getCount() {
		return mChatEntityItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mChatEntityItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		return mChatEntityItems.get(position).getType();
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View viewTmp, ViewGroup group) {
		final ChatEntityItem chatEntityItem = mChatEntityItems.get(position);
		final int type = getItemViewType(position);
		
		final ViewHolder vh;
		final View v;
		// Recycled views always come from the same item type, so the tagged holder matches the
		// inflated layout.
		if (null == viewTmp) { /* 如果item未曾打开过，新建 */
			vh = new ViewHolder();
			if(0 == type) {
				v = LayoutInflater.from(mContext).inflate(R.layout.item_chat_room_left,
						null);
				vh.vhTxtName = (TextView) v.findViewById(R.id.ItemChatRoom$txt_name);
				vh.vhLayoutText = v.findViewById(R.id.LayoutMessageBubbleTextLeft$rl_bubble);
				vh.vhLayoutVoice = v.findViewById(R.id.LayoutMessageBubbleVoiceLeft$rl);
				vh.vhLayoutImage = v.findViewById(R.id.LayoutMessageBubbleImageLeft$rl_bubble);
			} else {
				v = LayoutInflater.from(mContext).inflate(R.layout.item_chat_room_right,
						null);
				vh.vhLayoutText = v.findViewById(R.id.LayoutMessageBubbleTextRight$rl_bubble);
				vh.vhLayoutVoice = v.findViewById(R.id.LayoutMessageBubbleVoiceRight$rl_bubble);
				vh.vhLayoutImage = v.findViewById(R.id.LayoutMessageBubbleImageRight$rl_bubble);
			}
			vh.vhTxtTime = (TextView) v.findViewById(R.id.LayoutItemMessageTime$txt_time);
			vh.vhImgAvatar = (CircularImage) v.findViewById(R.id.ItemChatRoom$img_avatar);
			
			vh.vhTxtText = (TextView) v.findViewById(R.id.LayoutMessageBubbleText$txt_text);
			
			vh.vhImgVoice = (VoicePlayingImageView) v.findViewById(R.id.LayoutMessageBubbleVoice$img_voice);
			vh.vhTxtDuration = (TextView) v.findViewById(R.id.LayoutMessageBubbleVoice$txt_duration);
			vh.vhViewUnread = v.findViewById(R.id.LayoutMessageBubbleVoice$view_unread);
			
			vh.vhImgImage = (ImageView) v.findViewById(R.id.LayoutMessageBubbleImage$img_image);
			v.setTag(vh); /* 持有vh的配置方案 */
		} else { /* item曾经打开过，临时信息已存在viewHolder， 无需要再新建 */
			vh = (ViewHolder) viewTmp.getTag();
			v = viewTmp;
		}
		
		final int appendixType = chatEntityItem.getAppendixType();
		switch (appendixType) {
		case 1:{ /* 文本 */
			vh.vhLayoutText.setVisibility(View.VISIBLE);
			vh.vhLayoutVoice.setVisibility(View.GONE);
			vh.vhLayoutImage.setVisibility(View.GONE);
			vh.vhTxtText.setText(EmotionUtil.getExpressionString(mContext, chatEntityItem.getContent()));
			break;
		}
		case 2:{ /* 图片 */
			vh.vhLayoutText.setVisibility(View.GONE);
			vh.vhLayoutVoice.setVisibility(View.GONE);
			vh.vhLayoutImage.setVisibility(View.VISIBLE);
			final ChatEntityAppendixImage chatEntityAppendixImage = (ChatEntityAppendixImage)chatEntityItem.getAppendix();
			final ViewHolder finalHolder = vh;
			// The image view is resized only after the bitmap loads. The longer side is set to the
			// distance_px_240 dimension and the shorter side keeps the aspect ratio. Example: a
			// 300x600 portrait gets height D and width D*300/600 = D/2.
			ImageUtil.showImage(new StringBuilder(String.valueOf(UrlConstants.getServerFile())).append(File.separator).append(chatEntityAppendixImage.getThumbnail()).toString(), vh.vhImgImage, 
					ImageUtil.getOptions(R.drawable.null_picture, R.drawable.null_picture, R.drawable.null_picture),
					new SimpleImageLoadingListener(){
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							if(null != loadedImage) {
								ViewGroup.LayoutParams linearParams = (ViewGroup.LayoutParams) finalHolder.vhImgImage.getLayoutParams();
								int width = (int)mContext.getResources().getDimension(R.dimen.distance_px_240);
								if(loadedImage.getHeight() > loadedImage.getWidth()) { /* 竖图 */
									linearParams.height = width;
									linearParams.width = (int) (linearParams.height*loadedImage.getWidth()/(double)loadedImage.getHeight());
									finalHolder.vhImgImage.setLayoutParams(linearParams);
								} else { /* 横图 */
									linearParams.width = width;
									linearParams.height = (int) (linearParams.width*loadedImage.getHeight()/(double)loadedImage.getWidth());
									finalHolder.vhImgImage.setLayoutParams(linearParams);
								}
							}
						}
					});
			// Builds the viewer list from every image in this conversation, ordered by item id. It
			// then opens at the tapped image, or at index 0 if indexOf cannot find it.
			vh.vhLayoutImage.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					DaoTableAppendixImage daoTableAppendixImage = new DaoTableAppendixImage(mContext, mLoginUserInfo.getUserId());
					final List<ChatEntityAppendixImage> chatEntityAppendixImages = (List<ChatEntityAppendixImage>)
							daoTableAppendixImage.cursor2List(daoTableAppendixImage.queryImagesByConversationIdOrderByItemId(chatEntityItem.getConversationId()), false);
					daoTableAppendixImage.closeDao();
					
					final List<PhotoEntity> photoEntities = new ArrayList<PhotoEntity>();
					final int size = chatEntityAppendixImages.size();
					for(int i=0; i<size; i++) {
						PhotoEntity photoEntity = new PhotoEntity();
						photoEntity.setLocal(false);
						photoEntity.setServerPathOriginal(chatEntityAppendixImages.get(i).getPathRemote());
						photoEntity.setServerPathThumbnail(chatEntityAppendixImages.get(i).getThumbnail());
						photoEntities.add(photoEntity);
					}
					int selectedIndex = chatEntityAppendixImages.indexOf(chatEntityAppendixImage);
					if(-1 == selectedIndex) {
						selectedIndex = 0;
					}
					
					PictureViewerUtil.goToPictureViewerActivity(mContext, photoEntities, selectedIndex, false, 0);
				}
			});
			break;
		}
		case 3:{ /* 语音 */
			vh.vhLayoutText.setVisibility(View.GONE);
			vh.vhLayoutVoice.setVisibility(View.VISIBLE);
			vh.vhLayoutImage.setVisibility(View.GONE);
			final ChatEntityAppendixVoice chatEntityAppendixVoice = (ChatEntityAppendixVoice) chatEntityItem.getAppendix();
			vh.vhTxtDuration.setText(new StringBuilder(String.valueOf(chatEntityAppendixVoice.getDuration())).append("''").toString());
			// Receiving rows (type 0) are drawn as received. Any other type plays with receive set
			// to false.
			vh.vhImgVoice.setReceive(0 == type);
			setVoiceViewWidth(chatEntityAppendixVoice.getDuration(), vh.vhLayoutVoice);
			
			final ViewHolder finalHolder = vh;
			vh.vhLayoutVoice.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					boolean beReceive = true; /* 防空，默认收到消息 */
					
					// A pending-download list is kept as JSON in shared preferences. A new entry
					// holding only the server path is used as the lookup key.
					String json = new SharedPreferencesUtil(mContext).getString(DownloadEntity.KEY, "");
					if(!TextUtils.isEmpty(json)) {
						List<DownloadEntity> downloadEntities = JSONUtil.jsonToList(json, DownloadEntity.class);
						DownloadEntity downloadEntity = new DownloadEntity();
						downloadEntity.setServerPath(chatEntityAppendixVoice.getPathRemote());
						if(downloadEntities.contains(downloadEntity)) { /* 正在下载，一旦下载成功能在播放 */
							MethodUtil.showToast(mContext, "语音文件下载中");
							return;
						}
					}
					/* 如果文本路径非空 */
					if(!TextUtils.isEmpty(chatEntityAppendixVoice.getPathLocal())) {
						File file = new File(chatEntityAppendixVoice.getPathLocal());
						/* 如果文件是存在的则播放，否则下载 */
						if(file.exists() && 0<file.length()) {
							mPlayer.play(file.getAbsolutePath(), finalHolder.vhImgVoice, 0==type?beReceive:false);
						} else { /* 文件非正常存在，开始下载 */
							MethodUtil.showToast(mContext, "录音文件不存在，开始下载录音文件");
							downloadVoice(chatEntityAppendixVoice);
						}
					} else { /* 路径为空，开始下载 */
						MethodUtil.showToast(mContext, "录音文件不存在，开始下载录音文件");
						downloadVoice(chatEntityAppendixVoice);
					}
				}
			});
			/* 下载语音文件 */
			if(TextUtils.isEmpty(chatEntityAppendixVoice.getPathLocal())) {
				downloadVoice(chatEntityAppendixVoice);
			} else {
				File file = new File(chatEntityAppendixVoice.getPathLocal());
				if(!file.exists() || file.length() == 0) {
					downloadVoice(chatEntityAppendixVoice);
				}
			}
			break;
		}
		default:{
			break;
		}
		}

		// vhTxtName exists only in the left layout, so it is set only for type 0.
		if (0 == type) {/* 左方布局 */
			vh.vhTxtName.setText(chatEntityItem.getFromName());
		}
		/* 时间统一到秒 */
		vh.vhTxtTime.setText(TimeUtil.getDistanceTime(chatEntityItem.getSendTime()/1000));
		// Unlike the image thumbnail, no separator is added between the server file root and the
		// avatar path.
		ImageUtil.showImage(new StringBuilder(String.valueOf(UrlConstants.getServerFile())).append(chatEntityItem.getFromAvatar()).toString(), vh.vhImgAvatar, 
				ImageUtil.getOptions(R.drawable.zg_avatar_default, R.drawable.zg_avatar_default, R.drawable.zg_avatar_default),
				null);
		
		return v;
	}
	
	/**
	 * 设置语音宽度
	 * @param voiceSecond 语音时长
	 * @param view 设置的界面 
	 */
	private void setVoiceViewWidth(int voiceSecond, View view) {
		// Width scales linearly from one eighth to six eighths of the screen width over 0 to 60
		// seconds, and is capped above 60. Example: with widthPx 720, min is 90 and max is 540. A
		// 30 s clip gets 90 + 0.5*450 = 315 px.
		final float min = mScreen.widthPx/8f;
		final float max = mScreen.widthPx/8f*6f;
		float width = min;
		if(voiceSecond>60){ //最多显示60秒的长度
			width = max;
		} else {	
			width = min + (voiceSecond/60f)*(max-min);
		}
		ViewGroup.LayoutParams linearParams = view.getLayoutParams(); 
		linearParams.width = (int) width;
		view.setLayoutParams(linearParams);
	}
	
	/**
	 * 下载语音
	 * @param chatEntityAppendixVoice
	 */
	private void downloadVoice(final ChatEntityAppendixVoice chatEntityAppendixVoice) {
		String json = new SharedPreferencesUtil(mContext).getString(DownloadEntity.KEY, "");
		final DownloadEntity downloadEntity = new DownloadEntity();
		downloadEntity.setServerPath(chatEntityAppendixVoice.getPathRemote());
		List<DownloadEntity> downloadEntities;
		if(!TextUtils.isEmpty(json)) {
			downloadEntities = JSONUtil.jsonToList(json, DownloadEntity.class);
		} else {
			downloadEntities = new ArrayList<DownloadEntity>();
		}
		// The entry stays listed until the download callback removes it, and tapping is blocked
		// meanwhile.
		if(!downloadEntities.contains(downloadEntity)) { /* 保证不进行重复添加 */
			downloadEntities.add(downloadEntity);
			new SharedPreferencesUtil(mContext).saveString(DownloadEntity.KEY, JSONUtil.listToJSONString(downloadEntities, DownloadEntity.class));
		}
		
		final String fileName = FileUtil.getFileNameFromUrl(chatEntityAppendixVoice.getPathRemote());
		// Received voice files are grouped into one directory per account.
		final String dirPath = new StringBuilder(String.valueOf(DirMgr.PATH_IM_VOICE_RECV)).append(File.separator).append(mLoginUserInfo.getAccount()).toString();
		DirMgr.mkdir(dirPath);
		// The local path is stored in the database before the download completes. A non-empty path
		// alone therefore does not mean the file is ready, which is why callers also check
		// existence and length.
		chatEntityAppendixVoice.setPathLocal(new StringBuilder(dirPath).append(File.separator).append(fileName).toString());
		DaoTableAppendixVoice daoTableAppendixVoice = new DaoTableAppendixVoice(mContext, mLoginUserInfo.getUserId());
		daoTableAppendixVoice.modifyPathLocalByAppendixId(chatEntityAppendixVoice.getAppendixId(), chatEntityAppendixVoice.getPathLocal());
		daoTableAppendixVoice.closeDao();
		new DownloadTask(mContext, new StringBuilder(String.valueOf(UrlConstants.getServerFile())).append(File.separator).append(chatEntityAppendixVoice.getPathRemote()).toString(), dirPath, fileName, null, null, 
				new RequestCallbackDao(){
					@Override
					public void noResponse() {
					}

					@Override
					public void finish() {
						
					}

					@Override
					public void callback(Object jsonStr) {
						// Re-reads the list from preferences because other downloads may have
						// changed it since this one started.
						String json = new SharedPreferencesUtil(mContext).getString(DownloadEntity.KEY, "");
						if(!TextUtils.isEmpty(json)) {
							List<DownloadEntity> downloadEntities = JSONUtil.jsonToList(json, DownloadEntity.class);
							DownloadEntity downloadTmp = new DownloadEntity();
							downloadTmp.setServerPath(chatEntityAppendixVoice.getPathRemote());
							if(downloadEntities.contains(downloadTmp)) {
								downloadEntities.remove(downloadTmp);
								new SharedPreferencesUtil(mContext).saveString(DownloadEntity.KEY, JSONUtil.listToJSONString(downloadEntities, DownloadEntity.class));
							}
						}
					}
		}).execute();
	}
}
