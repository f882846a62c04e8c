/*
 * Collects a driver's real-name details (name, ID number, years of driving) and four photos,
 * namely the driving licence, the ID front, the ID back and the driver holding the ID, then
 * validates them, uploads the photos and saves everything on the server. Each photo is picked
 * through AlbumActivity started for a result, and onActivityResult stores it as a PhotoEntity in
 * mLayoutRealNameInput, which the submit checks, the viewer and the uploads all read from.
 * Submitting runs a fixed chain in which postFileImageDriver, postFileImageUp, postFileImageDown
 * and postFileImageHold each start the next from their upload's success callback, and each stores
 * its remote URL in a path field. The last step posts these URLs with the text fields, and on
 * success the screen moves on to CarAuthenActivity.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.album.AlbumActivity;
import cn.com.welnetro.driver.album.AlbumUtil;
import cn.com.welnetro.driver.album.PhotoEntity;
import cn.com.welnetro.driver.album.PictureViewerUtil;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.microchat.UploadHelper;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.model.UserInfo;
import cn.com.welnetro.driver.util.AliyuncsUtil;
import cn.com.welnetro.driver.util.DirMgr;
import cn.com.welnetro.driver.util.ImageHelper;
import cn.com.welnetro.driver.util.LoginUtil;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.VerifyIdCard;
import cn.com.welnetro.driver.view.LayoutRealNameInput;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zalvilio.cdcutils.method.LogMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the BaseChildActivity hooks; mTxtTitle, mImgLeft, showLoadingDialog and
 * hideLoadingDialog are inherited, not declared here.
 */
public class RealNameAuthenActivity extends BaseChildActivity {
	/** 身份证正面选择 */
    private static final int REQ_SELECT_UP = 1;
    /** 手持选择 */
    private static final int REQ_SELECT_HOLD = 2;
    /** 图片查看器 */
    private static final int REQ_PICTURE_VIEWER = 3;
    /** 驾驶证选择 */
    private static final int REQ_SELECT_DRIVERCARD = 4;
    /** 身份证背面选择 */
    private static final int REQ_SELECT_DOWN = 5;
	
    /**
     * Text inputs read at submit time; et_id_card and et_username are read again when the last
     * upload succeeds.
     */
    private EditText et_username, et_id_card, et_driverage;
    /**
     * Enabled and disabled by the checkbox listener, so its look tracks cb_check.
     */
    private TextView tv_submit;
    private CheckBox cb_check;
    
	/**
	 * Holds the four PhotoEntity slots (licence, ID front, ID back, held ID); a null slot means no
	 * photo is chosen.
	 */
	private LayoutRealNameInput	mLayoutRealNameInput;
	/** 驾驶证图片地址 */
	private String pathDriverCard;
	/** 图片地址 */
	private String pathIdCardUpSide;
	/**
	 * Each path field stays null until its upload succeeds and is then set to
	 * ENDPOINT/BUCKET_NAME/objectKey; all four are read together only in postFileImageHold.
	 */
	private String pathIdCardDownSide;
	private String pathHoldCard;
	/**
	 * Copied from et_driverage when submit is clicked and sent in postRegistSaveCustomerInfo, so
	 * it carries the value at click time.
	 */
	private String driveage;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_real_name_authentication);
		// Registers this screen with BaseApplication alongside setting the layout.
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra() {

	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.account_manage_real_name);
		// The left title image acts as a back button and just closes this screen.
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		mLayoutRealNameInput = (LayoutRealNameInput) findViewById(R.id.ActivityInfoFillIn$car);
		et_username = (EditText) findViewById(R.id.et_username);
		et_id_card = (EditText) findViewById(R.id.et_id_card);
		et_driverage = (EditText) findViewById(R.id.et_driverage);
		cb_check = (CheckBox) findViewById(R.id.cb_check);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		// Filters the name field after every edit.
		et_username.addTextChangedListener(new TextWatcher() {
		    
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                    // If any character fails isChinese, the whole field is emptied, not just the
                    // new character; for example typing "a" after two CJK characters leaves an
                    // empty field. The clear triggers this watcher again with an empty string,
                    // which passes, so the loop stops there.
                    if(!isAllChineseString(s.toString())){
                        s.clear();
                    }           
            }
        });
        
        // Keeps the submit button's enabled state and background in step with the terms checkbox;
        // the submit handler still rechecks cb_check on its own.
        cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					tv_submit.setEnabled(true);
					tv_submit.setBackgroundResource(R.drawable.shape_normal_login_button);
				}else{
					tv_submit.setEnabled(false);
					tv_submit.setBackgroundColor(getResources().getColor(R.color.gray));
				}
			}
		});
        // Skipping goes straight to CarAuthenActivity without uploading or saving anything, and
        // closes this screen.
        findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RealNameAuthenActivity.this, CarAuthenActivity.class);
				startActivity(intent);
				finish();
			}
		});
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Checks run in a fixed order and the first failure shows a toast and stops; only
				 // when all pass does the upload chain start.
				 String username = et_username.getText().toString();
				 String cardId = et_id_card.getText().toString();
				 driveage = et_driverage.getText().toString();
				 if(MethodUtil.isEmpty(username)){
					 MethodUtil.showToast(RealNameAuthenActivity.this, "请输入姓名");
				 }else if (username.length() > 6) {
					 MethodUtil.showToast(RealNameAuthenActivity.this, "姓名长度不能超过6位");
				 }else {
					VerifyIdCard verifyIdCard = new VerifyIdCard();
					if (!verifyIdCard.verify(cardId)) {
						MethodUtil.showToast(RealNameAuthenActivity.this, "请输入正确的身份证");
					}else{
						if (MethodUtil.isEmpty(driveage)) {
							MethodUtil.showToast(RealNameAuthenActivity.this, "请输入驾龄");
						}else if (Integer.parseInt(driveage) < 1 || Integer.parseInt(driveage) > 99) {
							MethodUtil.showToast(RealNameAuthenActivity.this, "驾龄只能是1-99");
						}else{
							// Photos are checked in the same order they are later uploaded:
							// licence, ID front, ID back, held ID.
							PhotoEntity photoEntityDriverCard = mLayoutRealNameInput.getLicensePictureDriverCard();
							if (photoEntityDriverCard == null) {
								MethodUtil.showToast(RealNameAuthenActivity.this, "请添加驾驶证照片");
							}else{
								PhotoEntity photoEntityUp = mLayoutRealNameInput.getLicensePictureUpSide();
								if (photoEntityUp == null) {
									MethodUtil.showToast(RealNameAuthenActivity.this, "请添加身份证正面照片");
								}else {
									PhotoEntity photoEntityDown = mLayoutRealNameInput.getLicensePictureDownSide();
									if (photoEntityDown == null) {
										MethodUtil.showToast(RealNameAuthenActivity.this, "请添加身份证背面照片");
									}else{
										PhotoEntity photoEntityPictureHold = mLayoutRealNameInput.getLicensePictureHold();
										if (photoEntityPictureHold == null) {
											MethodUtil.showToast(RealNameAuthenActivity.this, "请添加本人手持身份证");
										}else{
											if (!cb_check.isChecked()) {
												MethodUtil.showToast(RealNameAuthenActivity.this, "请选择服务条款");
											}else{
												// Runs only when every field and photo check has
												// passed and the terms box is ticked.
												postFileImageDriver();
											}
										}
									}
								}
							}
						}
					}
				}	
			}
		});
        // Opens the service agreement; the extra caluseFlag is set to 1 for
        // ServiceAgreementActivity to read.
        findViewById(R.id.tv_service_agreement).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RealNameAuthenActivity.this, ServiceAgreementActivity.class);
				intent.putExtra("caluseFlag", 1);
				startActivity(intent);
			}
		});
		// Routes taps from the photo layout to viewing, picking or clearing a photo.
		mLayoutRealNameInput.setOnLayoutRealNameInputHelper(new LayoutRealNameInput.LayoutRealNameInputHelper() {
			
			 @Override
	            public void onClickView(int viewId) {
				 	PhotoEntity photoEntityDriverCard = mLayoutRealNameInput.getLicensePictureDriverCard();		
					PhotoEntity photoEntityUp = mLayoutRealNameInput.getLicensePictureUpSide();
					PhotoEntity photoEntityDown = mLayoutRealNameInput.getLicensePictureDownSide();
					PhotoEntity photoEntityHold = mLayoutRealNameInput.getLicensePictureHold();
					// The list order (licence, front, back, held) defines the indexes 0 to 3 used
					// in the switch below; slots may be null here.
					List<PhotoEntity> photoEntities = new ArrayList<PhotoEntity>();
					photoEntities.add(photoEntityDriverCard);
					photoEntities.add(photoEntityUp);
					photoEntities.add(photoEntityDown);
					photoEntities.add(photoEntityHold);

	                switch (viewId) {	                
	                    case R.id.img_idcard_drivercard:
	                    	// Opens the viewer at the tapped photo's index with the boolean flag
	                    	// set to false; its result is not acted on.
	                    	PictureViewerUtil.goToPictureViewerActivity(RealNameAuthenActivity.this, photoEntities, 0, false, REQ_PICTURE_VIEWER);	                    	
	                        break;
	                    case R.id.img_idcard_upSide:
	                    	PictureViewerUtil.goToPictureViewerActivity(RealNameAuthenActivity.this, photoEntities, 1, false, REQ_PICTURE_VIEWER);
	                        break;
	                    case R.id.img_idcard_downSide:
	                    	PictureViewerUtil.goToPictureViewerActivity(RealNameAuthenActivity.this, photoEntities, 2, false, REQ_PICTURE_VIEWER);
	                        break;
	                    case R.id.img_idcard_hold:
	                    	PictureViewerUtil.goToPictureViewerActivity(RealNameAuthenActivity.this, photoEntities, 3, false, REQ_PICTURE_VIEWER);
	                        break;
	                    default:
	                        break;
	                }
	            }
	            
	            @Override
	            public void onClickSelect(int viewId) {
	                // The album is opened for a single image with camera and crop allowed and
	                // return_home off; the request code chosen below decides which slot receives
	                // the image.
	                Intent intent = new Intent(RealNameAuthenActivity.this, AlbumActivity.class);
	                intent.putExtra("choose_album_multiple", false);
	                intent.putExtra("camera_enable", true);
	                intent.putExtra("crop_enable", true);
	                intent.putExtra("return_home", false);
	                
					// Both the image view and its surrounding container map to the same request
					// code, so tapping either picks the same photo.
					switch (viewId) {
                    case R.id.img_idcard_drivercard:
                    case R.id.rl_idcard_drivercard:
                        startActivityForResult(intent, REQ_SELECT_DRIVERCARD);
                        break;
					case R.id.img_idcard_upSide:
					case R.id.rl_idcard_upSide:
						startActivityForResult(intent, REQ_SELECT_UP);
						break;
					case R.id.img_idcard_downSide:
					case R.id.rl_idcard_downSide:
						startActivityForResult(intent, REQ_SELECT_DOWN);
						break;
					case R.id.img_idcard_hold:
					case R.id.rl_idcard_hold:
						startActivityForResult(intent, REQ_SELECT_HOLD);
						break;
					default:
						break;
					}
	            }

	            @Override
	            public void onClickDelete(int viewId) {

	                // Deleting just empties the slot; only the image view IDs are handled, and any
	                // other ID does nothing.
	                switch (viewId) {
                    case R.id.img_idcard_drivercard:
                        mLayoutRealNameInput.setLicensePictureDriverCard(null);
                        break;
					case R.id.img_idcard_upSide:
						mLayoutRealNameInput.setLicensePictureUpSide(null);
						break;
					case R.id.img_idcard_downSide:
						mLayoutRealNameInput.setLicensePictureDownSide(null);
						break;
					case R.id.img_idcard_hold:
						mLayoutRealNameInput.setLicensePictureHold(null);
						break;
					default:
						break;
					}
	            }
		});
	}
	//判断是否是中文汉字     
    public boolean isChinese(char c){    
            // Tests the UTF-16 unit's Unicode block, so it also accepts general punctuation, CJK
            // punctuation and halfwidth or fullwidth forms; a fullwidth "Ａ" passes while ASCII "A"
            // does not. A character outside the BMP arrives as surrogate units, whose blocks are
            // not listed, so it fails.
            Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);    
            if(ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS    
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS    
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A    
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION    
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION    
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS){    
                    return true;    
            }    
            return false;    
    }    
    //判断是否都是中文汉字     
    public boolean isAllChineseString(String str){    
            // Returns true for an empty string because the loop never runs; otherwise it stops at
            // the first unit that fails isChinese.
            boolean res = true;    
            char [] cTemp = str.toCharArray();    
            for(int i=0;i<str.length();i++){    
                    if(!isChinese(cTemp[i])){    
                       res=false;    
                       break;
                    }    
            }    
            return res;    
    }    
	@Override
	protected void doWhenSwitchLeft() {

	}

	@Override
	protected void doWhenSwitchMiddle() {

	}

	@Override
	protected void doWhenSwitchRight() {

	}

	@Override
	protected String getActivityName() {

		// Returns the fully qualified class name as this screen's name.
		return RealNameAuthenActivity.class.getName();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every select case does the same thing: on RESULT_OK with non-null data, it turns the
		// key_photo_uri extra into a content id, marks the entity local and puts it in the
		// matching slot, replacing any earlier photo. A cancelled pick leaves the slot as it was.
		switch (requestCode) {
        case REQ_SELECT_DRIVERCARD:
            if (RESULT_OK == resultCode) {
                if (null == data) {
                    break;
                }
                // 获取并加载图片
                String uriString = data.getStringExtra("key_photo_uri");

                // 创建图片实体
                PhotoEntity modelPhoto = new PhotoEntity();
                modelPhoto.setLocal(true);
                // Only the content id is kept; the upload later resolves it back to a file path
                // with AlbumUtil.uriId2Path.
                modelPhoto.setContentId(AlbumUtil.uriString2UriId(uriString));

                mLayoutRealNameInput.setLicensePictureDriverCard(modelPhoto);
            }
            break;
		case REQ_SELECT_UP:
			if (RESULT_OK == resultCode) {
				if (null == data) {
					break;
				}
				// 获取并加载图片
				String uriString = data.getStringExtra("key_photo_uri");

				// 创建图片实体
				PhotoEntity modelPhoto = new PhotoEntity();
				modelPhoto.setLocal(true);
				modelPhoto.setContentId(AlbumUtil.uriString2UriId(uriString));

				mLayoutRealNameInput.setLicensePictureUpSide(modelPhoto);
			}
			break;
		case REQ_SELECT_HOLD:
			if (RESULT_OK == resultCode) {
				if (null == data) {
					break;
				}
				// 获取并加载图片
				String uriString = data.getStringExtra("key_photo_uri");

				// 创建图片实体
				PhotoEntity modelPhoto = new PhotoEntity();
				modelPhoto.setLocal(true);
				modelPhoto.setContentId(AlbumUtil.uriString2UriId(uriString));

				mLayoutRealNameInput.setLicensePictureHold(modelPhoto);
			}
			break;
		case REQ_SELECT_DOWN:
			if (RESULT_OK == resultCode) {
				if (null == data) {
					break;
				}
				// 获取并加载图片
				String uriString = data.getStringExtra("key_photo_uri");

				// 创建图片实体
				PhotoEntity modelPhoto = new PhotoEntity();
				modelPhoto.setLocal(true);
				modelPhoto.setContentId(AlbumUtil.uriString2UriId(uriString));

				mLayoutRealNameInput.setLicensePictureDownSide(modelPhoto);
			}
			break;
		default:
			break;
		}
	}
	//-----------------------------------------上传图片-------------------------------------//
    private void postFileImageDriver(){
		// First link of the upload chain. It re-reads the licence slot because the submit check
		// and this call are separate steps.
		PhotoEntity photoEntityDriverCard = mLayoutRealNameInput.getLicensePictureDriverCard();
		if (photoEntityDriverCard == null) {
			MethodUtil.showToast(RealNameAuthenActivity.this, "请添加驾驶证照片");
		}else {
			// The loading dialog is shown only here and stays up across all later links; it is
			// hidden by any upload failure or by the final request's finish callback.
			showLoadingDialog(true);
			String pathUp = AlbumUtil.uriId2Path(this, photoEntityDriverCard.getContentId());
       	 	// Uploads a compressed copy written under DirMgr.PATH_CROP, not the original; that
       	 	// copy is deleted in both callbacks once the upload ends.
       	 	final String compressPicPath = UploadHelper.compressBitmap(pathUp, DirMgr.PATH_CROP);
       	 	// The key is FILE_APP_PATH + "driver/" + content id + current millis, so content id 42
       	 	// at millis 1000 gives "driver/421000"; the time suffix gives the same photo a new key
       	 	// each time it is resubmitted.
       	 	final String objectKey = AliyuncsUtil.FILE_APP_PATH + "driver/" + photoEntityDriverCard.getContentId() + System.currentTimeMillis();
       	 	        	 	
       	 	PutObjectRequest put = new PutObjectRequest(AliyuncsUtil.BUCKET_NAME, objectKey, compressPicPath);
       	 	// 异步上传时可以设置进度回调
       	 	put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
       	 	    @Override
       	 	    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
       	 	    }
       	 	});
       	 	
       	 	// The upload runs asynchronously; the chain continues only from onSuccess.
       	 	AliyuncsUtil.getOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
       	 	    @Override
       	 	    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
       	 	    	new ImageHelper(RealNameAuthenActivity.this).deleteImg(compressPicPath);
   	 	    		// The stored URL is built from the endpoint, bucket and key rather than taken
   	 	    		// from the PutObjectResult.
   	 	    		pathDriverCard = AliyuncsUtil.ENDPOINT + "/" + AliyuncsUtil.BUCKET_NAME + "/" + objectKey;
       	 	    	LogMgr.showLog("pathDriverCard-path= "+pathDriverCard);
       	 	    	
       	 	    	// Starts the next link only after this URL is set, so each path field is
       	 	    	// filled before the final request reads it.
       	 	    	postFileImageUp();
       	 	    }
       	 	    // On failure the chain stops: errors are logged, the temporary file is removed and
       	 	    // the dialog hidden. Path fields set by earlier links keep their values until a
       	 	    // new submit overwrites them.
       	 	    @Override
       	 	    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
       	 	        // 请求异常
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
       	 	     new ImageHelper(RealNameAuthenActivity.this).deleteImg(compressPicPath);
       	 	     hideLoadingDialog();
       	 	    }
       	 	});
		}
	}
    /**
     * Second link, started from the licence upload's success; it repeats the same compress, upload
     * and clean-up pattern for the ID front and relies on the dialog the first link opened.
     */
    private void postFileImageUp(){
		PhotoEntity photoEntityUp = mLayoutRealNameInput.getLicensePictureUpSide();
		if (photoEntityUp == null) {
			MethodUtil.showToast(RealNameAuthenActivity.this, "请添加身份证正面照片");
		}else {
			String pathUp = AlbumUtil.uriId2Path(this, photoEntityUp.getContentId());
       	 	final String compressPicPath = UploadHelper.compressBitmap(pathUp, DirMgr.PATH_CROP);
       	 	final String objectKey = AliyuncsUtil.FILE_APP_PATH + "driver/" + photoEntityUp.getContentId() + System.currentTimeMillis();
       	 	        	 	
       	 	PutObjectRequest put = new PutObjectRequest(AliyuncsUtil.BUCKET_NAME, objectKey, compressPicPath);
       	 	// 异步上传时可以设置进度回调
       	 	put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
       	 	    @Override
       	 	    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
       	 	    }
       	 	});
       	 	
       	 	AliyuncsUtil.getOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
       	 	    @Override
       	 	    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
       	 	    	new ImageHelper(RealNameAuthenActivity.this).deleteImg(compressPicPath);
   	 	    		// Read later as idCardPic in the save request.
   	 	    		pathIdCardUpSide = AliyuncsUtil.ENDPOINT + "/" + AliyuncsUtil.BUCKET_NAME + "/" + objectKey;
       	 	    	System.out.println("--path= "+pathIdCardUpSide);
       	 	    	
       	 	    	postFileImageDown();
       	 	    }
       	 	    @Override
       	 	    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
       	 	        // 请求异常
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
       	 	     new ImageHelper(RealNameAuthenActivity.this).deleteImg(compressPicPath);
       	 	     hideLoadingDialog();
       	 	    }
       	 	});
		}
	}
	
    /**
     * Third link, for the ID back; it follows the same pattern and hands off to postFileImageHold.
     */
    private void postFileImageDown(){
		PhotoEntity photoEntityDown = mLayoutRealNameInput.getLicensePictureDownSide();
		if (photoEntityDown == null) {
			MethodUtil.showToast(RealNameAuthenActivity.this, "请添加身份证背面照片");
		}else{
			String pathUp = AlbumUtil.uriId2Path(this, photoEntityDown.getContentId());
       	 	final String compressPicPath = UploadHelper.compressBitmap(pathUp, DirMgr.PATH_CROP);
       	 	final String objectKey = AliyuncsUtil.FILE_APP_PATH + "driver/" + photoEntityDown.getContentId() + System.currentTimeMillis();
       	 	        	 	
       	 	PutObjectRequest put = new PutObjectRequest(AliyuncsUtil.BUCKET_NAME, objectKey, compressPicPath);
       	 	// 异步上传时可以设置进度回调
       	 	put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
       	 	    @Override
       	 	    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
       	 	    }
       	 	});
       	 	
       	 	AliyuncsUtil.getOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
       	 	    @Override
       	 	    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
       	 	    	new ImageHelper(RealNameAuthenActivity.this).deleteImg(compressPicPath);
   	 	    		// Read later as idCardBackPic in the save request.
   	 	    		pathIdCardDownSide = AliyuncsUtil.ENDPOINT + "/" + AliyuncsUtil.BUCKET_NAME + "/" + objectKey;
       	 	    	System.out.println("--path= "+pathIdCardDownSide);
       	 	    	
       	 	    	postFileImageHold();
       	 	    }
       	 	    @Override
       	 	    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
       	 	        // 请求异常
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
       	 	     new ImageHelper(RealNameAuthenActivity.this).deleteImg(compressPicPath);
       	 	     hideLoadingDialog();
       	 	    }
       	 	});
		}
	}

    /**
     * Last upload link, for the held-ID photo; its success callback gathers everything and sends
     * the save request.
     */
    private void postFileImageHold(){
		PhotoEntity photoEntityUp = mLayoutRealNameInput.getLicensePictureHold();
		if (photoEntityUp == null) {
			MethodUtil.showToast(RealNameAuthenActivity.this, "请添加本人手持身份证");
		}else {
			String pathUp = AlbumUtil.uriId2Path(this, photoEntityUp.getContentId());
       	 	final String compressPicPath = UploadHelper.compressBitmap(pathUp, DirMgr.PATH_CROP);
       	 	final String objectKey = AliyuncsUtil.FILE_APP_PATH + "driver/" + photoEntityUp.getContentId() + System.currentTimeMillis();
       	 	        	 	
       	 	PutObjectRequest put = new PutObjectRequest(AliyuncsUtil.BUCKET_NAME, objectKey, compressPicPath);
       	 	// 异步上传时可以设置进度回调
       	 	put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
       	 	    @Override
       	 	    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
       	 	    }
       	 	});
       	 	
       	 	AliyuncsUtil.getOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
       	 	    @Override
       	 	    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
       	 	    	new ImageHelper(RealNameAuthenActivity.this).deleteImg(compressPicPath);
   	 	    		pathHoldCard = AliyuncsUtil.ENDPOINT + "/" + AliyuncsUtil.BUCKET_NAME + "/" + objectKey;
       	 	    	System.out.println("--pathHoldCard= "+pathHoldCard);
       	 	    	// The user id and account come from the stored login info at this moment, and
       	 	    	// the name and ID number are read from the fields again here rather than taken
       	 	    	// from the values checked at submit time.
       	 	    	UserInfo userInfo = LoginUtil.getLoginUserInfo(RealNameAuthenActivity.this);
       	 	    	String userId = userInfo.getUserId();
       	 	    	String account = userInfo.getAccount();
       	 	    	String mTxtName = et_username.getText().toString();
       	 	    	String mTxtidCard = et_id_card.getText().toString();
       	 	    	// By this point all four path fields were set by successful uploads in this
       	 	    	// chain, in licence, front, back, held order.
       	 	    	postRegistSaveCustomerInfo(userId, account, mTxtName, mTxtidCard, pathIdCardUpSide, pathIdCardDownSide, pathHoldCard, pathDriverCard);
       	 	    }
       	 	    @Override
       	 	    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
       	 	        // 请求异常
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
       	 	     new ImageHelper(RealNameAuthenActivity.this).deleteImg(compressPicPath);
       	 	     hideLoadingDialog();
       	 	    }
       	 	});
		}
	}
    
    /**
	 * 注册保存客户信息
	 */
    private void postRegistSaveCustomerInfo(final String userId, final String account, final String userName, final String idCard, final String idCardPic,
    							final String idCardBackPic, final String withIdCardPic, final String pathDriverCard){
        // Sends the collected data through RequestDao; the finish callback is the one that hides
        // the loading dialog opened by postFileImageDriver.
        new RequestDao(new RequestCallbackDao() {
            @Override
            public void noResponse() {
            }

            @Override
            public void finish() {
                hideLoadingDialog();
            }

            @Override
            public void callback(Object responseJson) {
                // A result of 0 means success: the user id and account are passed to
                // CarAuthenActivity and this screen closes. Any other result shows the server's
                // description as a toast and leaves the screen open for another try.
                ResultBase resultBase = JSONUtil.parseToJavaBean(responseJson, ResultBase.class);
                switch (resultBase.getResult()) {
                    case 0:
                    	Intent intent = new Intent(RealNameAuthenActivity.this, CarAuthenActivity.class);
    					intent.putExtra("userId", userId);
    					intent.putExtra("account", account);
    					startActivity(intent);
    					close();
                        break;
                    default:
                    	MethodUtil.showToast(RealNameAuthenActivity.this, resultBase.getDescription());
                        break;
                }
            }
        }).requestDataByPostHttps(this, "/AppApi/regist/saveCustomerInfo.json", RequestData.postRegistSaveCustomerInfo(userId, account, userName, idCard, idCardPic, idCardBackPic, withIdCardPic, pathDriverCard, driveage));
    }
	/**
	 * Finishes this activity; called after a successful save so going back does not return to this
	 * form.
	 */
	public void close() {
		RealNameAuthenActivity.this.finish();
	}
}
