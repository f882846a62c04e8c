/*
 * Splash screen that fades its layout in and, as the fade starts, checks the network and asks the
 * server for the latest version code. The handler compares that code with the installed build
 * number and either offers an update or moves on through login(). login() picks the next screen
 * from the most recently stored user, a saved server setting and a first-use flag. Accepting the
 * update goes through showDialog into onCreateDialog, which builds a non-cancelable progress
 * dialog with createDialog and starts a DownApk download bound to it.
 */
package cn.com.welnetro.driver.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivityWithoutTitleBar;
import cn.com.welnetro.driver.business.DownApk;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.db.DaoTableUserInfo;
import cn.com.welnetro.driver.message.GuardService;
import cn.com.welnetro.driver.model.ResultVersionGet;
import cn.com.welnetro.driver.model.UserInfo;
import cn.com.welnetro.driver.util.DialogLibrary;
import cn.com.welnetro.driver.util.DirMgr;
import cn.com.welnetro.driver.util.IntentUtil;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.view.CustomDialog;
import cn.com.welnetro.driver.webservice.WebServiceData;

import com.zalvilio.cdcutils.method.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

/**
 * Description：启动页面
 */


public class WelcomeActivity extends BaseChildActivityWithoutTitleBar {

    private static final String TAG = "WelcomeActivity";
    /**
     * Id of the managed download dialog; showRefreshVersion passes it to showDialog and
     * onCreateDialog switches on it.
     */
    private static final int UPDATE_DIALOG = 111;

    private View mView;
    private Context mContext;
    private DownApk downApk;
    /**
     * Installed build number parsed in onCreate; the server's version code must be strictly
     * greater than this for an update to be offered.
     */
    private int currentVersion;
    /**
     * Holds the first-use flag and the saved server setting that login() reads.
     */
    private SharedPreferencesUtil mUtil;

    private AlphaAnimation mAlphaAnimation;//动画

    private UserInfo mUserInfo;//用户信息实例


    /**
     * Runs on the thread that created the activity; message.what 4 carries the version reply as
     * JSON in message.obj, and 3 sends the user straight to the login screen.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            ResultVersionGet mResultVersionGet;
            switch (message.what) {
                case 4://获取软件版本
                    mResultVersionGet = JSONUtil.parseToJavaBean(message.obj, ResultVersionGet.class);
                    // Result 0 means the query succeeded; e.g. a server code of 16 against an
                    // installed 15 shows the update dialog, while 15 or lower continues to
                    // login(), so equal codes never prompt.
                    if (mResultVersionGet.getResult() == 0) {
                        if (mResultVersionGet.getVersionCode() > currentVersion) {
                            showRefreshVersion(mResultVersionGet);
                        } else {
                            login();
                        }
                    } else {
                        // Any non-zero result shows the server's description and goes to the login
                        // screen without looking at the stored user.
                        MethodUtil.showToast(mContext, mResultVersionGet.getDescription());
                        IntentUtil.gotoActivity(mContext, new Intent(), LoginActivity.class);
                    }
                    break;
                case 3:
                    IntentUtil.gotoActivity(mContext, new Intent(), LoginActivity.class);
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id, Bundle args) {
        Dialog dialog = null;
        switch (id) {
            // The framework calls this only the first time showDialog is used with this id and
            // reuses the dialog afterwards, so the download below starts at most once per activity
            // instance.
            case UPDATE_DIALOG:
                View dialogLayoutView = LayoutInflater.from(mContext).inflate(R.layout.dialog_downloading, null);
                ProgressBar progressBar = (ProgressBar) dialogLayoutView.findViewById(R.id.progressbar_update);
                TextView tv = (TextView) dialogLayoutView.findViewById(R.id.tv_update);
                dialog = createDialog(dialogLayoutView);
                // Both values come from the bundle built in showRefreshVersion's update action.
                String apkUrl = args.getString("apkUrl");
                String versionName = args.getString("versionName");
                // DownApk receives the dialog, progress bar and text view so it can update them
                // while downloading; keeping it in downApk lets the cancel button in createDialog
                // stop it.
                downApk = new DownApk(getApplicationContext(), apkUrl, versionName, dialog, progressBar, tv);
                downApk.setShowType(DownApk.SHOW_TYPE_DIALOG);
                downApk.execute();
                break;
            default:
                dialog = super.onCreateDialog(id, args);
                break;
        }
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseApplication.addActivity(this);
        ButterKnife.bind(this);//快速黄油初始化
        mContext = this;
        // The version string must contain "--" followed by an integer, e.g. "2.1.0--15" yields 15;
        // without that the split index or the parse throws and the activity fails to start.
        currentVersion = Integer.parseInt(BaseApplication.getVersion().split("--")[1]);//获取应用当前版本号
        mUtil = new SharedPreferencesUtil(this);

        // mView and mAlphaAnimation must already be set by doSetContentView and initWidgets here;
        // starting this animation is what triggers the version check.
        mView.startAnimation(mAlphaAnimation);

        /**友盟统计**/
        //友盟统计部署
        MobclickAgent.setDebugMode(true);
        // SDK在统计Fragment时，需要关闭Activity自带的页面统计，
        // 然后在每个页面中重新集成页面统计的代码(包括调用了  onResume 和 onPause 的Activity)。
        MobclickAgent.openActivityDurationTrack(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected void onResume() {
        super.onResume();


        //umeng 统计
        MobclickAgent.onPageStart("WelcomeActivity"); //统计页面(仅有Activity的应用中SDK自动调用，不需要单独写)
        MobclickAgent.onResume(getApplicationContext());          //统计时长
    }

    protected void onPause() {
        super.onPause();

        //umeng 统计
        MobclickAgent.onPageEnd("WelcomeActivity");
        // 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息
        MobclickAgent.onPause(getApplicationContext());
    }

    /**
     * 登录
     */
    private void login() {
        // Reads the latest logged-in user from the local table and closes the DAO before deciding
        // where to go.
        DaoTableUserInfo infoTable = new DaoTableUserInfo(mContext);
        Cursor cursorInfo = infoTable.queryLatestLoginUserInfo();
        mUserInfo = (UserInfo) infoTable.cursor2Entity(cursorInfo);
        infoTable.closeDao();

        /*
         * 没有已登录的用户时,第一次打开app进入引导页,否则需要重新登录
         */
        if (mUserInfo == null || TextUtils.isEmpty(mUserInfo.getToken())) {
            if (isFirstTimeUseApp()) {
                // The flag is cleared before navigating so the guide appears on the first launch
                // only.
                mUtil.saveBoolean("isFirstTimeUseApp", false);
                IntentUtil.gotoActivity(mContext, new Intent(), GuideActivity.class);
            } else {
                IntentUtil.gotoActivity(mContext, new Intent(), LoginActivity.class);
            }
            return;
        } else {

            /**
             * 获取登录分享存值
             */
            String LoginServer = mUtil.getString("SERVER_DEFAULT", "");
            // Only when the saved server setting equals this fixed address (case ignored) does a
            // stored session go straight to the main screen; any other or empty value falls back
            // to the guide or login routing.
            if (MethodUtil.isStringNotNull(LoginServer) && LoginServer.equalsIgnoreCase("http://api.logistics.example")) {

                /**********启动守护任务***********/
                Intent sdIntent = new Intent(mContext, GuardService.class);
                // The background services are started before the main screen opens, and only on
                // this branch.
                startService(sdIntent);

                /**********启动消息任务***********/
                Intent smIntent = new Intent("cn.com.welnetro.driver.message.MESSAGE_SERVICE");
                // Setting the package makes the action-only intent explicit, which newer Android
                // releases require for startService.
                smIntent.setPackage(getPackageName());
                startService(smIntent);


                IntentUtil.gotoActivity(mContext, new Intent(), MainActivity.class);
            } else {
                if (isFirstTimeUseApp()) {
                    mUtil.saveBoolean("isFirstTimeUseApp", false);
                    IntentUtil.gotoActivity(mContext, new Intent(), GuideActivity.class);
                } else {
                    IntentUtil.gotoActivity(mContext, new Intent(), LoginActivity.class);
                }
            }
        }
    }


    private boolean isFirstTimeUseApp() {
        return mUtil.getBoolean("isFirstTimeUseApp", true);
    }

    /**
     * 设置加载layout布局
     */
    @Override
    protected void doSetContentView() {
        // The root view is kept in mView so onCreate can start the fade-in on it.
        mView = View.inflate(this, R.layout.activity_welcome, null);
        setContentView(mView);
    }

    @Override
    protected void processExtra() {

    }

    @Override
    protected void initWidgets() {

        //透明渐变；淡入动画
        mAlphaAnimation = new AlphaAnimation(0, 1);

        //动画时长
        mAlphaAnimation.setDuration(1500);

        // The version check runs when the fade starts, not when it ends, so navigation can happen
        // before the 1.5 second animation completes.
        mAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            // DirMgr.initDirs runs in both branches, after either the network dialog or the
            // version request.
            public void onAnimationStart(Animation animation) {

                //版本更新
                if (!MethodUtil.hasInternet(mContext)) {
                    // With no connection no request is sent, so the handler is never called from
                    // this path.
                    DialogLibrary.showNetworkCheckDialog(WelcomeActivity.this);
                } else {
                    WebServiceData.getVersionCode(mContext, handler);
                }
                //版本更新结束
                DirMgr.initDirs();
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    /**
     * 返回按键
     */
    @Override
    public void onBackPressed() {
        // Back does not call super; it hands off to BaseApplication.clearActivitys instead of the
        // default behaviour.
        BaseApplication.clearActivitys();
    }

    /**
     * Shows the version dialog with an update action and a cancel action; the last argument tells
     * the dialog library whether the update is forced (ifForced == 1).
     */
    private void showRefreshVersion(final ResultVersionGet result) {
        DialogLibrary.showVersionCheckDialog(this, result,
                //普通版本
                new CustomDialog.CustomDialogInterface() {
                    @Override
                    public boolean onClick() {

                        // DownApk.getDownLoading is checked through the class, so a second tap
                        // while any download is running only shows a toast instead of starting
                        // another one.
                        if (!DownApk.getDownLoading()) {
                            String apkUrl = result.getVersionUrl();
                            String versionName = result.getVersionName();
                            Bundle mBundle = new Bundle();
                            mBundle.putString("apkUrl", apkUrl);
                            mBundle.putString("versionName", versionName);
                            showDialog(UPDATE_DIALOG, mBundle);
                        } else {
                            MethodUtil.showToast(mContext, "正在下载，请稍候");
                        }
                        return true;
                    }
                }
                //取消
                , new CustomDialog.CustomDialogInterface() {
                    @Override
                    public boolean onClick() {
                        // Declining a forced update exits through clearActivitys; declining an
                        // optional one continues with the normal login routing.
                        if (1 == result.getIfForced()) {//强制版本
                            BaseApplication.clearActivitys();
                        } else {//普通版本
                            login();
                        }
                        return true;
                    }
                }, (1 == result.getIfForced()));
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    ;

    /**
     * Builds the progress dialog; because it is not cancelable, back presses and outside taps
     * cannot close it, leaving the two buttons as the only exits.
     */
    private Dialog createDialog(View v) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                mContext, AlertDialog.THEME_HOLO_LIGHT);// 创建对话框构建器
        builder.setTitle("更新中...");// 设置标题
        builder.setView(v);// 设置内容
        builder.setCancelable(false);
        builder.setNegativeButton("返回桌面",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        backToDesk(dialog);
                    }

                    // Leaves the dialog on screen and the download running while the home screen
                    // is brought forward.
                    private void backToDesk(DialogInterface dialog) {
                        canNotCloseDialog(dialog);
                        Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
                        mHomeIntent.addCategory(Intent.CATEGORY_HOME);
                        startActivity(mHomeIntent);
                    }

                    // 通过反射把 mShowing 置为 false，使对话框点击按钮后不关闭
                    private void canNotCloseDialog(DialogInterface dialog) {
                        try {
                            // getSuperclass is needed because mShowing is declared on Dialog, the
                            // parent of the AlertDialog built here; if the lookup fails the
                            // exception is only printed and the dialog closes as usual.
                            Field field = dialog.getClass().getSuperclass()
                                    .getDeclaredField("mShowing");
                            field.setAccessible(true);
                            field.set(dialog, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        builder.setPositiveButton("取消更新",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelUpdate(dialog);
                    }

                    // mShowing is restored first because an earlier 返回桌面 tap may have left it
                    // false while the dialog was still visible, in which case the automatic
                    // dismiss would be skipped; the download is then cancelled and the activity
                    // finishes.
                    private void cancelUpdate(DialogInterface dialog) {
                        canCloseDialog(dialog);
                        downApk.cancel();
                        finish();
                    }

                    private void canCloseDialog(DialogInterface dialog) {
                        try {
                            Field field = dialog.getClass().getSuperclass()
                                    .getDeclaredField("mShowing");
                            field.setAccessible(true);
                            field.set(dialog, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        return builder.create();
    }

    @Override
    protected String getActivityName() {
        return WelcomeActivity.class.getName();
    }
}
