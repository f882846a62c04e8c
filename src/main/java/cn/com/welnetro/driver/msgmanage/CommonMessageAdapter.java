package cn.com.welnetro.driver.msgmanage;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListAdapter;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.MessageListInfo;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.model.ResultCustomerInfo;
import cn.com.welnetro.driver.personalcenter.MyWalletActivity;
import cn.com.welnetro.driver.personalcenter.RechargeActivity;
import cn.com.welnetro.driver.tasksofcar.TasksofCarExecutionActivity;
import cn.com.welnetro.driver.util.DialogLibrary;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.TimeUtil;
import cn.com.welnetro.driver.view.CustomDialog;

import java.util.List;

public class CommonMessageAdapter extends BaseListAdapter {

    private LayoutInflater inflater;
    private BaseActivity ctx;
    private BottomClickListener mListener;
    private int mFragmentType;
    private ResultCustomerInfo customerInfo;
    private RefreshFragment mRefreshFragment;

    public CommonMessageAdapter(BaseActivity context, List<?> list, int fragmentType, RefreshFragment r) {
        ctx = context;
        inflater = LayoutInflater.from(context);
        this.mList = list;
        this.mFragmentType = fragmentType;
        if (context instanceof BottomClickListener)
            mListener = (BottomClickListener) context;
        else
            throw new RuntimeException("你应该实现BottomClickListener");
        this.mRefreshFragment = r;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message, null);
            holder = new ViewHolder();
            holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_content = (TextView) convertView
                    .findViewById(R.id.tv_content);
            holder.tv_no_read = (TextView) convertView.findViewById(R.id.tv_no_read);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MessageListInfo result = (MessageListInfo) mList.get(position);
        holder.tv_type.setText(result.getTitle());
        holder.tv_date.setText(TimeUtil.getFormatDate("", result.getCreateTime()));
        holder.tv_content.setText(result.getContent());

        if (result.getStatus() == 1) {
            holder.rl_item.setAlpha(1.0f);

            holder.tv_no_read.setVisibility(View.VISIBLE);
        } else {
            holder.rl_item.setAlpha(0.5f);
            holder.tv_no_read.setVisibility(View.INVISIBLE);
        }

        String urlType = result.getUrlType();
        Log.d("urlType", "urlType ==> " + urlType);
        if (urlType.equals("0") || urlType.equals("0.0")) //不跳转
            setItemOnclickToNoJump(convertView, result);
        else if (urlType.equals("1") || urlType.equals("1.0")) //跳转至账户管理
            setItemOnClickToMoneyAccount(convertView, result);
        else if (urlType.equals("2") || urlType.equals("2.0")) //跳转至订单详情
            setItemOnClickToOrderDetail(convertView, result);
        else  //其他情况
            setItemOnclickToNoJump(convertView, result);

        setItemLongClickToDel(convertView, result);

        return convertView;
    }

    public interface BottomClickListener {
        void refresh();
    }

    class ViewHolder {
        TextView tv_type;
        TextView tv_date;
        TextView tv_content;
        TextView tv_no_read;

        RelativeLayout rl_item;
    }

    /**
     * 缴纳履约金
     */
    public void showPromptDialog() {
        CustomDialog dialog = new CustomDialog(ctx);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCustomTitle("缴纳履约金");
        dialog.setCustomContent("<center>履约金是用于保障用户权益的交易保证金，冻结在账户余额里。您还没有缴纳履约金，不能接单和抢单，是否现在去编缴纳？</center>");
        dialog.setJudgeLayoutUsable(true);
        dialog.setUniqueLayoutUsable(false);
        dialog.setPositiveButton("去缴纳", new CustomDialog.CustomDialogInterface() {

            @Override
            public boolean onClick() {
                Intent intent = new Intent(ctx, RechargeActivity.class);
                intent.putExtra("playtype", "true");
                ctx.startActivity(intent);
                return true;
            }
        });
        dialog.setNegativeButton("忽略", new CustomDialog.CustomDialogInterface() {

            @Override
            public boolean onClick() {
                return false;
            }
        });
        dialog.show();
    }

    private void getCustomerInfoAndGoToMoneyAccount(final MessageListInfo result) {
        RequestDao mTask = new RequestDao(new RequestCallbackDao() {

            @Override
            public void noResponse() {

            }

            @Override
            public void finish() {
                ctx.hideLoadingDialog();
            }

            @Override
            public void callback(Object responseJson) {
                customerInfo = JSONUtil.parseToJavaBean(responseJson,ResultCustomerInfo.class);
                switch (customerInfo.getResult()) {
                    case 0:
                        if("1".contentEquals(customerInfo.getAuditStatus().trim())== false){
                            DialogLibrary.showDialog(ctx, "提示", "身份未验证", "知道了");
                            customerInfo = null;
                        }else {
                            //1.缴纳履约金
                            if (!MethodUtil.isStringNotNull(customerInfo.getPerformance())) {
                                showPromptDialog();
                                customerInfo = null;
                            } else {
                                Intent intent = new Intent(ctx, MyWalletActivity.class);
                                intent.putExtra("customerInfo", customerInfo);
                                ctx.startActivity(intent);
                            }
                        }
                        postMessageModifyMessageStatus(result.getId(), "2");
                        break;

                    default:
                        MethodUtil.showToast(ctx , customerInfo.getDescription());
                        customerInfo = null;
                        break;
                }
            }
        });
        mTask.requestDataByPostHttps(ctx, "/AppApi/authen/customer/intoCustomerCenter.json",
                RequestData.postAuthentionLogout());
        ctx.showLoadingDialog(true);
    }

    private void setItemOnclickToNoJump(View convertView, final MessageListInfo result){
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改消息已读
                postMessageModifyMessageStatus(result.getId(), "2");
            }
        });
    }

    private void setItemOnClickToMoneyAccount(View convertView, final MessageListInfo result) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(customerInfo == null){ //第一次点击
                    getCustomerInfoAndGoToMoneyAccount(result);
                }else { //不是第一次点击
                    Intent i = new Intent(ctx, MyWalletActivity.class);
                    i.putExtra("customerInfo", customerInfo);
                    ctx.startActivity(i);
                    //修改消息已读
                    postMessageModifyMessageStatus(result.getId(), "2");
                }
            }
        });
    }

    private void setItemOnClickToOrderDetail(View convertView, final MessageListInfo result) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ctx, TasksofCarExecutionActivity.class);
                i.putExtra("pageType", "order");
                i.putExtra("orderId", result.getOrderId());
                ctx.startActivity(i);
                //修改消息已读
                postMessageModifyMessageStatus(result.getId(), "2");
            }
        });
    }

    private void setItemLongClickToDel(View convertView, final MessageListInfo result) {
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteMsgDialog();
                return true;
            }

            private void showDeleteMsgDialog() {
                CustomDialog dialog = new CustomDialog(ctx);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.setCustomTitle("删除消息");
                dialog.setCustomContent("<center>确定要删除该条消息？</center>");

                dialog.setNegativeButton("确定", new CustomDialog.CustomDialogInterface() {
                    @Override
                    public boolean onClick() {
                        String messageId = result.getId();
                        deleteMsg(messageId);
                        return true;
                    }
                });
                dialog.setPositiveButton("取消", new CustomDialog.CustomDialogInterface() {

                    @Override
                    public boolean onClick() {
                        return true;
                    }
                });
                dialog.show();
            }
        });
    }

    private void deleteMsg(String messageId) {

        RequestDao mTask = new RequestDao(new RequestCallbackDao() {

            @Override
            public void noResponse() {

            }

            @Override
            public void finish() {
                ctx.hideLoadingDialog();
            }

            @Override
            public void callback(Object responseJson) {
                ResultBase result = JSONUtil.parseToJavaBean(responseJson,
                        ResultBase.class);

                switch (result.getResult()) {
                    case 0:
                        MethodUtil.showToast(ctx, "删除成功");
                        mRefreshFragment.refreshData();
                        break;

                    default:
                        MethodUtil.showToast(ctx, result.getDescription());
                        break;
                }

            }
        });
        String msgStateDelete = "3";
        mTask.requestDataByPostHttps(ctx,
                "/AppApi/authen/message/modifyMessageStatus.json",
                RequestData.postModifyMessageStatus(messageId, msgStateDelete));
        ctx.showLoadingDialog(true);
    }

    private void postMessageModifyMessageStatus(String messageId, String status) {
        RequestDao mTask = new RequestDao(new RequestCallbackDao() {

            @Override
            public void noResponse() {

            }

            @Override
            public void finish() {
            }

            @Override
            public void callback(Object responseJson) {
                ResultBase result = JSONUtil.parseToJavaBean(responseJson, ResultBase.class);

                switch (result.getResult()) {
                    case 0:
                        mRefreshFragment.refreshData();
                        break;
                }
            }
        });
        mTask.requestDataByPostHttps(ctx,
                "/AppApi/authen/message/modifyMessageStatus.json",
                RequestData.postMessageModifyMessageStatus(messageId, status));
    }
}
