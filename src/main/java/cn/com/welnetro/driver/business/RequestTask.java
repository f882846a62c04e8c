/*
 * Base for request tasks that hand a finished result to a RequestCallbackDao. A non-null result is
 * mapped to ResultBase, its code may force a logout, and the callback then receives it. A null
 * result produces a no-response toast instead. finish is delivered after both paths and on
 * cancellation.
 */
package cn.com.welnetro.driver.business;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.util.LoginUtil;
import cn.com.welnetro.driver.util.MethodUtil;

import com.zalvilio.cdcutils.method.LogMgr;

public abstract class RequestTask extends BaseAsyncTask {

	protected final int timeoutConnection = 20000;

	protected final int timeoutSocket = 20000;

	protected RequestCallbackDao mCallbackDao;

	public RequestTask(BaseActivity context) {

		mContext = context;
		// Registers the task with the owning activity through add as soon as it is built.
		mContext.add(this);
	}

	@Override
	protected abstract Object doInBackground(Object... params);

	@Override
	protected void onPostExecute(Object result) {

		try {

			if (result != null) {

				ResultBase resultBase = JSONUtil.parseToJavaBean(result,
						ResultBase.class);
				// An invalid token (-301), a missing token (-203) and no authority (-500) all log
				// the user out, and the callback below still receives the result afterwards.
				switch (resultBase.getResult()) {
				case ResultCode.RESULT_INVALIDTOKEN:
					LoginUtil.logout(mContext, false, true, true);
					break;
				case ResultCode.RESULT_OUTOFAUTHORITY:
					LoginUtil.logout(mContext, false, true, true);
					break;
				case ResultCode.RESULT_LACKOFTOKEN:
					LoginUtil.logout(mContext, false, true, true);
					break;
				default:
					break;
				}
				if (mCallbackDao != null) {
					mCallbackDao.callback(result);
				}

			} else {
				if (mCallbackDao != null) {
					// The toast is shown only when a callback is set.
					MethodUtil.showToast(mContext, R.string.no_response);
					mCallbackDao.noResponse();
				}
			}

		} catch (Exception e) {

			e.printStackTrace();

		} finally {

			LogMgr.showLog(mContext, "Task Finished --> " + mRequestUrl);

			// Runs even if parsing or the callback throws, so listeners always see finish.
			if (mCallbackDao != null) {
				mCallbackDao.finish();
			}
		}
	}

	@Override
	protected void onCancelled() {

		LogMgr.showLog(mContext, "Task canceled --> " + mRequestUrl);

		if (mCallbackDao != null) {
			mCallbackDao.finish();
		}
	}

}
