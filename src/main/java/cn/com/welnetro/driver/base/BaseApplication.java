/*
 * Application subclass that stores itself and its context in static fields at startup. At startup
 * it also initializes the address helper, turns off LogMgr logging, configures ImageLoader and
 * initializes AliyuncsUtil. It keeps a static list of activities that clearActivitys finishes
 * before exiting the process, and getVersion builds a version string from package info using the
 * stored context.
 */
package cn.com.welnetro.driver.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.com.welnetro.driver.util.AliyuncsUtil;

import com.zalvilio.cdcutils.method.LogMgr;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

import widget.wheelview.address.AdressHelper;

public class BaseApplication extends Application {

	public static BaseApplication instance;
	private static Context mContext;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		// Set before super.onCreate, so getInstance works for the rest of startup; before onCreate
		// it is null.
		instance = this;
		super.onCreate();
		// getVersion reads package info through this stored context.
		mContext = this;
		
		// 初始化行政区域配置文件
		AdressHelper.getInstance(this);
		LogMgr.setLogEnable(false);
		initImageLoader(getApplicationContext());
		
		// 初始化阿里云服务
		AliyuncsUtil.initAliyuncs(getApplicationContext());
	}

	/** 已打开的Activity集合 */
	public static List<Activity> activities = new ArrayList<Activity>();

	// 采用容器添加activity
	public static void addActivity(Activity activity) {
		// Appends without checking for duplicates.
		activities.add(activity);
	}

	// 遍历Activity调用finish,退出所有activity.
	public static void clearActivitys() {
		// An exception while finishing is logged, and the finally block still exits the process,
		// so the app ends either way.
		try {
			for (Activity activity : activities) {
				if (activity != null)
					activity.finish();
			}
		} catch (Exception e) {
			Log.i("BaseApplication.exit", e.getMessage());
		}finally{
			System.exit(0);
		}
		
	}

	/** 查看当前应用版本号 */
	public static String getVersion() {
		try {
			PackageManager manager = mContext.getPackageManager();
			PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
			// Joins name and code with "--", for example version name 1.2 with code 12 gives
			// "1.2--12"; any failure returns an error text instead of throwing.
			return info.versionName + "--" + info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			return "get version code error";
		}
	}

	/**
	 * 初始化图片加载器
	 */
	public static void initImageLoader(Context context) {
		// Threads run at NORM_PRIORITY - 2, that is 3. The disk cache holds 50 × 1024 × 1024 =
		// 52,428,800 bytes under MD5-derived file names. LIFO ordering loads the most recently
		// queued images first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024) // 50 Mb
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs() // Remove
									// for
									// release
									// app
				.build();

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

}
