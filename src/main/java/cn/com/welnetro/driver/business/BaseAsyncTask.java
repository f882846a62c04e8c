package cn.com.welnetro.driver.business;

import android.os.AsyncTask;

import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.IObserver;

/**
 * Base of the app's background tasks. As an observer of its activity (BaseActivity.add) it is
 * cancelled when the activity notifies its observers, e.g. on destroy or when the loading dialog
 * is cancelled.
 */
public abstract class BaseAsyncTask extends AsyncTask<Object, Object, Object> implements
		IObserver {

	/** Activity that started the task; may be null for tasks started without one. */
	protected BaseActivity mContext;

	/** Set by a request task once the whole response has been read. */
	protected boolean mDone;

	/** Full address of the request, for the log. */
	protected String mRequestUrl;

	@Override
	public void update() {
		if (getStatus() != Status.FINISHED && !isCancelled()) {
			cancel(true);
		}
	}
}
