/*
 * Lets the user build a grid of up to five photos, delete some in an edit mode, add more through a
 * sub-picker, and upload them to Aliyun OSS before returning their URLs to the caller.
 * processExtra seeds mGridViewList from the incoming selection and mUploadPhotoBackUrls from the
 * "PhotoBackUrls" extra. mSelectedPictureList is then reused as the edit-mode delete selection.
 * Uploads run one grid index at a time through mHandler, appending URLs in grid order, and end
 * either in selectionDone or in a cancelled finish.
 */
package cn.com.welnetro.driver.album;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.microchat.UploadHelper;
import cn.com.welnetro.driver.util.AliyuncsUtil;
import cn.com.welnetro.driver.util.DirMgr;
import cn.com.welnetro.driver.util.ImageHelper;
import cn.com.welnetro.driver.util.MethodUtil;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectPicActivity extends AlbumCommonActivity{
	
	/**
	 * Extra key under which the sub-picker is told how many more photos fit, computed as
	 * MAX_SELECTED_PIC_NUM minus the current grid size.
	 */
	public static final String REST_SELECTED_PIC_NUM = "REST_SELECTED_PIC_NUM";
	/**
	 * Grid cap: adding is disabled once the grid holds this many, and a larger grid is refused at
	 * upload time with a toast.
	 */
	public static final int MAX_SELECTED_PIC_NUM = 5;
	/** 从相册中选择*/
	private static final int REQ_TO_ALBUM = 100;
	/** 使用相机拍照*/
	private static final int REQ_TO_CAMERA = 101;
	/** 查看图片*/
	private static final int REQ_VIEW_PICTURE = 102;

	/**
	 * Photos shown in the grid, in display order; uploads walk it by index, and
	 * mUploadPhotoBackUrls is kept at the same positions.
	 */
	private List<PhotoEntity> mGridViewList;
	/**
	 * Handler message codes: START begins the upload chain at index 0, and CONTINUE carries the
	 * next index in arg1.
	 */
	private static final int HANDLER_UPLOAD_PHOTOS_START = 110;
    private static final int HANDLER_UPLOAD_PHOTOS_CONTINUE = 111;
	private static final int HANDLER_UPLOAD_PHOTOS_DONE = 112;
	 /**出错了，请检查网络后重试*/
	private static final int HANDLER_UPLOAD_PHOTOS_FAIL = 113;
	/**
	 * URLs returned to the caller, one per grid photo; deleting a photo removes the URL at the
	 * same index.
	 */
	private List<String> mUploadPhotoBackUrls;
	public static final String UPLOAD_PHOTO_BACK_URLS = "UPLOAD_PHOTO_BACK_URLS";
	/**
	 * True while the grid is in delete mode, where taps select photos instead of opening the
	 * viewer.
	 */
	private boolean isEditState = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void closeActivity() {
		finish();
	}

	
	/**
	 * Returns both the URL list and the grid list as Serializable extras with RESULT_OK.
	 */
	private void selectionDone(){
		Intent intent = new Intent();
        intent.putExtra(UPLOAD_PHOTO_BACK_URLS,(Serializable)mUploadPhotoBackUrls);
		intent.putExtra("key_selected_picture_list", (Serializable) mGridViewList);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	protected void processExtra() {
		super.processExtra();
		// Multiple choice defaults to true when the extra is absent.
		mIsChooseMultiple = getIntent().getBooleanExtra("choose_album_multiple",
				true);
		initSelectedListAndGridViewList();
		initPhotoBackUrls();
	}
	
	/**
	 * Only the look changes: a selector background when something is selected, gray otherwise; a
	 * button not yet created is skipped.
	 */
	private void updateDeleteButtonState() {
		if(tv_bottom_button != null){
			if (mSelectedPictureList != null && mSelectedPictureList.size() > 0) {
				tv_bottom_button.setBackgroundResource(R.drawable.selector_ordermgr_btnbg);
			} else {
				tv_bottom_button.setBackgroundColor(getResources().getColor(R.color.gray));
			}
		}
	}
	
	private void initPhotoBackUrls(){
		// A missing extra yields an empty list, so later add, remove and clear calls never meet
		// null.
		mUploadPhotoBackUrls =  (List<String>)getIntent().getSerializableExtra("PhotoBackUrls");
		if(mUploadPhotoBackUrls == null){
			mUploadPhotoBackUrls  = new ArrayList<String>();
		}
	}
	
	/**
	 * The incoming selection becomes the grid content with its checks reset. The list is then
	 * emptied so it can serve as the delete selection in edit mode.
	 */
	private void initSelectedListAndGridViewList(){
		mGridViewList = new ArrayList<PhotoEntity>();
		initPicCheckState(mSelectedPictureList);
		if (mSelectedPictureList.size() > 0) {
			addGridViewPic(mSelectedPictureList);
		}
		mSelectedPictureList.clear();
	}
	
	private void initPicCheckState(List<PhotoEntity> mSelectedPictureList){
		for (PhotoEntity photoModel : mSelectedPictureList) {
			photoModel.setChecked(false);
		}
	}

	@Override
	protected void initWidgets() {
		super.initWidgets();
		initTitleLeft();
		initGridView();
		initBottomButton();
		initTxtRight1();
		initTxtRight2();
	}
	
	private void initTxtRight1(){
		mTxtRight1.setVisibility(View.GONE);
	}
	
	@Override
	protected void initTxtRight2(){
		mTxtRight2.setText("编辑");
		mTxtRight2.setVisibility(View.VISIBLE);
		mTxtRight2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isEditState){
				     setUnEditableState();
				}else{
					setEditableState();
				}
			}
		});
	}
	
	/**
	 * Enters delete mode: the adapter repaints as editable and the delete button appears, styled
	 * by the current selection.
	 */
	private void setEditableState(){
		isEditState = true;
		mTxtRight2.setText("取消");
		mAdapter.setEditable(true);
		mAdapter.notifyDataSetChanged();
		tv_bottom_button.setVisibility(View.VISIBLE);
		updateDeleteButtonState();
	}
	
	/**
	 * Unchecks every grid photo and empties the selection, so the next edit session starts clean,
	 * then hides the delete button.
	 */
	private void setUnEditableState(){
		isEditState = false;
		mTxtRight2.setText("编辑");
		for(PhotoEntity photoEntity:mGridViewList){
			photoEntity.setChecked(false);
		}
		clearSelectPic();
		mAdapter.setEditable(false);
		mAdapter.notifyDataSetChanged();
		tv_bottom_button.setVisibility(View.INVISIBLE);
	}
	
	private void initBottomButton(){
		tv_bottom_button = (TextView)findViewById(R.id.tv_bottom_button);
		tv_bottom_button.setVisibility(View.INVISIBLE);
		tv_bottom_button.setText("删除");
		// Removal must read the selection before clearSelectPic empties it.
		tv_bottom_button.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeGridViewPic(mSelectedPictureList);
				mAdapter.notifyDataSetChanged();
				clearSelectPic();
			}
		});
	}
	
	private void clearSelectPic(){
		if(mSelectedPictureList != null){
			mSelectedPictureList.clear();
			updateDeleteButtonState();
		}
	}

	private void updateIsAddEnable() {
		if (mGridViewList != null && mAdapter != null) {
			// With 4 photos adding stays enabled; with 5 it is disabled.
			if (mGridViewList.size() >= MAX_SELECTED_PIC_NUM) {
				mAdapter.setAddEnable(false);
			} else {
				mAdapter.setAddEnable(true);
			}
		}
	}

	private void removeGridViewPic(List<PhotoEntity> photoEntities){
		for (PhotoEntity photoModel : photoEntities) {
			removeGridViewPic(photoModel);
		}
		 // Deleting below five re-enables adding.
		 updateIsAddEnable();
		 updateDeleteButtonState();
	}
	
	/**
	 * The index is looked up before removal because URLs are aligned by position. For example,
	 * removing grid item 1 of three with URLs [a,b,c] leaves [a,c]. If the URL list is shorter
	 * than that index, only the grid entry is removed.
	 */
	private void removeGridViewPic(PhotoEntity photoEntity) {
		if (mGridViewList.contains(photoEntity)) {
			int index = mGridViewList.indexOf(photoEntity);
			if(index < mUploadPhotoBackUrls.size()){
				mUploadPhotoBackUrls.remove(index);
			}
			mGridViewList.remove(photoEntity);
		}
	}
	

	private void uploadGridViewPics() {
		// An empty grid starts nothing.
		if (mGridViewList != null && mGridViewList.size()>0) {
			if (mGridViewList.size() > SelectPicActivity.MAX_SELECTED_PIC_NUM) {
				MethodUtil.showToast(this, "最多选择5张图片");
			} else {
				if(mUploadPhotoBackUrls != null){
				    // Cleared because every grid photo, remote or local, re-adds its URL during
				    // the pass, which rebuilds the list in grid order.
				    mUploadPhotoBackUrls.clear();
				}
				startUploading();
			}
		}
	}
	
	private void startUploading(){
		sendMessage(HANDLER_UPLOAD_PHOTOS_START, 0);
	}
	
	  private void sendMessage(int what,int arg1) {
		  if (mHandler != null) {
		      // Message.obtain takes a pooled message; arg1 carries the index to upload.
		      Message message = Message.obtain(mHandler, what);
		      message.arg1 = arg1;
		      mHandler.sendMessage(message);
	         }
	    }
	  
	 /**
	  * Created with the no-argument constructor, so it runs on the looper of the thread that
	  * builds the activity; each upload step begins there rather than inside an OSS callback.
	  */
	 private Handler mHandler = new Handler() {
         public void handleMessage(Message msg) {
	          switch (msg.what) {
	          case HANDLER_UPLOAD_PHOTOS_START:
			      int currentIndex = 0;
		          uploadPhoto(currentIndex);
	                break;
	          case HANDLER_UPLOAD_PHOTOS_CONTINUE:
		        int index = msg.arg1;
		          uploadPhoto(index);
	                break;
		          case HANDLER_UPLOAD_PHOTOS_FAIL:
	 		          // One failure aborts the whole batch: the result is RESULT_CANCELED and the
	 		          // URLs gathered so far are not returned.
	 		          MethodUtil.showToast(SelectPicActivity.this, "出错了，请检查网络后重试");
	 		          setResult(RESULT_CANCELED);
	 		          closeActivity();
	 	                break;
	            default:
	            	break;
	          }
         }
     };
     

     private void addUploadPhotoBackUrl(String newUrl){
    	// A URL already present is skipped, so the list holds no duplicates.
    	if (!mUploadPhotoBackUrls.contains(newUrl)) {
        	mUploadPhotoBackUrls.add(newUrl);
 		}
     }
     
 	private boolean  isLastPhoto(int currentIndex){
   		// With 3 photos, indices 0 and 1 send CONTINUE and index 2 counts as last.
   		return currentIndex >= mGridViewList.size() -1;
   	  }
 	
     private void uploadPhoto(final int currentIndex) {
         final PhotoEntity photoEntity = mGridViewList.get(currentIndex);
         // A photo that is not local needs no upload, so its existing server path is reused and
         // the chain advances at once.
         if(!photoEntity.isLocal()){
            addUploadPhotoBackUrl(photoEntity.getServerPathOriginal());
        	if (!isLastPhoto(currentIndex)) {
  			   int nextIndex = currentIndex +1;
  			   sendMessage(HANDLER_UPLOAD_PHOTOS_CONTINUE,nextIndex);
           } else{
        	   hideLoadingDialog();
        	   sendMessage(HANDLER_UPLOAD_PHOTOS_DONE,0);
          }
         }else {
         	// The content id is resolved to a file path, and a compressed copy is written under
         	// DirMgr.PATH_CROP for upload.
         	String pathUp = AlbumUtil.uriId2Path(this, photoEntity.getContentId());
             final String compressPicPath = UploadHelper.compressBitmap(pathUp, DirMgr.PATH_CROP);
             // Appending the current time in milliseconds gives each upload its own object key,
             // even for the same photo.
             String objectKey = AliyuncsUtil.FILE_APP_PATH + "driver/" +  photoEntity.getContentId() + System.currentTimeMillis();
             final String objkey = objectKey;
             PutObjectRequest put = new PutObjectRequest(AliyuncsUtil.BUCKET_NAME, objectKey, compressPicPath);
             put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                 @Override
                 public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                 }
             });
             // Shown for each local upload and hidden either after the last photo or on failure.
             showLoadingDialog(true);
             AliyuncsUtil.getOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                 @Override
                 public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                 	// The compressed temporary copy is deleted on both success and failure.
                 	new ImageHelper(SelectPicActivity.this).deleteImg(compressPicPath);
                 	// The returned URL is the endpoint, the bucket and the object key joined by
                 	// slashes.
                 	String backUrl = AliyuncsUtil.ENDPOINT + "/" + AliyuncsUtil.BUCKET_NAME + "/" + objkey;
                 	addUploadPhotoBackUrl(backUrl);
 			        	Log.d("upload_pic", "backUrl" + backUrl);
 			        	 // The next index is sent only after this upload completes, which keeps
 			        	 // the URLs in grid order.
 			        	 if (!isLastPhoto(currentIndex)) {
 						   int nextIndex = currentIndex +1;
 						   sendMessage(HANDLER_UPLOAD_PHOTOS_CONTINUE,nextIndex);
 		                 } else{
 		            	     hideLoadingDialog();
 		        		     sendMessage(HANDLER_UPLOAD_PHOTOS_DONE,0);
 		                  }
                 }
                 @Override
                 public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                	 new ImageHelper(SelectPicActivity.this).deleteImg(compressPicPath);
                	 // The FAIL message is posted before logging, and the logging and dialog
                	 // dismissal still run afterwards.
                	 sendMessage(HANDLER_UPLOAD_PHOTOS_FAIL,0);
                     if (clientExcepion != null) {
                         // 本地异常如网络异常等
                         clientExcepion.printStackTrace();
                     }
                     if (serviceException != null) {
                         // 服务异常
                         Log.e("ErrorCode", serviceException.getErrorCode());
                         Log.e("RequestId", serviceException.getRequestId());
                         Log.e("HostId", serviceException.getHostId());
                         Log.e("RawMessage", serviceException.getRawMessage());
                     }
                      hideLoadingDialog();
                 }
             });
         }
     }

	private void initGridView() {
		boolean expandable = false;
		  boolean multiChoose = mIsChooseMultiple;
		  boolean addable = true;
		  boolean album = true;
		  boolean status = true;
		  boolean cameraEnable = false;
		  // The adapter wraps mGridViewList itself, so list changes show after
		  // notifyDataSetChanged.
		  mAdapter = new AjustCommonImageGridViewAdapter(SelectPicActivity.this,mGridViewList,expandable, multiChoose, addable,album, status, cameraEnable);
		  updateIsAddEnable();
		  mGridView.setAdapter(mAdapter);
		  mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    	 // The last adapter position is treated as the add entry and opens the sub-picker
		    	 // whether or not edit mode is on.
		    	 if (position == parent.getAdapter().getCount() - 1) {
		    	    	 goToSubSelectPicActivity();
		    	     } else {
		    	    	 if(isEditState){
		    	    		   PhotoEntity photoModel = (PhotoEntity) parent.getAdapter().getItem(position);
		    	    	       // In multiple mode a tap toggles the check and mirrors it into the
		    	    	       // selection. In single mode the tapped photo's file path and URI
		    	    	       // string are put on the launching intent and returned at once.
		    	    	       if (mIsChooseMultiple) {
		    	    	         photoModel.toggle();
				                   if (photoModel.isChecked()) {
				                	   addSelectedPic(photoModel);
				                   }else{
				                	   removeSelectedPic(photoModel);
				                   }
		               	       } else {
 		    	                   Intent intent = getIntent();
 		    	                   intent.putExtra("key_photo_path",
 			                       AlbumUtil.uriId2Path(SelectPicActivity.this, photoModel.getContentId())); 
 		    	                   intent.putExtra("key_photo_uri",
 			                       AlbumUtil.uriId2UriString(photoModel.getContentId())); 
		    	                   setResult(RESULT_OK, intent); 
		    	                   finish();
		               	      }
		    	    	    mAdapter.notifyDataSetChanged();		    	    		 
		    	    	 }else{
		    	               // Outside edit mode, opens the viewer at the tapped position.
		    	               PictureViewerUtil.goToPictureViewerActivity(SelectPicActivity.this, mGridViewList , position , false,REQ_VIEW_PICTURE);
		    	    	 }
		    	     }
		    }
		  });
	}
	
	private void updateSelectedPicNum(){
		 // Concatenating with "" turns the count into text.
		 mTxtRight1.setText(""+mSelectedPictureList.size());
	}
	
	private void removeSelectedPic(PhotoEntity photoModel){
		// The guard keeps the selection free of missing removals, and the count label and delete
		// button are refreshed afterwards.
		if (mSelectedPictureList.contains(photoModel)) {
			mSelectedPictureList.remove(photoModel);
		}
		updateSelectedPicNum();
		updateDeleteButtonState();
	}
	
	private void addSelectedPic(PhotoEntity photoModel){
		// A photo already selected is not added twice.
		if (!mSelectedPictureList.contains(photoModel)) {
			mSelectedPictureList.add(photoModel);
		}
		updateSelectedPicNum();
		updateDeleteButtonState();
	}
	
	private void addSelectedPic(List<PhotoEntity> photos){
		for(PhotoEntity photo:photos){
			addSelectedPic(photo);
		}
		updateSelectedPicNum();
	}
	
	private void goToSubSelectPicActivity() {
	    	Intent intent = new Intent(this, SubSelectPicActivity.class);
	    	intent.putExtra("choose_album_multiple", true);
	    	// For example, 3 photos in the grid gives 2.
	    	intent.putExtra(REST_SELECTED_PIC_NUM, MAX_SELECTED_PIC_NUM-mGridViewList.size());
	    	startActivityForResult(intent, REQ_TO_ALBUM);
	 }
	
	 private void initTitleLeft(){
		  mTxtLeft.setText("完成操作");
		  mTxtLeft.setVisibility(View.VISIBLE);
		  // The left image, not the left text, triggers selectionDone.
		  mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectionDone();
			}
		 });
	 }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQ_TO_ALBUM:
			// Only RESULT_OK from the album picker is acted on; a cancel leaves the grid
			// unchanged.
			if (resultCode == RESULT_OK) {
               uploadPictures(data);
			}
			break;
		default: 
			break;
		
		}
	}
	
	private void uploadPictures(Intent data){
		 List<PhotoEntity>  newPhotos = (List<PhotoEntity>) data.getSerializableExtra("key_selected_picture_list");
		// New photos are unchecked and merged without duplicates, then the whole grid is uploaded.
		// An empty grid returns empty lists at once.
		initPicCheckState(newPhotos);
		addGridViewPic(newPhotos);
		mAdapter.notifyDataSetChanged();
		if(mGridViewList.size() > 0){
		   uploadGridViewPics();
		}else{
			selectionDone();
		}
	}
	
	/**
	 * Same merge as uploadPictures but without starting an upload.
	 */
	private void updateGridViewFromAlbum(Intent data){
		 List<PhotoEntity>  newPhotos = (List<PhotoEntity>) data.getSerializableExtra("key_selected_picture_list");
		initPicCheckState(newPhotos);
		addGridViewPic(newPhotos);
		mAdapter.notifyDataSetChanged();
	}

	private void addGridViewPic(List<PhotoEntity> newPhotos) {
		for (PhotoEntity photoModel : newPhotos) {
			addGridViewPic(photoModel);
		}
		updateIsAddEnable();
		 updateDeleteButtonState();
	}
	
	private void addGridViewPic(PhotoEntity newPhoto) {
		// contains stops a photo from appearing twice in the grid.
		if (!mGridViewList.contains(newPhoto)) {
			mGridViewList.add(newPhoto);
		}
	}
}
