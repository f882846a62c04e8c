/*
 * Starts one network task per call, one method for each kind of request. Each method builds its
 * task from the context, the URL and any payload, calls execute, and then returns the task. Every
 * task gets the same callback that was given to the constructor, and the caller can keep the
 * returned task as a reference to the request.
 */
package cn.com.welnetro.driver.business;

import cn.com.welnetro.driver.base.BaseActivity;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class RequestDao {

	/**
	 * Every task started by this object shares this callback, so all of their results go to the
	 * same receiver.
	 */
	private final RequestCallbackDao mCallbackDao;

	public RequestDao(RequestCallbackDao callbackDao) {
		this.mCallbackDao = callbackDao;
	}

	public RequestByGetTask requestDataByGet(BaseActivity context, String url) {

		RequestByGetTask getTask = new RequestByGetTask(context, url,
				mCallbackDao);
		// execute has already been called, so the returned task is running and should not be
		// started again.
		getTask.execute();
		return getTask;
	}

	public RequestByPostTask requestDataByPost(BaseActivity context,
			String url, List<NameValuePair> request) {

		RequestByPostTask postTask = new RequestByPostTask(context, url,
				request, mCallbackDao);
		postTask.execute();
		return postTask;
	}

	public RequestByPutTask requestDataByPut(BaseActivity context, String url,
			JSONObject request) {

		// The PUT body is a JSONObject, unlike the POST and upload methods, which take name-value
		// pairs.
		RequestByPutTask postTask = new RequestByPutTask(context, url, request,
				mCallbackDao);
		postTask.execute();
		return postTask;
	}

	public RequestByDeleteTask requestDataByDelete(BaseActivity context,
			String url) {

		RequestByDeleteTask deleteTask = new RequestByDeleteTask(context, url,
				mCallbackDao);
		deleteTask.execute();
		return deleteTask;
	}

	public RequestFileUploadTask requestFileUpload(BaseActivity context,
			String url, String filePath, List<NameValuePair> request) {

		RequestFileUploadTask postTask = new RequestFileUploadTask(context,
				url, filePath, request, mCallbackDao);
		postTask.execute();
		return postTask;

	}

	public RequestByPostHpptsTask requestDataByPostHttps(BaseActivity context,
			String url, List<NameValuePair> request) {
		RequestByPostHpptsTask postTask = new RequestByPostHpptsTask(context,
				url, request, mCallbackDao);
		postTask.execute();
		return postTask;

	}

}
