/*
 * Helps the driver app manage the login session. Login state is read from the latest record in the
 * local user table through DaoTableUserInfo, and every method that opens a DAO closes it before
 * returning. Local logout signs off analytics and blanks a stored preference, then either reopens
 * LoginActivity or closes every Activity. Server calls go through RequestDao as HTTPS POSTs, with
 * request bodies built by RequestData. postAuthentionLogout calls the server logout first unless
 * the app is exiting, and runs the local logout from the request's finish callback.
 */
package cn.com.welnetro.driver.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.com.welnetro.driver.activity.LoginActivity;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.db.DaoTableUserInfo;
import cn.com.welnetro.driver.model.UserInfo;

import com.zalvilio.cdcutils.method.LogMgr;
import com.umeng.analytics.MobclickAgent;

import java.util.UUID;

/**
 * 登录工具类
 */
public class LoginUtil
{
    public static final int ACTION_LOGOUT = 1;
    public static final int ACTION_EXIT = 2;
    public static final String KEY_ACTION = "key_action";
    public static final String KEY_EXITAPP = "key_exitapp";
    public static final String KEY_CLEARPASSWORD = "key_clearPassword";
    /**
     * Resolves to this class's package name, "cn.com.welnetro.driver.util".
     */
    public static final String ACTION = LoginUtil.class.getPackage().getName();

    /**
     * 获取当前登录用户的登录信息
     * @param context 上下文
     * @return UserInfo 用户信息
     */
    public static UserInfo getLoginUserInfo(Context context)
    {
        // Opens a DAO of its own and closes it after the entity has been mapped from the cursor,
        // so callers have nothing to close.
        DaoTableUserInfo dao = new DaoTableUserInfo(context);
        UserInfo userInfo = (UserInfo) dao.cursor2Entity(dao.queryLatestLoginUserInfo());
        dao.closeDao();

        return userInfo;
    }

    /**
     * Local logout. With clearToken, the latest login record is logged out first. Without exitApp,
     * that user's stored password is blanked if clearPassword is set, and LoginActivity is started. With exitApp, every
     * open Activity is closed instead.
     */
    public static void logout(BaseActivity context, boolean exitApp, boolean clearPassword, boolean clearToken)
    {
        // This one DAO serves both branches below, and each branch closes it exactly once.
        DaoTableUserInfo dao = new DaoTableUserInfo(context);

        // The latest login record is logged out here, before the password step below reads the
        // latest record again.
        if (clearToken)
        {
            dao.logOut((UserInfo) dao.cursor2Entity(dao.queryLatestLoginUserInfo()));
        }

        // Analytics sign-off runs on every path, whatever the three flags are.
        MobclickAgent.onProfileSignOff();

        // The "personCenter" preference is blanked on every path, so nothing cached there outlives
        // the session.
        new SharedPreferencesUtil(context).saveString("personCenter", "");

        if (!exitApp)
        {
            // 清空用户密码，跳转到登录界面
            UserInfo userInfo = getLoginUserInfo(context);
            // getLoginUserInfo opens and closes a separate DAO; this dao stays open until closed
            // below.
            if (clearPassword)
            {
                // The password is cleared by the account of the latest login record, read just
                // above and after any token logout.
                dao.modifyPasswordByAccount(userInfo.getAccount(), "");
            }
            // Closed before the login screen starts, because nothing after this point uses the
            // DAO.
            dao.closeDao();

            Intent intent = new Intent(context, LoginActivity.class);

            // Starts the login screen without finishing the activities already open.
            context.startActivity(intent);
        }
        else
        {
            // On exit the DAO is closed first, then every open Activity is closed through the
            // application.
            dao.closeDao();
            BaseApplication.clearActivitys(); // 关闭所有打开的Activity
        }
    }

    /**
     * 获取版本信息
     * @param context 上下文
     * @param dao     接口调用的回调函数
     */
    public static void postVersionGet(BaseActivity context, RequestCallbackDao dao)
    {
        // The path is relative, and the result is delivered to the caller's RequestCallbackDao.
        new RequestDao(dao).requestDataByPostHttps(context, "/AppApi/version/get.json",
                RequestData.postVersionGet(context));
    }

    /**
     * 注销登录：退出应用时直接注销，否则先请求服务器注销再跳转
     * @param activity      上下文
     * @param exitApp       是否退出应用
     * @param clearPassword 是否清空密码
     * @param clearToken    是否清空登录信息
     */
    public static void postAuthentionLogout(final BaseActivity activity, final boolean exitApp,
                                            final boolean clearPassword, final boolean clearToken)
    {
        // When exiting, the server request is skipped and local logout runs at once.
        if (exitApp)
        {
            logout(activity, exitApp, clearPassword, clearToken);
        }
        else
        {
            // This callback ignores the response body and the no-response case; only finish acts.
            new RequestDao(new RequestCallbackDao()
            {
                @Override
                public void noResponse()
                {
                }

                @Override
                public void finish()
                {
                    // Hides the dialog shown below, then runs local logout with the same flags.
                    // This is tied to finish rather than to callback.
                    activity.hideLoadingDialog();
                    LoginUtil.logout(activity, exitApp, clearPassword, clearToken);
                }

                @Override
                public void callback(Object responseJson)
                {
                }
            }).requestDataByPostHttps(activity, "/AppApi/authen/authention/logout.json",
                    RequestData.postAuthentionLogout());
            // Shown after the request is dispatched and hidden again in finish.
            activity.showLoadingDialog(true);
        }
    }


    /**
     * 获取短信验证码
     * @param activity 上下文
     * @param mobileNo 手机号码
     * @param useType  短信用途类型 4:注册
     * @param back     接口调用的回调函数
     */
    public static void postRegistSendVerifyCode(BaseActivity activity, String mobileNo, final int useType,
                                                RequestCallbackDao back)
    {
    }


    /**
     * 验证短信验证码
     * @param activity    上下文
     * @param mobileNo    手机号码
     * @param checkCode   验证码
     * @param useType     短信用途类型 4:注册
     * @param back        接口调用的回调函数
     */
    public static void postRegistCheckVerifyCode(BaseActivity activity, String mobileNo, String checkCode,
                                                 int useType, RequestCallbackDao back)
    {
    }


    /**
     * 验证电话是否已存在
     * @param activity 上下文
     * @param mobileNo 手机号码
     * @param back     接口调用的回调函数
     */
    public static void postRegistCheckAccount(BaseActivity activity, String mobileNo, RequestCallbackDao back)
    {
    }


    /**
     * 获取服务器当前时间
     * @param context  上下文
     */
    public static void postCommonGetSystemCurrentTime(BaseActivity context)
    {
    }


    /**
     * 验证系用户登录密码是否正确/密码强度
     * @param activity 上下文
     * @param password 密码
     * @param back     接口调用的回调函数
     */
    public static void postCustomerVerifyPassword(BaseActivity activity, String password, RequestCallbackDao back)
    {
    }

    /**
     * Logs app file paths, Build fields and telephony identifiers through LogMgr, for diagnostics
     * only.
     */
    public static void test(Context context)
    {
        LogMgr.showLog(context, "context.getFilesDir().getPath() --> " + context.getFilesDir().getPath());
        LogMgr.showLog(context, "context.getCacheDir() --> " + context.getCacheDir());
        LogMgr.showLog(context, "context.getPackageCodePath() --> " + context.getPackageCodePath());
        LogMgr.showLog(context, "context.getPackageResourcePath() --> " + context.getPackageResourcePath());
        LogMgr.showLog(context, "context.getExternalCacheDir() --> " + context.getExternalCacheDir());

        LogMgr.showLog(context, "HOST --> " + Build.HOST);
        LogMgr.showLog(context, "DISPLAY --> " + Build.DISPLAY);
        LogMgr.showLog(context, "MANUFACTURER --> " + Build.MANUFACTURER);
        LogMgr.showLog(context, "DEVICE --> " + Build.DEVICE);
        LogMgr.showLog(context, "BRAND --> " + Build.BRAND);
        LogMgr.showLog(context, "MODEL --> " + Build.MODEL);
        LogMgr.showLog(context, "SERIAL --> " + Build.SERIAL);

        LogMgr.showLog(context, "PRODUCT --> " + Build.PRODUCT);
        LogMgr.showLog(context, "VERSION.RELEASE --> " + Build.VERSION.RELEASE);
        LogMgr.showLog(context, "VERSION.SDK --> " + Build.VERSION.SDK);
        LogMgr.showLog(context, "VERSION.SDK_INT --> " + Build.VERSION.SDK_INT);

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;
        // Concatenating with "" turns a null identifier into the text "null", so the hashCode
        // calls below always have a string.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = ""
                + Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);

        // The Android ID hash becomes the high 64 bits. The device ID hash is shifted into the top
        // half of the low 64 bits and ORed with the SIM serial hash.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String deviceId = deviceUuid.toString();
        LogMgr.showLog(context, "uuid --> " + deviceId);

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A second TelephonyManager lookup, whose raw device ID is logged as-is rather than
        // hashed.
        String deviceId1 = telephonyManager.getDeviceId(); // 获取智能设备唯一编号
        String im = telephonyManager.getDeviceSoftwareVersion();

        LogMgr.showLog(context, "deviceId --> " + deviceId1);
        LogMgr.showLog(context, "deviceSoftwareVersion --> " + im);
    }

}
