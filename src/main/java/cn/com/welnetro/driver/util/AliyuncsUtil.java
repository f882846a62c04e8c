package cn.com.welnetro.driver.util;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;

/**
 * <pre>
 * 阿里云 OSS 文件上传
 * </pre>
 * The endpoint is a setting: the Java system property "welnetro.oss" (for example
 * "http://127.0.0.1:8080"), by default the OSS host the app names. An uploaded object is read
 * back at ENDPOINT + "/" + BUCKET_NAME + "/" + objectKey.
 */
public class AliyuncsUtil {
	/**
	 * OSS 地址, read from the setting again whenever the client is initialised
	 */
	public static String ENDPOINT = endpoint();
	/**
	 * 存储空间
	 */
	public static final String BUCKET_NAME = "welnetro-driver";
	/**
	 * 应用文件目录，对象名的前缀
	 */
	public static final String FILE_APP_PATH = "app/";

	private static final String ACCESS_KEY_ID = System.getProperty("welnetro.oss.key", "YOUR_ACCESS_KEY_ID");
	private static final String ACCESS_KEY_SECRET = System.getProperty("welnetro.oss.secret", "YOUR_ACCESS_KEY_SECRET");

	private static OSS mOss;

	/**
	 * 初始化 OSS 客户端
	 * 
	 * @param context
	 */
	public static void initAliyuncs(Context context) {
		OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID,
				ACCESS_KEY_SECRET);
		ClientConfiguration conf = new ClientConfiguration();
		conf.setConnectionTimeout(15 * 1000); // 连接超时
		conf.setSocketTimeout(15 * 1000); // socket超时
		conf.setMaxConcurrentRequest(5); // 最大并发请求数
		conf.setMaxErrorRetry(2); // 失败后最大重试次数
		ENDPOINT = endpoint();
		// For an IP endpoint the SDK sends this as the Host header, which names the bucket.
		conf.setIpWithHeader(BUCKET_NAME + "." + Uri.parse(ENDPOINT).getEncodedAuthority());
		mOss = new OSSClient(context, ENDPOINT, credentialProvider, conf);
	}

	private static String endpoint() {
		return System.getProperty("welnetro.oss", "http://oss-cn-shenzhen.aliyuncs.com");
	}

	public static OSS getOss() {
		return mOss;
	}
}
