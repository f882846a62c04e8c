/*
 * Runs one chat conversation screen: it takes the conversation passed in the launching intent,
 * shows its stored messages in a pull-to-refresh list, and sends text, voice and image messages.
 * Each send first writes the message, plus any voice or image appendix, to the local tables and
 * updates the conversation row, then pushes a JSON message through the inherited send method;
 * voice and image files are uploaded first and pushed only when the upload result is 0.
 * queryChatEntityItems is the one path that reads messages back: it runs a database query,
 * attaches appendices, and then prepends, appends or replaces the item list shared with the
 * adapter. Image sends arrive through onActivityResult from the album, camera and crop screens,
 * and voice sends come from the toolbar's recording listener.
 */
package cn.com.welnetro.driver.message;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.album.PictureEditorActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.db.DBExeDaoImpl;
import cn.com.welnetro.driver.db.DBExecuteDao;
import cn.com.welnetro.driver.db.DaoBase;
import cn.com.welnetro.driver.db.DaoTableAppendixImage;
import cn.com.welnetro.driver.db.DaoTableAppendixVoice;
import cn.com.welnetro.driver.db.DaoTableChatItem;
import cn.com.welnetro.driver.db.DaoTableConversationInfo;
import cn.com.welnetro.driver.microchat.ChatEntityAppendixImage;
import cn.com.welnetro.driver.microchat.ChatEntityAppendixVoice;
import cn.com.welnetro.driver.microchat.ChatEntityItem;
import cn.com.welnetro.driver.microchat.ChatInterfacePushMessageBySocketUser;
import cn.com.welnetro.driver.microchat.ChatTypeAppendix;
import cn.com.welnetro.driver.microchat.ChatTypeClient;
import cn.com.welnetro.driver.microchat.ChatTypeMessage;
import cn.com.welnetro.driver.microchat.ConversationEntity;
import cn.com.welnetro.driver.model.ResultAnthenticationFileImage;
import cn.com.welnetro.driver.model.ResultAnthenticationFileVoice;
import cn.com.welnetro.driver.util.DirMgr;
import cn.com.welnetro.driver.util.FileUtil;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.view.FastScrollManaer;
import cn.com.welnetro.driver.view.XListView;

import com.zalvilio.cdcutils.method.LogMgr;
import com.zalvilio.cdcutils.method.SharedPreferencesUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 会话Activity
 * 
 */
public class ChatRoomActivity extends BaseRoomActivity implements LayoutChatRoomToolbar.LayoutChatRoomToolbarListener,
		ChatRoomHelper {

	/**
	 *  ACTION标识，相册
	 */
	public static final int REQ_ALBUM = 1;
	/**
	 *  ACTION标识，拍照
	 */
	public static final int REQ_CAMERA = 2;
	/**
	 * ACTION标识，图片裁切
	 */
	public static final int REQ_CROP = 3;

	/**
	 * 根Layout
	 */
	private RelativeLayout mLayoutRoot;

	/**
	 * 聊天内容Layout
	 */
	public LayoutChatRoomContent mLayoutChatRoomContent;

	/**
	 * 聊天内容XListView
	 */
	private XListView mListView;

	/**
	 * 聊天内容Adapter
	 */
	private ChatRoomAdapter mAdapter;

	/**
	 * 聊天内容数据源
	 */
	private List<ChatEntityItem> mChatEntityItems;

	/**
	 * 聊天工具Layout
	 */
	public LayoutChatRoomToolbar mLayoutChatRoomToolbar;

	/**
	 * 录音状态Layout
	 */
	private LayoutChatRoomRecording mLayoutChatRoomRecording;

	/**
	 * 录音时间过短提示Layout
	 */
	private View mLayoutChatRoomRecordingTooShortHint;

	/**
	 * 截取图片是否启用，默认启用
	 */
	private boolean mCropEnable = true;

	/**
	 * 是否仍需根据软键盘调整聊天工具栏高度
	 */
	private boolean mToolbarHeightAdjustment = true;

	/**
	 * 语音播放侦听器
	 */
	private VoicePlayer.VoicePlayListener mVoicePlayListener;

	/**
	 * 设置语音播放侦听器
	 * 
	 * @param voicePlayListener
	 *            语音播放侦听器
	 */
	public void setVoicePlayListener(VoicePlayer.VoicePlayListener voicePlayListener) {
		// Kept so onPause can stop whatever voice is playing; it stays null until a player
		// registers, and onPause checks for that.
		mVoicePlayListener = voicePlayListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mListView is read right after this call, so it must already be assigned by initWidgets
		// by then; jointType 3 falls to the default branch, which replaces the list with up to 10
		// messages from offset 0.
		super.onCreate(savedInstanceState);

		// 首次加载消息数据
		queryChatEntityItems(10, 0, 3, mListView.getScrollY());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only once, so fast scrolling is set on the list each time the
		// screen returns to the foreground.
		FastScrollManaer.setFastScrollForListView(this, mListView);
	}

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_chat_room);
	}

	@Override
	protected void processExtra() {
		// Only intents carrying a true boolean extra keyed by ChatRoomUtil's class name are
		// accepted; any other launch is logged and the screen finishes.
		if (!getIntent().getBooleanExtra(ChatRoomUtil.class.getName(), false)) {
			// 不应该直接跳转至本Activity，应该通过ChatRoomUtil跳转
			LogMgr.showLog(this, "您应该使用" + ChatRoomUtil.class.getSimpleName() + "跳转聊天界面", 112);
			finish();
		} else {
			// 获取ConversationEntity
			mConversationEntity = (ConversationEntity) getIntent().getSerializableExtra(ConversationEntity.class.getName());
			// The title, the queries and all sends read mConversationEntity, so a launch without
			// this extra finishes the screen.
			if (mConversationEntity == null) {
				finish();
			}
		}
	}

	@Override
	protected void onPause() {
		// 停止语音播放
		if (mVoicePlayListener != null) {
			// Playback is stopped before super.onPause so no voice keeps playing once the screen
			// leaves the foreground.
			mVoicePlayListener.stop();
		}
		super.onPause();
	}

	@Override
	protected void initWidgets() {
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The title shows the conversation name, which needs processExtra to have found a
		// ConversationEntity.
		mTxtLeft.setText(mConversationEntity.getConversationName());
		mTxtLeft.setVisibility(View.VISIBLE);
		mTxtRight2.setText("设置");
		mTxtRight2.setVisibility(View.GONE);
		mTxtRight2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// 监听软键盘弹出时的布局变化，调整工具栏高度
		mLayoutRoot = (RelativeLayout) findViewById(R.id.ActivityChatRoom$layout_root);
		// The listener compares the window's root view height with the root layout's height; a gap
		// larger than the distance_px_240 dimension is taken as the soft keyboard being open.
		mLayoutRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			// Height of the root layout recorded while the keyboard is judged closed; it starts at
			// 0 and is updated on each closed-state layout pass.
			private int layoutRootHeightHide = 0;

			@Override
			public void onGlobalLayout() {
				// Once adjustHeight returns false the flag stays false, and all later layout
				// passes skip the measuring.
				if (mToolbarHeightAdjustment) {
					int diff = mLayoutRoot.getRootView().getHeight() - mLayoutRoot.getHeight();
					if (diff > getResources().getDimension(R.dimen.distance_px_240)) {
						// The shrink since the last closed-state layout is what the toolbar
						// receives; a recorded 1800 px and a current 1000 px give 800.
						int adjustmentHeight = layoutRootHeightHide - mLayoutRoot.getHeight();
						mToolbarHeightAdjustment = mLayoutChatRoomToolbar.adjustHeight(adjustmentHeight);
					} else {
						layoutRootHeightHide = mLayoutRoot.getHeight();
					}
				}
			}
		});

		mLayoutChatRoomContent = (LayoutChatRoomContent) findViewById(R.id.ActivityChatRoom$layout_content);

		mLayoutChatRoomToolbar = (LayoutChatRoomToolbar) findViewById(R.id.ActivityChatRoom$layout_toolbar);
		// The recording listener reads mLayoutChatRoomRecording and its hint only when called, so
		// assigning those fields a few lines later works as long as no recording starts before
		// initWidgets returns.
		mLayoutChatRoomToolbar.setVoiceRecordTouchListener(new VoiceRecordTouchListener(this) {
			@Override
			public LayoutChatRoomRecording getLayoutChatRoomRecording() {
				return mLayoutChatRoomRecording;
			}

			@Override
			public View getLayoutChatRoomRecordingTooShortHint() {
				return mLayoutChatRoomRecordingTooShortHint;
			}

			@Override
			public void finishRecording(String voiceFilePath, int duration) {
				// A finished recording goes straight to sendVoice with its file path and duration.
				ChatRoomActivity.this.sendVoice(voiceFilePath, duration);
			}
		});

		mLayoutChatRoomRecording = (LayoutChatRoomRecording) findViewById(R.id.ActivityChatRoom$layout_recording);
		// The recording overlay and the too-short hint both start hidden.
		mLayoutChatRoomRecording.setVisibility(View.GONE);

		mLayoutChatRoomRecordingTooShortHint = findViewById(R.id.ActivityChatRoom$layout_recording_too_short_hint);
		mLayoutChatRoomRecordingTooShortHint.setVisibility(View.GONE);

		/*
		 * 消息历史记录
		 */
		mListView = (XListView) findViewById(R.id.LayoutMessageRoomContent$xlv);
		// The adapter is built on the same list object that mChatEntityItems holds, so
		// queryChatEntityItems changes that list in place and then calls notifyDataSetChanged to
		// redraw.
		mListView.setAdapter(mAdapter = new ChatRoomAdapter(this, mChatEntityItems = new ArrayList<ChatEntityItem>()));
		mListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// The refresh header is closed at once and older history is read with the current
				// item count as offset; with 20 items loaded, 10 rows from offset 20 are requested
				// and prepended through jointType 1.
				mListView.stopRefresh();
				queryChatEntityItems(10, mChatEntityItems.size(), 1, mListView.getScrollY());
			}

			@Override
			public void onLoadMore() {
			}
		});
		// Only the pull-down refresh is used for history; pulling up to load more is switched off
		// and onLoadMore does nothing.
		mListView.setPullLoadEnable(false);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Adapter adapter = (Adapter) parent.getAdapter();
				ChatEntityItem item = (ChatEntityItem) adapter.getItem(position);

			}
		});
		mListView.setScrollToTopAfterPullToRefresh(false);
	}

	@Override
	protected void getMessage(String conversationId) {
		// Incoming messages for other conversations are ignored; for this one the base handling
		// runs and then new messages are appended with jointType 2.
		if (mConversationEntity.getConversationId().equals(conversationId)) {
			super.getMessage(conversationId);
			queryChatEntityItems(10, 0, 2, mListView.getScrollY());
		}
	}

	@Override
	protected void onActivityResult(final int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		// REQ_CAMERA can lead to REQ_CROP, because the camera case starts PictureEditorActivity
		// with that code when cropping is on.
		switch (reqCode) {
		case REQ_ALBUM:
			if (data != null) {
				// Only a single-picture result is sent; without a true single_result flag the
				// album result is dropped.
				if (data.getBooleanExtra("single_result", false)) {
					String photoPath = data.getStringExtra("key_photo_path");
					sendImage(photoPath);
				}
			}
			break;
		case REQ_CAMERA:
			File imageFile = null;
			Uri uriOutput;
			// The photo file comes from the output Uri in the result when present; otherwise the
			// path saved under chat_image_camera_local_path in SharedPreferences is used.
			if (data != null && (uriOutput = data.getParcelableExtra("output")) != null) {
				imageFile = new File(uriOutput.getPath());
			} else {
				// 从本地保存的拍照路径读取
				SharedPreferencesUtil spu = new SharedPreferencesUtil(this);
				String imageFilePath = spu.getString("chat_image_camera_local_path", "");
				// A null stored path ends the camera case with nothing sent.
				if (imageFilePath == null) {
					break;
				}
				imageFile = new File(imageFilePath);
			}
			// Nothing happens if the photo file does not exist.
			if (imageFile != null && imageFile.exists()) {
				// With mCropEnable true, as initialised, the photo goes to PictureEditorActivity
				// and its result returns through REQ_CROP; otherwise it is sent uncropped.
				if (mCropEnable) {
					Intent intent = new Intent(this, PictureEditorActivity.class);
					intent.putExtra("key_photo_path", imageFile.getAbsolutePath());
					// The cropped output goes to a per-account folder under PATH_IM_IMAGE_SEND,
					// created before the editor starts.
					String cropOutputPath = DirMgr.PATH_IM_IMAGE_SEND + File.separator + mLoginUserInfo.getAccount();
					DirMgr.mkdir(cropOutputPath);
					intent.putExtra("crop_output_path", cropOutputPath);
					intent.putExtra("return_home", false);
					startActivityForResult(intent, REQ_CROP);
				} else {
					final File file = imageFile;
					// Without cropping, the photo is added to the system gallery on a background
					// thread while a loading dialog shows, and then sent.
					new AsyncTask<Object, Object, Object>() {
						Intent intent;

						protected void onPreExecute() {
							showLoadingDialog("图片处理中", false);
							// The photo path and the gallery Uri are put as extras on this
							// activity's own launching intent.
							intent = getIntent();
							intent.putExtra("key_photo_path", file.getPath());
						};

						@Override
						protected Object doInBackground(Object... args) {
							// insertImage returns the new gallery entry's Uri as a string; a
							// missing file or running out of memory is reported by toast and the
							// task still completes.
							try {
								// 插入系统相册
								intent.putExtra(
										"key_photo_uri",
										MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), null, null));
							} catch (FileNotFoundException e) {
								MethodUtil.showToast(ChatRoomActivity.this, "图片文件丢失，图片处理失败。");
								e.printStackTrace();
							} catch (OutOfMemoryError e) {
								MethodUtil.showToast(ChatRoomActivity.this, "机身内存不足，图片处理失败。");
								e.printStackTrace();
							}
							return null;
						}

						protected void onPostExecute(Object result) {
							hideLoadingDialog();
							// The image is sent from its original file path whether or not the
							// gallery insert succeeded.
							sendImage(file.getAbsolutePath());
						};
					}.execute();
				}
			}
			break;
		case REQ_CROP:
			// Only a confirmed crop with result data is handled; any other result sends nothing.
			if (RESULT_OK == resultCode && data != null) {
				final Intent intent = data;
				new AsyncTask<Object, Object, Object>() {
					protected void onPreExecute() {
						showLoadingDialog("图片处理中", false);
					};

					@Override
					protected Object doInBackground(Object... args) {
						try {
							// The cropped file named by key_photo_path is added to the system
							// gallery and the returned Uri is stored back on the result intent.
							intent.putExtra(
									"key_photo_uri",
									MediaStore.Images.Media.insertImage(getContentResolver(),
											intent.getStringExtra("key_photo_path"), null, null));
						} catch (FileNotFoundException e) {
							MethodUtil.showToast(ChatRoomActivity.this, "图片文件丢失，图片处理失败。");
							e.printStackTrace();
						} catch (OutOfMemoryError e) {
							MethodUtil.showToast(ChatRoomActivity.this, "机身内存不足，图片处理失败。");
							e.printStackTrace();
						}
						return null;
					}

					protected void onPostExecute(Object result) {
						// After the dialog closes, the cropped file path, not the gallery Uri, is
						// what gets sent.
						hideLoadingDialog();
						// 发送 裁切返回数据
						sendImage(intent.getStringExtra("key_photo_path"));
					};
				}.execute();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 查询会话消息
	 * 
	 * @param num
	 *            需要查询的消息数量
	 * @param start
	 *            查询第一条消息的位置（即第start + 1条消息）
	 * @param jointType
	 *            拼接类型(1-下拉加载历史消息，2-追加最新消息，其他-重新加载)
	 * @param startScrollY
	 *            查询前列表的滚动位置
	 */
	private void queryChatEntityItems(final int num, final int start, final int jointType, final int startScrollY) {
		// The query runs through DBExecuteDao with a DaoTableChatItem for the logged-in user:
		// query builds the cursor, cursor2Result turns it into a list of ChatEntityItem, and
		// finish merges that list into the shown one.
		new DBExecuteDao(new DBExeDaoImpl() {
			@Override
			public Cursor query(DaoBase daoBase) {
				DaoTableChatItem daoTableChatItem = (DaoTableChatItem) daoBase;
				Cursor cursor;
				// jointType 1 pages back from offset start, 2 fetches only messages newer than the
				// last shown one, and any other value reads num rows from offset start for a full
				// reload.
				switch (jointType) {
				case 1:
					cursor = daoTableChatItem.queryChatItemsByConversationIdOrderBySendTimeDesc(
							mConversationEntity.getConversationId(), num, start);
					break;
				case 2:
					// With an empty list there is no last item to compare against, so the
					// new-message case falls back to a plain query of num rows from start.
					if (mAdapter.getCount() > 0) {
						int newLimit = 0;
						// All item ids of the conversation are read, and the position of the
						// currently last shown item among them becomes the row limit.
						List<ChatEntityItem> list = (List<ChatEntityItem>) daoTableChatItem.cursor2List(daoTableChatItem
								.queryAllChatItemIdByConversationIdOrderBySendTime(mConversationEntity
										.getConversationId()), false);
						// If the ids come newest first, the index found equals the number of newer
						// messages: a last shown item at index 3 gives newLimit 3, so three rows
						// are fetched at offset 0. If the id is not found, newLimit stays 0.
						for (int i = 0; i < list.size(); i++) {
							if (((ChatEntityItem) mAdapter.getItem(mAdapter.getCount() - 1)).getItemId()
									.equals(list.get(i).getItemId())) {
								newLimit = i;
								break;
							}
						}
						cursor = daoTableChatItem.queryChatItemsByConversationIdOrderBySendTimeDesc(
								mConversationEntity.getConversationId(), newLimit, 0);
					} else {
						cursor = daoTableChatItem.queryChatItemsByConversationIdOrderBySendTimeDesc(
								mConversationEntity.getConversationId(), num, start);
					}
					break;
				default:
					cursor = daoTableChatItem.queryChatItemsByConversationIdOrderBySendTimeDesc(
							mConversationEntity.getConversationId(), num, start);
					break;
				}
				return cursor;
			}

			@Override
			public Object cursor2Result(DaoBase daoBase, Cursor cursor, boolean onRefresh) {
				DaoTableChatItem daoTableChatItem = (DaoTableChatItem) daoBase;
				return daoTableChatItem.cursor2List(cursor, true);
			}

			@Override
			public void finish(Object result, boolean onRefresh) {
				// A null result leaves the shown list as it was.
				if (result != null) {
					@SuppressWarnings("unchecked")
					List<ChatEntityItem> list = (List<ChatEntityItem>) result;
					// Each image or voice item gets its appendix row loaded by item id, opening
					// and closing a table DAO per item; text and other types get no appendix.
					for (ChatEntityItem entity : list) {
						switch (entity.getAppendixType()) {
						case ChatTypeAppendix.TYPE_IMAGE:
							DaoTableAppendixImage daoTableAppendixImage = new DaoTableAppendixImage(
									ChatRoomActivity.this, mLoginUserInfo.getUserId());
							entity.setAppendix((ChatEntityAppendixImage) daoTableAppendixImage
									.cursor2Entity(daoTableAppendixImage.queryAppendixImageByItemId(entity.getItemId())));
							daoTableAppendixImage.closeDao();
							break;
						case ChatTypeAppendix.TYPE_VOICE:
							DaoTableAppendixVoice daoTableAppendixVoice = new DaoTableAppendixVoice(
									ChatRoomActivity.this, mLoginUserInfo.getUserId());
							entity.setAppendix((ChatEntityAppendixVoice) daoTableAppendixVoice
									.cursor2Entity(daoTableAppendixVoice.queryAppendixVoiceByItemId((entity.getItemId()))));
							daoTableAppendixVoice.closeDao();
							break;
						default:
							break;
						}
					}

					switch (jointType) {
					case 1:
						// Older rows go in front of the existing ones; pull refresh stays on only
						// if a full page of 10 came back, since a shorter page means the history
						// has run out.
						mChatEntityItems.addAll(0, list);
						mListView.setPullRefreshEnable(list.size() >= 10);
						mAdapter.notifyDataSetChanged();
						// Selecting index list.size() keeps in view the item that was first before
						// the load: after prepending 10, the old first item sits at index 10.
						mListView.setSelection(list.size());
						break;
					case 2:
						// New messages go at the end and the list jumps to the last item.
						mChatEntityItems.addAll(list);
						// Here the threshold of 10 counts the whole list, not just the rows just
						// fetched.
						mListView.setPullRefreshEnable(mChatEntityItems.size() >= 10);
						mAdapter.notifyDataSetChanged();
						mListView.setSelection(mAdapter.getCount() - 1);
						break;
					default:
						// A reload drops everything shown, puts in the fetched rows and scrolls to
						// the end.
						mChatEntityItems.clear();
						mChatEntityItems.addAll(list);
						mListView.setPullRefreshEnable(mChatEntityItems.size() >= 10);
						mAdapter.notifyDataSetChanged();
						mListView.setSelection(mAdapter.getCount() - 1);
						break;
					}
				}
			}
		}).queryData(true, new DaoTableChatItem(this, mLoginUserInfo.getUserId()));
	}

	@Override
	protected String getActivityName() {
		return ChatRoomActivity.class.getName();
	}

	@Override
	public void switchSoftInputMode(int windowSoftInputMode) {
		// Part of the helper interface; it only sets the window's soft input mode to the value
		// given.
		getWindow().setSoftInputMode(windowSoftInputMode);
	}

	@Override
	public void sendText(String message, final TextListener textListener) {
		// The database writes and the socket send run on a background thread; only the afterSend
		// callback runs in onPostExecute.
		new AsyncTask<String, Object, Boolean>() {
			@Override
			protected Boolean doInBackground(String... args) {
				// One timestamp from TimeUtilWithCSCalibration serves as the item id, the send
				// time and the pushed message's timestamp, linking the stored row to the message.
				final long nowTimestamp = TimeUtilWithCSCalibration.getTimestampMS(ChatRoomActivity.this);
				// 处理数据库
				ChatEntityItem chatEntityItem = new ChatEntityItem();
				chatEntityItem.setItemId(String.valueOf(nowTimestamp));
				chatEntityItem.setStatus(ChatEntityItem.ChatEntityItemStatusCode.STATUS_SENDING);
				chatEntityItem.setType(1);
				chatEntityItem.setAppendixType(ChatTypeAppendix.TYPE_TEXT);
				chatEntityItem.setContent(args[0]);
				chatEntityItem.setConversationId(mConversationEntity.getConversationId());
				chatEntityItem.setFromAvatar(mLoginUserInfo.getAvatar());
				chatEntityItem.setFromName(mLoginUserInfo.getNickName());
				chatEntityItem.setSendTime(nowTimestamp);
				DaoTableChatItem daoTableChatItem = new DaoTableChatItem(ChatRoomActivity.this,
						mLoginUserInfo.getUserId());
				daoTableChatItem.insert(chatEntityItem);
				daoTableChatItem.closeDao();
				// A positive isTop is replaced by the send time, so a pinned conversation stays
				// pinned with a fresh value; 0 stays 0.
				if (mConversationEntity.getIsTop() > 0) {
					mConversationEntity.setIsTop(nowTimestamp);
				}
				mConversationEntity.setLatestMessageItemId(chatEntityItem.getItemId());
				mConversationEntity.setSendTime(nowTimestamp);
				// The unread count is set to 0 because this conversation is open on screen.
				mConversationEntity.setUnreadNum(0);
				DaoTableConversationInfo daoTableConversationInfo = new DaoTableConversationInfo(
						ChatRoomActivity.this, mLoginUserInfo.getUserId());
				daoTableConversationInfo.updateConversation(mConversationEntity);
				daoTableConversationInfo.closeDao();
				// 发送socket
				ChatInterfacePushMessageBySocketUser chatInterfacePushMessageBySocketUser = new ChatInterfacePushMessageBySocketUser(
						ChatRoomActivity.this);
				// The socket payload names this user as sender and the conversation's from id,
				// name and avatar as receiver; a text message carries no appendix size, duration,
				// picture URL or file name.
				chatInterfacePushMessageBySocketUser.setMessageType(ChatTypeMessage.TYPE_SINGLE);
				chatInterfacePushMessageBySocketUser.setTimestamp(String.valueOf(nowTimestamp));
				chatInterfacePushMessageBySocketUser.setSendUserId(mLoginUserInfo.getUserId());
				chatInterfacePushMessageBySocketUser.setSendUserName(mLoginUserInfo.getNickName());
				chatInterfacePushMessageBySocketUser.setSendUserPicture(mLoginUserInfo.getAvatar());
				chatInterfacePushMessageBySocketUser.setSendUserDeptName("");
				chatInterfacePushMessageBySocketUser.setReceiveUserId(mConversationEntity.getConversationFromId());
				chatInterfacePushMessageBySocketUser.setReceiveUserName(mConversationEntity.getConversationName());
				chatInterfacePushMessageBySocketUser.setReceiveUserPicture(mConversationEntity.getConversationAvatar());
				chatInterfacePushMessageBySocketUser.setReceiveUserDeptName("");
				chatInterfacePushMessageBySocketUser.setMessage(args[0]);
				chatInterfacePushMessageBySocketUser.setAppendix(ChatTypeAppendix.TYPE_TEXT);
				chatInterfacePushMessageBySocketUser.setAppendixSize(0L);
				chatInterfacePushMessageBySocketUser.setDuration(0);
				chatInterfacePushMessageBySocketUser.setMaxPictureUrl("");
				chatInterfacePushMessageBySocketUser.setOriginalFileName("");
				chatInterfacePushMessageBySocketUser.setSendClient(ChatTypeClient.TYPE_ANDROID);
				chatInterfacePushMessageBySocketUser.setDomain("chat-domain.example");
				String jsonMessage = JSONUtil.parseToJSONString(chatInterfacePushMessageBySocketUser,
						ChatInterfacePushMessageBySocketUser.class);
				// The list is refreshed with jointType 2 so the just-stored message is appended
				// before the send result is known.
				queryChatEntityItems(10, 0, 2, mListView.getScrollY());
				// The boolean from send becomes the task result; onPostExecute calls afterSend
				// whether it is true or false.
				return ChatRoomActivity.this.send(jsonMessage);
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (textListener != null) {
					textListener.afterSend();
				}
			}
		}.execute(message);
	}

	@Override
	public void sendVoice(String voiceFilePath, final int duration) {
		// Voice goes in two stages: the background step stores the local records, then
		// onPostExecute uploads the file and pushes the message only after the upload succeeds.
		new AsyncTask<String, Object, ChatEntityAppendixVoice>() {
			@Override
			protected ChatEntityAppendixVoice doInBackground(String... args) {
				ChatEntityAppendixVoice chatEntityAppendixVoice = null;
				File file = new File(args[0]);
				// A missing file returns null, which makes onPostExecute skip the upload, so
				// nothing is stored or sent.
				if (!file.exists()) {
					// 文件不存在
				} else {
					final long nowTimestamp = TimeUtilWithCSCalibration.getTimestampMS(ChatRoomActivity.this);
					// 处理项
					ChatEntityItem chatEntityItem = new ChatEntityItem();
					chatEntityItem.setItemId(String.valueOf(nowTimestamp));
					chatEntityItem.setStatus(ChatEntityItem.ChatEntityItemStatusCode.STATUS_SENDING);
					chatEntityItem.setType(1);
					chatEntityItem.setAppendixType(ChatTypeAppendix.TYPE_VOICE);
					chatEntityItem.setContent("[语音]");
					chatEntityItem.setConversationId(mConversationEntity.getConversationId());
					chatEntityItem.setFromAvatar(mLoginUserInfo.getAvatar());
					chatEntityItem.setFromName(mLoginUserInfo.getNickName());
					chatEntityItem.setSendTime(nowTimestamp);
					// 处理额外项
					chatEntityAppendixVoice = new ChatEntityAppendixVoice();
					// The appendix shares the item's timestamp id, and its remote path stays empty
					// until the upload returns a URL.
					chatEntityAppendixVoice.setAppendixId(String.valueOf(nowTimestamp));
					chatEntityAppendixVoice.setByteCount(file.length());
					chatEntityAppendixVoice.setDuration(duration);
					chatEntityAppendixVoice.setFormat("");
					chatEntityAppendixVoice.setItemId(chatEntityItem.getItemId());
					chatEntityAppendixVoice.setPathLocal(args[0]);
					chatEntityAppendixVoice.setPathRemote("");
					DaoTableAppendixVoice daoTableAppendixVoice = new DaoTableAppendixVoice(ChatRoomActivity.this,
							mLoginUserInfo.getUserId());
					// The appendix row is written before the item row it belongs to.
					daoTableAppendixVoice.insert(chatEntityAppendixVoice);
					daoTableAppendixVoice.closeDao();
					// 添加到Item
					chatEntityItem.setAppendix(chatEntityAppendixVoice);
					DaoTableChatItem daoTableChatItem = new DaoTableChatItem(ChatRoomActivity.this,
							mLoginUserInfo.getUserId());
					daoTableChatItem.insert(chatEntityItem);
					daoTableChatItem.closeDao();
					if (mConversationEntity.getIsTop() > 0) {
						mConversationEntity.setIsTop(nowTimestamp);
					}
					mConversationEntity.setLatestMessageItemId(chatEntityItem.getItemId());
					mConversationEntity.setSendTime(nowTimestamp);
					mConversationEntity.setUnreadNum(0);
					DaoTableConversationInfo daoTableConversationInfo = new DaoTableConversationInfo(
							ChatRoomActivity.this, mLoginUserInfo.getUserId());
					daoTableConversationInfo.updateConversation(mConversationEntity);
					daoTableConversationInfo.closeDao();

					// The new voice item is appended to the shown list right after storing, before
					// any upload.
					queryChatEntityItems(10, 0, 2, mListView.getScrollY());
				}
				return chatEntityAppendixVoice;
			}

			@Override
			protected void onPostExecute(final ChatEntityAppendixVoice chatEntityAppendixVoice) {
				if (chatEntityAppendixVoice != null) {
					// requestFileUpload sends the local file and callback handles its parsed
					// result; finish and noResponse do nothing, so a failed upload leaves the
					// message stored locally without a push.
					new RequestDao(new RequestCallbackDao() {
						@Override
						public void callback(Object result) {
							ResultAnthenticationFileVoice resultAnthenticationFileVoice = JSONUtil.parseToJavaBean(
									result, ResultAnthenticationFileVoice.class);
							// Only result 0 counts as success; any other code leaves the appendix
							// with an empty remote path and sends nothing.
							switch (resultAnthenticationFileVoice.getResult()) {
							case 0:
								// This timestamp is taken when the upload answers, so it is not
								// the one used as the item id.
								final long nowTimestamp = TimeUtilWithCSCalibration
										.getTimestampMS(ChatRoomActivity.this);
								// 发送socket
								ChatInterfacePushMessageBySocketUser chatInterfacePushMessageBySocketUser = new ChatInterfacePushMessageBySocketUser(
										ChatRoomActivity.this);
								chatInterfacePushMessageBySocketUser.setMessageType(ChatTypeMessage.TYPE_SINGLE);
								chatInterfacePushMessageBySocketUser.setTimestamp(String.valueOf(nowTimestamp));
								chatInterfacePushMessageBySocketUser.setSendUserId(mLoginUserInfo.getUserId());
								chatInterfacePushMessageBySocketUser.setSendUserName(mLoginUserInfo.getNickName());
								chatInterfacePushMessageBySocketUser.setSendUserPicture(mLoginUserInfo.getAvatar());
								chatInterfacePushMessageBySocketUser.setSendUserDeptName("");
								chatInterfacePushMessageBySocketUser.setReceiveUserId(mConversationEntity
										.getConversationFromId());
								chatInterfacePushMessageBySocketUser.setReceiveUserName(mConversationEntity
										.getConversationName());
								chatInterfacePushMessageBySocketUser.setReceiveUserPicture(mConversationEntity
										.getConversationAvatar());
								chatInterfacePushMessageBySocketUser.setReceiveUserDeptName("");
								// For voice the message body is the uploaded file URL, with byte
								// count, duration and the local file name sent alongside.
								chatInterfacePushMessageBySocketUser.setMessage(resultAnthenticationFileVoice.getUrl());
								chatInterfacePushMessageBySocketUser.setAppendix(ChatTypeAppendix.TYPE_VOICE);
								chatInterfacePushMessageBySocketUser.setAppendixSize(chatEntityAppendixVoice
										.getByteCount());
								chatInterfacePushMessageBySocketUser
										.setDuration(chatEntityAppendixVoice.getDuration());
								chatInterfacePushMessageBySocketUser.setMaxPictureUrl("");
								chatInterfacePushMessageBySocketUser.setOriginalFileName(FileUtil
										.getFileNameFromUrl(chatEntityAppendixVoice.getPathLocal()));
								chatInterfacePushMessageBySocketUser.setSendClient(ChatTypeClient.TYPE_ANDROID);
								chatInterfacePushMessageBySocketUser.setDomain("chat-domain.example");
								// 修改数据库
								DaoTableAppendixVoice daoTableAppendixVoice = new DaoTableAppendixVoice(
										ChatRoomActivity.this, mLoginUserInfo.getUserId());
								// The uploaded URL is saved as the appendix's remote path before
								// the push goes out.
								daoTableAppendixVoice.modifyPathRemoteByAppendixId(
										chatEntityAppendixVoice.getAppendixId(), resultAnthenticationFileVoice.getUrl());
								daoTableAppendixVoice.closeDao();

								String json = JSONUtil.parseToJSONString(chatInterfacePushMessageBySocketUser,
										ChatInterfacePushMessageBySocketUser.class);
								LogMgr.showLog(ChatRoomActivity.this, json);
								ChatRoomActivity.this.send(json);
								break;
							default:
								break;
							}
						}

						@Override
						public void finish() {
						}

						@Override
						public void noResponse() {
						}
					}).requestFileUpload(ChatRoomActivity.this, "", chatEntityAppendixVoice.getPathLocal(), null);
				}
			}
		}.execute(voiceFilePath);
	}

	@Override
	public void sendImage(String imageFilePath) {
		// Image sending follows the same two stages as voice: store locally in the background,
		// then upload and push on success.
		new AsyncTask<String, Object, ChatEntityAppendixImage>() {
			@Override
			protected ChatEntityAppendixImage doInBackground(String... args) {
				ChatEntityAppendixImage chatEntityAppendixImage = null;
				File file = new File(args[0]);
				// A missing image file returns null, and nothing is stored or uploaded.
				if (!file.exists()) {
					// 文件不存在
				} else {
					final long nowTimestamp = TimeUtilWithCSCalibration.getTimestampMS(ChatRoomActivity.this);
					// 处理项
					ChatEntityItem chatEntityItem = new ChatEntityItem();
					chatEntityItem.setItemId(String.valueOf(nowTimestamp));
					chatEntityItem.setStatus(ChatEntityItem.ChatEntityItemStatusCode.STATUS_SENDING);
					chatEntityItem.setType(1);
					chatEntityItem.setAppendixType(ChatTypeAppendix.TYPE_IMAGE);
					chatEntityItem.setContent("[图片]");
					chatEntityItem.setConversationId(mConversationEntity.getConversationId());
					chatEntityItem.setFromAvatar(mLoginUserInfo.getAvatar());
					chatEntityItem.setFromName(mLoginUserInfo.getNickName());
					chatEntityItem.setSendTime(nowTimestamp);
					// 处理额外项
					chatEntityAppendixImage = new ChatEntityAppendixImage();
					// Unlike the voice appendix, the image appendix also records the conversation
					// id.
					chatEntityAppendixImage.setAppendixId(String.valueOf(nowTimestamp));
					chatEntityAppendixImage.setByteCount(file.length());
					chatEntityAppendixImage.setFormat("");
					chatEntityAppendixImage.setConversationId(mConversationEntity.getConversationId());
					chatEntityAppendixImage.setItemId(chatEntityItem.getItemId());
					chatEntityAppendixImage.setPathLocal(args[0]);
					chatEntityAppendixImage.setPathRemote("");
					DaoTableAppendixImage daoTableAppendixImage = new DaoTableAppendixImage(ChatRoomActivity.this,
							mLoginUserInfo.getUserId());
					daoTableAppendixImage.insert(chatEntityAppendixImage);
					daoTableAppendixImage.closeDao();
					// 添加到Item
					chatEntityItem.setAppendix(chatEntityAppendixImage);
					DaoTableChatItem daoTableChatItem = new DaoTableChatItem(ChatRoomActivity.this,
							mLoginUserInfo.getUserId());
					daoTableChatItem.insert(chatEntityItem);
					daoTableChatItem.closeDao();
					if (mConversationEntity.getIsTop() > 0) {
						mConversationEntity.setIsTop(nowTimestamp);
					}
					mConversationEntity.setLatestMessageItemId(chatEntityItem.getItemId());
					mConversationEntity.setSendTime(nowTimestamp);
					mConversationEntity.setUnreadNum(0);
					DaoTableConversationInfo daoTableConversationInfo = new DaoTableConversationInfo(
							ChatRoomActivity.this, mLoginUserInfo.getUserId());
					daoTableConversationInfo.updateConversation(mConversationEntity);
					daoTableConversationInfo.closeDao();
				}
				return chatEntityAppendixImage;
			}

			@Override
			protected void onPostExecute(final ChatEntityAppendixImage chatEntityAppendixImage) {
				if (chatEntityAppendixImage != null) {
					new RequestDao(new RequestCallbackDao() {
						@Override
						public void callback(Object result) {
							ResultAnthenticationFileImage resultAnthenticationFileImage = JSONUtil.parseToJavaBean(
									result, ResultAnthenticationFileImage.class);
							// On result 0 the server's small path becomes the message body and the
							// big path the full-size picture URL.
							switch (resultAnthenticationFileImage.getResult()) {
							case 0:
								final long nowTimestamp = TimeUtilWithCSCalibration
										.getTimestampMS(ChatRoomActivity.this);
								// 发送socket
								ChatInterfacePushMessageBySocketUser chatInterfacePushMessageBySocketUser = new ChatInterfacePushMessageBySocketUser(
										ChatRoomActivity.this);
								chatInterfacePushMessageBySocketUser.setMessageType(ChatTypeMessage.TYPE_SINGLE);
								chatInterfacePushMessageBySocketUser.setTimestamp(String.valueOf(nowTimestamp));
								chatInterfacePushMessageBySocketUser.setSendUserId(mLoginUserInfo.getUserId());
								chatInterfacePushMessageBySocketUser.setSendUserName(mLoginUserInfo.getNickName());
								chatInterfacePushMessageBySocketUser.setSendUserPicture(mLoginUserInfo.getAvatar());
								chatInterfacePushMessageBySocketUser.setSendUserDeptName("");
								chatInterfacePushMessageBySocketUser.setReceiveUserId(mConversationEntity
										.getConversationFromId());
								chatInterfacePushMessageBySocketUser.setReceiveUserName(mConversationEntity
										.getConversationName());
								chatInterfacePushMessageBySocketUser.setReceiveUserPicture(mConversationEntity
										.getConversationAvatar());
								chatInterfacePushMessageBySocketUser.setReceiveUserDeptName("");
								chatInterfacePushMessageBySocketUser.setMessage(resultAnthenticationFileImage
										.getSmallPath());
								chatInterfacePushMessageBySocketUser.setAppendix(ChatTypeAppendix.TYPE_IMAGE);
								chatInterfacePushMessageBySocketUser.setAppendixSize(chatEntityAppendixImage
										.getByteCount());
								chatInterfacePushMessageBySocketUser.setMaxPictureUrl(resultAnthenticationFileImage
										.getBigPath());
								chatInterfacePushMessageBySocketUser.setOriginalFileName(FileUtil
										.getFileNameFromUrl(chatEntityAppendixImage.getPathLocal()));
								chatInterfacePushMessageBySocketUser.setSendClient(ChatTypeClient.TYPE_ANDROID);
								chatInterfacePushMessageBySocketUser.setDomain("chat-domain.example");
								// 修改数据库
								DaoTableAppendixImage daoTableAppendixImage = new DaoTableAppendixImage(
										ChatRoomActivity.this, mLoginUserInfo.getUserId());
								// The big path is stored as the remote path and the small path as
								// the thumbnail.
								daoTableAppendixImage.modifyPathRemoteByAppendixId(
										chatEntityAppendixImage.getAppendixId(),
										resultAnthenticationFileImage.getBigPath());
								daoTableAppendixImage.modifyThumbnailByAppendixId(
										chatEntityAppendixImage.getAppendixId(),
										resultAnthenticationFileImage.getSmallPath());
								daoTableAppendixImage.closeDao();

								String json = JSONUtil.parseToJSONString(chatInterfacePushMessageBySocketUser,
										ChatInterfacePushMessageBySocketUser.class);
								LogMgr.showLog(ChatRoomActivity.this, json);
								ChatRoomActivity.this.send(json);

								// Unlike voice, the image item is added to the shown list only
								// after a successful upload and push.
								queryChatEntityItems(10, 0, 2, mListView.getScrollY());
								break;
							default:
								break;
							}
						}

						@Override
						public void finish() {
						}

						@Override
						public void noResponse() {
						}
					}).requestFileUpload(ChatRoomActivity.this, "", chatEntityAppendixImage.getPathLocal(), null);
				}
			}
		}.execute(imageFilePath);
	}

}
