/*
 * Wraps each server call the driver app makes in a static method that posts one HTTPS request and
 * reports the outcome. Each method builds a RequestDao with an anonymous RequestCallbackDao, takes
 * the request body from a RequestData builder, and posts to a fixed server path. The context is
 * cast to BaseActivity for that post, so callers must pass an activity of that type. Most methods
 * forward the response to the caller's Handler as a Message, whose what code marks success or no
 * response. Many of them also share one static loading dialog, opened through showlDialog and
 * closed through dismissDialog.
 */
package cn.com.welnetro.driver.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.business.BaseAsyncTask;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.business.ResponseData;
import cn.com.welnetro.driver.db.DaoTableAllRegion;
import cn.com.welnetro.driver.model.ResultAllRegion;
import cn.com.welnetro.driver.model.ResultAuthentionLogin;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.util.DirMgr;
import cn.com.welnetro.driver.util.FileUtil;
import cn.com.welnetro.driver.util.MethodUtil;

import com.zalvilio.cdcutils.method.SharedPreferencesUtil;

import org.json.JSONObject;

import widget.dialog.LoadingDialog;
import widget.wheelview.address.AdressHelper;

public class WebServiceData
{
    /**
     * The one loading dialog shared by every method here. showlDialog and login set it, and
     * dismissDialog nulls it. Because it is static, calls that overlap show and close the same
     * dialog, and the first call to finish closes it for all of them.
     */
    public static LoadingDialog dialog;

    /**
     * @see 升级
     * @param context
     * @param handler
     */
    public static void getVersionCode(final Context context, final Handler handler)
    {
        // Shows no dialog. A response is passed to the handler unparsed with what 4, a missing
        // response sends an empty what 3, and finish does nothing.
        RequestDao mTask = new RequestDao(new RequestCallbackDao()
        {
            @Override
            public void callback(Object responseJson)
            {
                Message msg = new Message();
                msg.what = 4;
                msg.obj = responseJson;
                handler.sendMessage(msg);
            }

            @Override
            public void noResponse()
            {
                handler.sendEmptyMessage(3);
            }

            @Override
            public void finish()
            {

            }
        });
        // The cast throws ClassCastException unless the context is a BaseActivity. Every method in
        // this class relies on the same cast.
        mTask.requestDataByPostHttps((BaseActivity) context, "/AppApi/version/get.json", RequestData.postVersionGet(context));
    }

    /**
     * @see 修改支付密码
     * @param context
     * @param handler
     * @param oldpwd
     * @param newpwd
     */
    public static void modifyPassword(Context context, final Handler handler, String oldpwd, String newpwd)
    {
        // Passing cancel true and outCancel false lets the back key close the dialog, while a
        // touch outside it does not.
        showlDialog(context, "请稍候", true, false);
        RequestDao mTask = new RequestDao(new RequestCallbackDao()
        {
            // No handler message is sent when there is no response. The caller only learns of the
            // failure through the dialog closing in finish.
            @Override
            public void noResponse()
            {

            }

            @Override
            public void finish()
            {
                // Only finish closes the dialog here, because noResponse is empty.
                dismissDialog();
            }

            @Override
            public void callback(Object responseJson)
            {
                // The response is parsed into ResultBase, and its result code picks the message.
                // Code 0 sends what 1, and any other code sends what 2, for example a result of 3.
                // Both carry the parsed object, so the caller can read the server's reply in
                // either case.
                ResultBase result = JSONUtil.parseToJavaBean(responseJson, ResultBase.class);
                switch (result.getResult())
                {
                case 0:
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    handler.sendMessage(msg);
                    break;
                default:
                    Message msgError = new Message();
                    msgError.what = 2;
                    msgError.obj = result;
                    handler.sendMessage(msgError);
                    break;
                }
            }
        });
        mTask.requestDataByPostHttps((BaseActivity) context, "/AppApi/authen/customer/modifyPassword.json",
                RequestData.postSavePayPassword(oldpwd, newpwd));
    }

    /**
     * @see 用户登录
     * @param context
     * @param handler
     * @param username
     * @param password
     */
    public static void login(final Context context, final Handler handler, String username, String password)
    {
        // Login does not use showlDialog. It builds a fresh LoadingDialog with its own text and
        // stores it in the shared field, replacing any dialog already held there. Its cancel
        // behaviour is whatever LoadingDialog sets by default.
        dialog = new LoadingDialog(context, "登录中...");
        dialog.show();
        RequestDao mTask = new RequestDao(new RequestCallbackDao()
        {
            @Override
            public void noResponse()
            {

            }

            @Override
            public void finish()
            {
                dismissDialog();
            }

            @Override
            public void callback(Object responseJson)
            {
                // Logs the raw response under the tag "test" before it is parsed.
                Log.i("test", "responseJson:" + responseJson.toString());
                ResultAuthentionLogin result = JSONUtil.parseToJavaBean(responseJson, ResultAuthentionLogin.class);

                // One Message serves both branches, because exactly one is sent. Result 0 maps to
                // what 1 and anything else maps to what 2, each carrying the parsed
                // ResultAuthentionLogin.
                Message msg = new Message();
                switch (result.getResult())
                {
                case 0:
                    msg.what = 1;
                    msg.obj = result;
                    handler.sendMessage(msg);
                    break;
                default:
                    msg.what = 2;
                    msg.obj = result;
                    handler.sendMessage(msg);
                    break;
                }
            }
        });
        mTask.requestDataByPostHttps((BaseActivity) context, "/AppApi/authention/login.json", RequestData.postLogin(username, password));
    }

    /**
     * @see 获取天气数据
     * @param context
     * @param handler
     * @param cityName
     */
    public static void getWeatherInfo(final Context context, final Handler handler, String cityName)
    {
        // Shows no dialog and sends nothing when there is no response. A response reaches the
        // handler unparsed as what 1.
        RequestDao mTask = new RequestDao(new RequestCallbackDao()
        {
            @Override
            public void callback(Object responseJson)
            {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = responseJson;
                handler.sendMessage(msg);
            }

            @Override
            public void noResponse()
            {
            }

            @Override
            public void finish()
            {
            }
        });
        mTask.requestDataByPostHttps((BaseActivity) context, "/AppApi/authen/weather/getWeatherInfo.json",
                RequestData.postCityName(cityName));
    }

    /**
     * @see 地址信息
     * @param context
     */
    public static void getAllRegionList(final Context context)
    {
        // Takes no handler and sends no message. The response only refreshes the region data kept
        // in the local DaoTableAllRegion table.
        RequestDao mTask = new RequestDao(new RequestCallbackDao()
        {
            @Override
            public void callback(Object responseJson)
            {
                // The response is assumed to be a JSONObject. ResponseData turns it into a
                // ResultAllRegion, whose result code and datas decide whether anything is stored.
                JSONObject respJson = (JSONObject) responseJson;
                ResultAllRegion result = ResponseData.getAllRegionListResult(respJson);
                switch (result.getResult())
                {
                case 0:
                    // Only result 0 with non-empty datas updates the cache. Any other code, or an
                    // empty datas, leaves the stored regions unchanged.
                    if (MethodUtil.isStringNotNull(result.getDatas()))
                    {
                        DaoTableAllRegion daoTableAllRegion = new DaoTableAllRegion(context);
                        // The whole response JSON is stored as a string, not just datas. A DAO is
                        // opened and closed just for this write, because the one used before the
                        // request is already closed.
                        daoTableAllRegion.insertAllRegion(respJson.toString());
                        daoTableAllRegion.closeDao();
                        // The address wheels read the cache once at start; give them the new one.
                        AdressHelper.init(context);
                    }
                    break;
                }

            }

            @Override
            public void noResponse()
            {

            }

            @Override
            public void finish()
            {

            }
        });
        // The stored update time is read before the request is posted, and
        // RequestData.postAllRegionList puts it in the request body. The DAO is closed straight
        // after the read.
        DaoTableAllRegion daoTableAllRegion = new DaoTableAllRegion(context);
        String updattime = daoTableAllRegion.queryAllRegionUpdateTime();
        daoTableAllRegion.closeDao();
        mTask.requestDataByPostHttps((BaseActivity) context, "/AppApi/authen/address/getAllRegionList.json",
                RequestData.postAllRegionList(updattime));
    }

    /**
     * 查询消息数量
     * 
     * @param handler
     * @param context
     */
    public static void queryMessageCount(final Handler handler, final Context context)
    {
        // Shows no dialog. A response is forwarded unparsed as what 10001, and a missing response
        // sends nothing.
        RequestDao mTask = new RequestDao(new RequestCallbackDao()
        {
            @Override
            public void noResponse()
            {

            }

            @Override
            public void finish()
            {
            }

            @Override
            public void callback(Object responseJson)
            {
                Message msg = new Message();
                msg.what = 10001;
                msg.obj = responseJson;
                handler.sendMessage(msg);
            }
        });
        // Sends no parameters of its own. The body comes from RequestData.postAuthentionLogout,
        // the same builder used by several other calls here that take no arguments.
        mTask.requestDataByPostHttps((BaseActivity) context, "/AppApi/authen/message/queryMessageCount.json", RequestData.postAuthentionLogout());
    }

    /**
     * 抢单大厅 司机列表查询
     * 
     * @param handler
     * @param context
     */
    public static void getGrabDriverList(final Handler handler, final Context context)
    {
        // A response goes to the handler as what 10002, and no response sends an empty what 10003.
        // No dialog is shown.
        RequestDao mTask = new RequestDao(new RequestCallbackDao()
        {
            @Override
            public void callback(Object responseJson)
            {
                Message msg = new Message();
                msg.what = 10002;
                msg.obj = responseJson;
                handler.sendMessage(msg);
            }

            @Override
            public void noResponse()
            {
                handler.sendEmptyMessage(10003);
            }

            @Override
            public void finish()
            {
            }
        });
        mTask.requestDataByPostHttps((BaseActivity) context, "/AppApi/authen/order/getGrabDriverList.json", RequestData.postAuthentionLogout());
    }

    /**
     * @see 进入用户中心
     * @param handler
     * @param context
     */
    public static void intoCustomerCenter(final Handler handler, final Context context)
    {
        // The dialog is dismissed in callback or noResponse and again in finish. Repeated calls do
        // nothing, because dismissDialog nulls the field the first time. Responses use what 10004,
        // and no response uses 10005.
        showlDialog(context, "请稍候", true, false);
        RequestDao mTask = new RequestDao(new RequestCallbackDao()
        {
            @Override
            public void callback(Object responseJson)
            {
                dismissDialog();
                Message msg = new Message();
                msg.what = 10004;
                msg.obj = responseJson;
                handler.sendMessage(msg);
            }

            @Override
            public void noResponse()
            {
                dismissDialog();
                handler.sendEmptyMessage(10005);
            }

            @Override
            public void finish()
            {
                dismissDialog();
            }
        });
        mTask.requestDataByPostHttps((BaseActivity) context, "/AppApi/authen/customer/intoCustomerCenter.json",
                RequestData.postAuthentionLogout());
    }

    /**
     * 保存客户端错误记录
     * 
     * @param context
     * @param path
     */
    public static void saveClientBugLog(final Context context, String path)
    {
        // Takes no handler. The only visible effect of success is clearing the local log record
        // and log files.
        RequestDao mTask = new RequestDao(new RequestCallbackDao()
        {

            @Override
            public void callback(Object responseJson)
            {
                // Only result 0 triggers cleanup. Any other code, or no response, keeps the
                // logfile preference and the files so they can be uploaded again later.
                ResultBase resultBase = JSONUtil.parseToJavaBean(responseJson, ResultBase.class);
                switch (resultBase.getResult())
                {
                case 0: // 上传成功后清空日志记录
                    // The preference is cleared right away on the callback's thread. The file
                    // deletion runs in doInBackground of a BaseAsyncTask, whose pre and post steps
                    // are empty.
                    final SharedPreferencesUtil sp = new SharedPreferencesUtil(context);
                    sp.saveString("logfile", "");

                    new BaseAsyncTask()
                    {
                        @Override
                        protected void onPreExecute()
                        {
                        }

                        @Override
                        protected Object doInBackground(Object... params)
                        {
                            // 删除log目录下的文件
                            FileUtil.deleteFilesInDirectory(DirMgr.PATH_LOG);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Object result)
                        {
                        }
                    }.execute();
                    break;
                }

            }

            @Override
            public void noResponse()
            {

            }

            @Override
            public void finish()
            {
            }
        });
        mTask.requestDataByPostHttps((BaseActivity) context, "/AppApi/authen/common/saveClientBugLog.json",
                RequestData.postSaveClientBugLog(path));
    }

    /**
     * @see 获取司机运营城市
     * @param handler
     * @param context
     */
    public static void getPerformanceLines(final Handler handler, final Context context)
    {
        // Forwards responses as what 10006 and sends 10007 on no response. The body comes from
        // postWalletGetAccountBalance, the same builder getAccountBalance uses.
        showlDialog(context, "请稍候", true, false);
        RequestDao mTask = new RequestDao(new RequestCallbackDao()
        {
            @Override
            public void callback(Object responseJson)
            {
                dismissDialog();
                Message msg = new Message();
                msg.what = 10006;
                msg.obj = responseJson;
                handler.sendMessage(msg);
            }

            @Override
            public void noResponse()
            {
                dismissDialog();
                handler.sendEmptyMessage(10007);
            }

            @Override
            public void finish()
            {
                dismissDialog();
            }
        });
        mTask.requestDataByPostHttps((BaseActivity) context, "/AppApi/authen/wallet/getPerformanceLines.json",
                RequestData.postWalletGetAccountBalance());
    }

    /**
     * 获取异常类型列表
     * 
     * @param context
     * @param handler
     * @param nodeId
     */
    public static void getExceptionTypeArray(final Context context, final Handler handler, String nodeId)
    {
        // The nodeId goes into the body through postGetExceptionTypeArrayByNodeId. A response
        // arrives as what 10008, and no response arrives as 10009.
        showlDialog(context, "请稍候", true, false);
        RequestDao mTask = new RequestDao(new RequestCallbackDao()
        {
            @Override
            public void callback(Object responseJson)
            {
                dismissDialog();
                Message msg = new Message();
                msg.what = 10008;
                msg.obj = responseJson;
                handler.sendMessage(msg);
            }

            @Override
            public void noResponse()
            {
                dismissDialog();
                handler.sendEmptyMessage(10009);
            }

            @Override
            public void finish()
            {
                dismissDialog();
            }
        });
        mTask.requestDataByPostHttps((BaseActivity) context, "/AppApi/authen/order/getExceptionTypeArray.json",
                RequestData.postGetExceptionTypeArrayByNodeId(nodeId));
    }

    /**
     * @see 进入用户中心
     * @param handler
     * @param context
     */
    public static void getCustomerCenter(final Handler handler, final Context context)
    {
        // Posts to the same path with the same body as intoCustomerCenter, but shows no dialog and
        // reports with what 1 and -1. Callers choose between the two by which codes their handler
        // expects and whether they want a dialog.
        RequestDao mTask = new RequestDao(new RequestCallbackDao()
        {
            @Override
            public void callback(Object responseJson)
            {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = responseJson;
                handler.sendMessage(msg);
            }

            @Override
            public void noResponse()
            {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void finish()
            {
            }
        });
        mTask.requestDataByPostHttps((BaseActivity) context, "/AppApi/authen/customer/intoCustomerCenter.json",
                RequestData.postAuthentionLogout());
    }

    /**
     * @see 解绑银行卡
     * @param context
     * @param handler
     * @param bankId
     */
    public static void unbindBankCard(final Context context, final Handler handler, String bankId)
    {
        // Forwards responses as what 10010, and no response sends 10011. The bankId is sent
        // through postUnbindBankCard.
        showlDialog(context, "请稍候", true, false);
        RequestDao mTask = new RequestDao(new RequestCallbackDao()
        {
            @Override
            public void callback(Object responseJson)
            {
                dismissDialog();
                Message msg = new Message();
                msg.what = 10010;
                msg.obj = responseJson;
                handler.sendMessage(msg);
            }

            @Override
            public void noResponse()
            {
                dismissDialog();
                handler.sendEmptyMessage(10011);
            }

            @Override
            public void finish()
            {
                dismissDialog();
            }
        });
        mTask.requestDataByPostHttps((BaseActivity) context, "/AppApi/authen/wallet/unbindBankCard.json", RequestData.postUnbindBankCard(bankId));
    }

    /**
     * @see 获取银行列表
     * @param context
     * @param handler
     */
    public static void getBankList(final Context context, final Handler handler)
    {
        // A response is what 10012. No response sends -1, the same failure code used by several
        // other methods here, so a handler serving more than one of these calls cannot tell their
        // failures apart by what alone.
        showlDialog(context, "请稍候", true, false);
        RequestDao mTask = new RequestDao(new RequestCallbackDao()
        {
            @Override
            public void callback(Object responseJson)
            {
                dismissDialog();
                Message msg = new Message();
                msg.what = 10012;
                msg.obj = responseJson;
                handler.sendMessage(msg);
            }

            @Override
            public void noResponse()
            {
                dismissDialog();
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void finish()
            {
                dismissDialog();
            }
        });
        mTask.requestDataByPostHttps((BaseActivity) context, "/AppApi/authen/wallet/getBankList.json", RequestData.postAuthentionLogout());
    }

    /**
     * @see 绑定银行卡
     * @param context
     * @param handler
     * @param username
     * @param cardnumber
     * @param cardtype
     * @param cardLogo
     */
    public static void bindBankCard(final Context context, final Handler handler, String username, String cardnumber, String cardtype, String cardLogo)
    {
        // A response is what 10014, and no response is -1.
        showlDialog(context, "请稍候", true, false);
        RequestDao mTask = new RequestDao(new RequestCallbackDao()
        {
            @Override
            public void callback(Object responseJson)
            {
                dismissDialog();
                Message msg = new Message();
                msg.what = 10014;
                msg.obj = responseJson;
                handler.sendMessage(msg);
            }

            @Override
            public void noResponse()
            {
                dismissDialog();
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void finish()
            {
                dismissDialog();
            }
        });
        // The fourth argument to postBindBankCard is always an empty string and is not taken from
        // the caller.
        mTask.requestDataByPostHttps((BaseActivity) context, "/AppApi/authen/wallet/bindBankCard.json",
                RequestData.postBindBankCard(username, cardnumber, cardtype, "", cardLogo));
    }

    /**
     * @see 钱包查询余额
     * @param context
     * @param handler
     */
    public static void getAccountBalance(final Context context, final Handler handler)
    {
        // Reports with what 1 on a response and -1 on none. The same pair is used by
        // walletWithdraw, feedback, getSystemClause and several others, so a handler shared
        // between them must track which request it issued.
        showlDialog(context, "请稍候", true, false);
        RequestDao mTask = new RequestDao(new RequestCallbackDao()
        {
            @Override
            public void callback(Object responseJson)
            {
                dismissDialog();
                Message msg = new Message();
                msg.what = 1;
                msg.obj = responseJson;
                handler.sendMessage(msg);
            }

            @Override
            public void noResponse()
            {
                dismissDialog();
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void finish()
            {
                dismissDialog();
            }
        });
        mTask.requestDataByPostHttps((BaseActivity) context, "/AppApi/authen/wallet/getAccountBalance.json",
                RequestData.postWalletGetAccountBalance());
    }

    /**
     * @see 钱包提现
     * @param context
     * @param handler
     * @param bankId
     * @param money
     */
    public static void walletWithdraw(final Context context, final Handler handler, String bankId, String money)
    {
        // The bankId and the money string go to postWalletWithdraw unchanged. The amount is not
        // parsed or checked here.
        showlDialog(context, "请稍候", true, false);
        RequestDao mTask = new RequestDao(new RequestCallbackDao()
        {
            @Override
            public void callback(Object responseJson)
            {
                dismissDialog();
                Message msg = new Message();
                msg.what = 1;
                msg.obj = responseJson;
                handler.sendMessage(msg);
            }

            @Override
            public void noResponse()
            {
                dismissDialog();
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void finish()
            {
                dismissDialog();
            }
        });
        mTask.requestDataByPostHttps((BaseActivity) context, "/AppApi/authen/wallet/walletWithdraw.json", RequestData.postWalletWithdraw(bankId, money));
    }

    /**
     * @see 意见反馈
     * @param context
     * @param handler
     * @param type
     * @param content
     */
    public static void feedback(final Context context, final Handler handler, String type, String content)
    {
        // The feedback type and content are forwarded unchanged through posFeedback. The result is
        // reported with what 1 or -1.
        showlDialog(context, "请稍候", true, false);
        RequestDao mTask = new RequestDao(new RequestCallbackDao()
        {
            @Override
            public void callback(Object responseJson)
            {
                dismissDialog();
                Message msg = new Message();
                msg.what = 1;
                msg.obj = responseJson;
                handler.sendMessage(msg);
            }

            @Override
            public void noResponse()
            {
                dismissDialog();
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void finish()
            {
                dismissDialog();
            }
        });
        mTask.requestDataByPostHttps((BaseActivity) context, "/AppApi/authen/common/feedback.json", RequestData.posFeedback(type, content));
    }

    /**
     * @see 标记订单已读
     * @param context
     * @param orderId
     */
    public static void readOrder(final Context context, String orderId)
    {
        // Takes no handler, so the caller gets no outcome. A response is only logged, and no
        // response or finish does nothing.
        RequestDao mTask = new RequestDao(new RequestCallbackDao()
        {
            @Override
            public void callback(Object responseJson)
            {
                Log.i("test", "responseJson:" + responseJson.toString());
            }

            @Override
            public void noResponse()
            {
            }

            @Override
            public void finish()
            {
            }
        });
        // The order id goes into the body through postOfferPriceByOrderId.
        mTask.requestDataByPostHttps((BaseActivity) context, "/AppApi/authen/order/readOrder.json", RequestData.postOfferPriceByOrderId(orderId));
    }

    /**
     * @see 获取系统条款
     * @param handler
     * @param context
     * @param clauseFlag
     */
    public static void getSystemClause(final Handler handler, final Context context, int clauseFlag)
    {
        // The integer clauseFlag is passed to postCaluseFlag to build the body. The result is
        // reported as what 1 or -1 behind the shared dialog.
        showlDialog(context, "请稍候", true, false);
        RequestDao mTask = new RequestDao(new RequestCallbackDao()
        {
            @Override
            public void callback(Object responseJson)
            {
                dismissDialog();
                Message msg = new Message();
                msg.what = 1;
                msg.obj = responseJson;
                handler.sendMessage(msg);
            }

            @Override
            public void noResponse()
            {
                dismissDialog();
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void finish()
            {
                dismissDialog();
            }
        });
        mTask.requestDataByPostHttps((BaseActivity) context, "/AppApi/clause/getSystemClause.json", RequestData.postCaluseFlag(clauseFlag));
    }

    /**
     * 评价订单
     * 
     * @param handler
     * @param context
     * @param orderId
     * @param remark
     * @param attitude
     */
    public static void evaluateOrder(final Handler handler, final Context context, String orderId, String remark, String attitude)
    {
        // The orderId, remark and attitude strings go through postEvaluateOrder as given. The
        // result is reported as what 1 or -1.
        showlDialog(context, "请稍候", true, false);
        RequestDao mTask = new RequestDao(new RequestCallbackDao()
        {
            @Override
            public void callback(Object responseJson)
            {
                dismissDialog();
                Message msg = new Message();
                msg.what = 1;
                msg.obj = responseJson;
                handler.sendMessage(msg);
            }

            @Override
            public void noResponse()
            {
                dismissDialog();
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void finish()
            {
                dismissDialog();
            }
        });
        mTask.requestDataByPostHttps((BaseActivity) context, "/AppApi/authen/order/evaluateOrder.json", RequestData.postEvaluateOrder(orderId, remark, attitude));
    }

    /**
     * 保存用户常跑线路
     * 
     * @param handler
     * @param context
     * @param lineId
     * @param startProvinceId
     * @param startCityId
     * @param startDistrictId
     * @param finishProvinceId
     * @param finishCityId
     * @param finishDistrictId
     */
    public static void saveUserOftenLine(final Handler handler, final Context context, String lineId, String startProvinceId, String startCityId,
            String startDistrictId, String finishProvinceId, String finishCityId, String finishDistrictId)
    {
        // The line id and the six start and finish region ids are passed in this order to
        // PostSaveUserOftenLine. Swapping any two of them changes what the server receives.
        showlDialog(context, "请稍候", true, false);
        RequestDao mTask = new RequestDao(new RequestCallbackDao()
        {
            @Override
            public void callback(Object responseJson)
            {
                dismissDialog();
                Message msg = new Message();
                msg.what = 1;
                msg.obj = responseJson;
                handler.sendMessage(msg);
            }

            @Override
            public void noResponse()
            {
                dismissDialog();
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void finish()
            {
                dismissDialog();
            }
        });
        mTask.requestDataByPostHttps((BaseActivity) context, "/AppApi/authen/system/saveUserOftenLine.json",
                RequestData.PostSaveUserOftenLine(lineId, startProvinceId, startCityId, startDistrictId, finishProvinceId, finishCityId, finishDistrictId));
    }

    /**
     * 删除用户常跑线路
     * 
     * @param handler
     * @param context
     * @param lineId
     */
    public static void deleteUserOftenLine(final Handler handler, final Context context, String lineId)
    {
        // A response arrives as what 10016, and no response as -1. Only the lineId is sent.
        showlDialog(context, "请稍候", true, false);
        RequestDao mTask = new RequestDao(new RequestCallbackDao()
        {
            @Override
            public void callback(Object responseJson)
            {
                dismissDialog();
                Message msg = new Message();
                msg.what = 10016;
                msg.obj = responseJson;
                handler.sendMessage(msg);
            }

            @Override
            public void noResponse()
            {
                dismissDialog();
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void finish()
            {
                dismissDialog();
            }
        });
        mTask.requestDataByPostHttps((BaseActivity) context, "/AppApi/authen/system/deleteUserOftenLine.json", RequestData.postDeleteUserOftenLine(lineId));
    }

    /**
     * 获取城市列表
     * 
     * @param handler
     * @param context
     * @param cityKeyword
     */
    public static void getAllRegionCityList(final Handler handler, final Context context, String cityKeyword)
    {
        // The keyword goes to postGetAllRegionCity as typed. The result is reported as what 1 or
        // -1 with the usual dialog handling.
        showlDialog(context, "请稍候", true, false);
        RequestDao mTask = new RequestDao(new RequestCallbackDao()
        {
            @Override
            public void noResponse()
            {
                dismissDialog();
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void finish()
            {
                dismissDialog();
            }

            @Override
            public void callback(Object responseJson)
            {
                dismissDialog();
                Message msg = new Message();
                msg.what = 1;
                msg.obj = responseJson;
                handler.sendMessage(msg);
            }
        });
        mTask.requestDataByPostHttps((BaseActivity) context, "/AppApi/authen/address/getAllRegionCityList.json", RequestData.postGetAllRegionCity(cityKeyword));
    }

    /**
     * @see 显示提示框
     * @param context
     * @param title
     * @param cancel
     * @param outCancel
     */
    public static void showlDialog(final Context context, String title, boolean cancel, boolean outCancel)
    {
        // A new dialog is built only when none is held, so an existing one keeps its original
        // context and text. For example, while the dialog login created is still open, a call here
        // with "请稍候" leaves the login text showing.
        if (dialog == null)
        {
            dialog = new LoadingDialog(context, title);
        }
        // Both cancel flags are reapplied on every call, so the most recent caller's settings
        // apply even to a reused dialog.
        dialog.setCanceledOnTouchOutside(outCancel);
        dialog.setCancelable(cancel);
        dialog.show();
    }

    /**
     * @see 隐藏提示框
     */
    public static void dismissDialog()
    {
        // Nulling the field after dismiss lets the next showlDialog build a dialog for the current
        // context. A second call finds null and does nothing, which is why callbacks and finish
        // can both call this.
        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }
    }
}
