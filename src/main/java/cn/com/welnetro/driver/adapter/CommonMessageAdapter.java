/*
 * Backs a message list: each row shows a title, date and content, with an unread badge, and a tap
 * either only marks the message read or also opens the wallet or an order screen. An edit mode
 * shows a checkbox per row whose state lives in messageIdTrues, kept parallel to mList by
 * position; selection changes go out as broadcasts, and the selected ids can be sent in one batch
 * status request. Every server call goes through RequestDao with an inline callback, and a
 * successful call ends by asking the refresh fragment to reload. The constructor requires the
 * hosting activity to implement BottomClickListener.
 */
package cn.com.welnetro.driver.adapter;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.activity.MyWalletActivity;
import cn.com.welnetro.driver.activity.RechargeActivity;
import cn.com.welnetro.driver.activity.TasksofCarExecutionActivity;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListAdapter;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.fragment.RefreshFragment;
import cn.com.welnetro.driver.model.MessageListInfo;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.model.ResultCustomerInfo;
import cn.com.welnetro.driver.util.DialogLibrary;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.TimeUtil;
import cn.com.welnetro.driver.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class CommonMessageAdapter extends BaseListAdapter {
    private BaseActivity ctx;
    private LayoutInflater inflater;
    private BottomClickListener mListener;
    private int mFragmentType;
    private RefreshFragment mRefreshFragment;
    /**
     * Customer record cached after a lookup that passed both the audit and the performance checks;
     * once it is set, wallet taps open the wallet straight away without another request.
     */
    private ResultCustomerInfo customerInfo;

    /**
     * True keeps every row's checkbox hidden; show() and hidden() set it together with isEdit.
     */
    public boolean hidden = true;// 编辑按钮显示状态
    public List<String> messageIds = new ArrayList<String>();
    /**
     * Selection flag for each list position. getView reads it to set each checkbox, and changeDo
     * and modefyMsgStatus scan it to find selected rows, so index i must refer to mList.get(i).
     */
    public boolean[] messageIdTrues;
    /**
     * When true, a row tap toggles its selection instead of opening a screen, a long press shows
     * no dialog, and checkbox changes broadcast the selection state.
     */
    public boolean isEdit = false;

    public CommonMessageAdapter(BaseActivity context, List<?> list, int type, RefreshFragment refreshFragment) {
        ctx = context;
        inflater = LayoutInflater.from(ctx);
        mList = list;
        mFragmentType = type;
        // Fails at construction if the host lacks the callback, and the cast below relies on this
        // check.
        if (!(context instanceof BottomClickListener)) {
            throw new RuntimeException("你应该实现BottomClickListener");
        }
        mListener = (BottomClickListener) context;
        mRefreshFragment = refreshFragment;
        // Sizes the flags to the initial list; Java already fills a new boolean array with false,
        // so the loop only restates that.
        messageIdTrues = new boolean[list.size()];
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                messageIdTrues[i] = false;
            }
        }
    }

    /**
     * Enters edit mode; the redraw makes every checkbox visible with its stored flag.
     */
    public void show() {
        isEdit = true;
        hidden = false;
        notifyDataSetChanged();
    }

    public void hidden() {
        isEdit = false;
        hidden = true;
        // Clears every selection, so edit mode always starts again with nothing checked.
        for (int i = 0; i < messageIdTrues.length; i++) {
            messageIdTrues[i] = false;
        }
        notifyDataSetChanged();
    }


    /**
     * Swaps in new data and resizes the flags while keeping them by index. Growing from 3 to 5
     * items copies flags 0 to 2 and leaves 3 and 4 false, and shrinking from 5 to 3 keeps flags 0
     * to 2. An equal length keeps the old array, and an empty list leaves the array as it was.
     * Flags follow positions, not message ids, and no redraw is requested here.
     */
    public void refreshList(List<?> list) {
        mList = list;
        boolean[] messageIdTruesTemp = new boolean[list.size()];
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                messageIdTruesTemp[i] = false;
            }
            if (messageIdTrues.length == 0) {
                messageIdTrues = messageIdTruesTemp;
            } else if (messageIdTruesTemp.length > messageIdTrues.length) {
                for (int i = 0; i < messageIdTrues.length; i++) {
                    messageIdTruesTemp[i] = messageIdTrues[i];
                }
                messageIdTrues = messageIdTruesTemp;
            } else if (messageIdTruesTemp.length < messageIdTrues.length) {
                for (int i = 0; i < messageIdTruesTemp.length; i++) {
                    messageIdTruesTemp[i] = messageIdTrues[i];
                }
                messageIdTrues = messageIdTruesTemp;
            }
        }

        // One of the two broadcasts goes out on every call, even when the item count did not
        // change.
        if (list.size() > 0) {
            //有数据,操作按钮可用
            Intent intent = new Intent();
            intent.setAction("full");
            ctx.sendBroadcast(intent);
        } else {
            //无数据,操作按钮不可用
            Intent intent = new Intent();
            intent.setAction("empty");
            ctx.sendBroadcast(intent);
        }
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
        // The position serves as the id, so ids shift whenever items are added or removed.
        return position;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycles rows: a new row is inflated and its holder is stored in the tag once, and
        // reused rows read the holder back instead of binding views again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every list element is assumed to be a MessageListInfo; any other type fails on this
        // cast.
        final MessageListInfo result = (MessageListInfo) mList.get(position);

        holder.tv_type.setText(result.getTitle());
        holder.tv_date.setText(TimeUtil.getFormatDate("", result.getCreateTime()));
        holder.tv_content.setText(result.getContent());
        // Status 1 counts as unread: the badge shows and the row gets a bold title and black text,
        // while any other status greys the row. Both branches set every style, so a recycled row
        // never keeps the look of the row it showed before.
        holder.tv_no_read.setVisibility(result.getStatus() == 1 ? View.VISIBLE : View.GONE);
        if (result.getStatus() != 1) {
            holder.tv_type.setTextColor(ctx.getResources().getColor(R.color.tc_gray1));
            holder.tv_type.getPaint().setFakeBoldText(false);
            holder.tv_date.setTextColor(ctx.getResources().getColor(R.color.tc_gray1));
            holder.tv_content.setTextColor(ctx.getResources().getColor(R.color.tc_gray1));
        } else {
            holder.tv_type.setTextColor(ctx.getResources().getColor(R.color.tc_black));
            holder.tv_type.getPaint().setFakeBoldText(true);
            holder.tv_date.setTextColor(ctx.getResources().getColor(R.color.tc_black));
            holder.tv_content.setTextColor(ctx.getResources().getColor(R.color.tc_black));
        }
        holder.cb_msg_status.setVisibility(hidden ? View.GONE : View.VISIBLE);
        // 监听是否有修改状态的变化
        holder.cb_msg_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changeDo(position, isChecked);
            }
        });
        // The listener is replaced before the checked state is set. On a recycled row the change
        // therefore fires this row's listener, not the previous row's. That write-back stores the
        // same flag and, in edit mode, sends the change broadcast again.
        holder.cb_msg_status.setChecked(messageIdTrues[position]);

        // 进入到相关界面
        String urlType = result.getUrlType();
        // Integer and decimal spellings are both matched, e.g. "2" and "2.0", and any unrecognised
        // value falls back to a plain mark-as-read click. Each call installs a fresh click
        // listener for the current position, replacing the one left from recycling.
        if (urlType.equals("0") || urlType.equals("0.0")) {// 不跳转
            setItemOnclickToNoJump(convertView, result, position);
        } else if (urlType.equals("1") || urlType.equals("1.0")) {// 跳转到 我的账户
            setItemOnClickToMoneyAccount(convertView, result, position);
        } else if (urlType.equals("2") || urlType.equals("2.0")) {// 跳转到 订单详情
            setItemOnClickToOrderDetail(convertView, result, position);
        } else {
            setItemOnclickToNoJump(convertView, result, position);
        }
        // 长按删除信息
        setItemLongClickToDel(convertView, result);
        return convertView;
    }

    /**
     * Holds one row's widgets, filled by the generated binder when the holder is constructed.
     */
    class ViewHolder {
        @Bind(R.id.rl_item)
        RelativeLayout rl_item;

        // 没有读条目个数背景图
        @Bind(R.id.tv_no_read)
        TextView tv_no_read;

        // 信息的日期
        @Bind(R.id.tv_date)
        TextView tv_date;

        // 标识这条信息的类型
        @Bind(R.id.tv_type)
        TextView tv_type;

        @Bind(R.id.cb_msg_status)
        CheckBox cb_msg_status;

        // 内容
        @Bind(R.id.tv_content)
        TextView tv_content;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Records the flag and, in edit mode, rescans every flag. canDelete is true if any row is
     * selected, and canReaded is true if any selected row has status 1. For example, selecting one
     * read and one unread message sends both as true, while selecting only read messages sends
     * canReaded false.
     */
    private void changeDo(int position, boolean isChecked) {
        messageIdTrues[position] = isChecked;
        if (isEdit) {
            boolean canDelete = false, canreaded = false;
            for (int i = 0; i < messageIdTrues.length; i++) {
                if (messageIdTrues[i]) {
                    canDelete = true;
                    if (((MessageListInfo) mList.get(i)).getStatus() == 1) {
                        canreaded = true;
                    }
                }
            }
            Intent intent = new Intent();
            intent.setAction("change");
            intent.putExtra("canDelete", canDelete);
            intent.putExtra("canReaded", canreaded);
            ctx.sendBroadcast(intent);
        }
    }

    /***
     * 未缴纳缴押金之后的提示框
     */
    public void showPromptDialog() {
        {
            // Touches outside do not dismiss the dialog, so it closes only through one of its two
            // buttons. It is reached when the customer's performance value fails the non-null
            // check.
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
                    // 当要跳转到缴纳缴押金界面的时候,传递这个标值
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
    }

    /*** 获取用户信息 跳转至 我的账户界面 ***/
    private void getCustomerInfoAndGoToMoneyAccount(final MessageListInfo result) {
        // Fetches the customer record. On result 0 it shows the identity notice, shows the deposit
        // prompt, or caches the record and opens the wallet, and in all three cases it then marks
        // the message read. Any other result only toasts the server's description and leaves the
        // message unread.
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
                ResultCustomerInfo customerInfo = JSONUtil.parseToJavaBean(responseJson, ResultCustomerInfo.class);
                switch (customerInfo.getResult()) {
                    case 0:
                        // 判断是否已经认证
                        if (!"1".contentEquals(customerInfo.getAuditStatus().trim())) {
                            // 显示提示框
                            DialogLibrary.showDialog(ctx, "提示", "身份未验证", "知道了");
                        } else {
                            // 判断是否已经交纳保证金
                            if (!MethodUtil.isStringNotNull(customerInfo.getPerformance())) {
                                // 提示界面
                                showPromptDialog();
                            } else {
                                // Stored on the adapter so later wallet taps skip the lookup. It
                                // is reached only when the audit status trims to "1" and the
                                // performance value passes MethodUtil.isStringNotNull.
                                CommonMessageAdapter.this.customerInfo = customerInfo;
                                Intent intent = new Intent(ctx, MyWalletActivity.class);
                                intent.putExtra("customerInfo", customerInfo);
                                ctx.startActivity(intent);
                            }
                        }

                        // 修改消息状态
                        postMessageModifyMessageStatus(result.getId(), "2");
                        break;
                    default:
                        MethodUtil.showToast(ctx, customerInfo.getDescription());
                        break;
                }
            }
        });
        // The loading dialog is shown after the request call is made, and the finish callback
        // hides it.
        mTask.requestDataByPostHttps(ctx, "/AppApi/authen/customer/intoCustomerCenter.json", RequestData.postAuthentionLogout());
        ctx.showLoadingDialog(true);
    }


    /* 不跳转界面 */
    private void setItemOnclickToNoJump(View convertView, final MessageListInfo result, final int position) {
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isEdit) {// 正常点击
                    // 修改消息状态
                    postMessageModifyMessageStatus(result.getId(), "2");
                } else {// 选中
                    // In edit mode a tap toggles the flag and redraws. For a visible row, the
                    // redraw's setChecked then runs changeDo, which sends the change broadcast.
                    messageIdTrues[position] = !messageIdTrues[position];
                    notifyDataSetChanged();
                }
            }

        });
    }

    /* 跳转到 我的账户界面 */
    private void setItemOnClickToMoneyAccount(View convertView, final MessageListInfo result, final int position) {
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With a cached record the wallet opens directly and the message is marked read
                // here. Without one, the lookup path decides whether the wallet opens and marks
                // the message read itself.
                if (!isEdit) {// 正常点击
                    // 跳转至我的账户界面
                    if (customerInfo == null) {
                        // 获取用户信息
                        getCustomerInfoAndGoToMoneyAccount(result);
                    } else {
                        Intent intent = new Intent(ctx, MyWalletActivity.class);
                        intent.putExtra("customerInfo", customerInfo);
                        ctx.startActivity(intent);

                        // 修改消息状态
                        postMessageModifyMessageStatus(result.getId(), "2");
                    }
                } else {// 选中
                    messageIdTrues[position] = !messageIdTrues[position];
                    notifyDataSetChanged();
                }
            }
        });
    }

    /* 跳转到 订单详情界面 */
    private void setItemOnClickToOrderDetail(View convertView, final MessageListInfo result, final int position) {
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isEdit) {// 正常点击
                    // 跳转到相关联的订单详情界面
                    Intent intent = new Intent(ctx, TasksofCarExecutionActivity.class);
                    // The order screen gets the message's order id, and the message is marked read
                    // right after the screen is started.
                    intent.putExtra("pageType", "order");
                    intent.putExtra("orderId", result.getOrderId());
                    ctx.startActivity(intent);

                    // 修改消息状态
                    postMessageModifyMessageStatus(result.getId(), "2");
                } else {// 选中
                    messageIdTrues[position] = !messageIdTrues[position];
                    notifyDataSetChanged();
                }
            }
        });
    }


    /* 长按删除信息 */
    private void setItemLongClickToDel(View convertView, final MessageListInfo result) {
        convertView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the row's click action does not also
                // run. In edit mode the press is swallowed and no dialog appears.
                if (!isEdit) {// 长按删除
                    showDeleteMsgDialog();
                }
                return true;
            }

            private void showDeleteMsgDialog() {
                CustomDialog dialog = new CustomDialog(ctx);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.setCustomTitle("删除消息");
                dialog.setCustomContent("<center>确定要删除该条消息？</center>");
                // The negative slot carries the confirm label and performs the deletion, while the
                // positive slot below carries the cancel label and does nothing else; the dialog
                // can also be dismissed by touching outside it.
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

    /**
     * 删除消息
     *
     * @param messageId
     */
    private void deleteMsg(String messageId) {
        // Sends status "3" for one message behind a loading dialog. On success the fragment
        // reloads, and on failure the server description is toasted. Unlike the batch path, it
        // leaves edit mode and the selection flags untouched.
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
                ResultBase result = JSONUtil.parseToJavaBean(responseJson, ResultBase.class);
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
        mTask.requestDataByPostHttps(ctx, "/AppApi/authen/message/modifyMessageStatus.json", RequestData.postModifyMessageStatus(messageId, msgStateDelete));
        ctx.showLoadingDialog(true);
    }

    /**
     * 修改消息状态接口
     *
     * @param messageId
     * @param status    2--已读 3--删除
     */
    private void postMessageModifyMessageStatus(final String messageId, String status) {
        // Shows no loading dialog, and a failed result does nothing; only a successful result
        // triggers a reload.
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
                        // 刷新吧
                        mRefreshFragment.refreshData();
                        break;
                    default:
                        break;
                }
            }
        });
        mTask.requestDataByPostHttps(ctx, "/AppApi/authen/message/modifyMessageStatus.json", RequestData.postMessageModifyMessageStatus(messageId, status));
    }

    public void modefyMsgStatus(String status) {
        // Joins the ids of selected rows with commas and sends them with the given status in one
        // request. For example, flags [true, false, true] over ids a, b, c build "a,b," minus b,
        // i.e. "a,c,", and the trailing comma is then cut to give "a,c". The comma is cut only
        // when at least one id was added.
        String ids = "";
        for (int i = 0; i < messageIdTrues.length; i++) {
            if (messageIdTrues[i]) {
                ids += ((MessageListInfo) mList.get(i)).getId() + ",";// 批量处理
            }
        }
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
        }
        postModifyMessageStatus(ids, status);
    }

    /**
     * 修改消息状态
     *
     * @param id     多个ID时以逗号隔开
     * @param status 修改状态：2--已读 3--删除
     */
    private void postModifyMessageStatus(String id, final String status) {
        // On success it leaves edit mode, which clears all flags, broadcasts "complete", toasts a
        // text chosen by status ("3" gives the delete text, anything else the read text) and
        // reloads. On failure only the description is toasted, and the selection stays.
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
                ResultBase result = JSONUtil.parseToJavaBean(responseJson, ResultBase.class);
                switch (result.getResult()) {
                    case 0:
                        String tips;
                        if (status.equals("3")) {
                            tips = "消息删除成功";
                        } else {
                            tips = "设置消息已读成功";
                        }
                        hidden();
                        ctx.sendBroadcast(new Intent().setAction("complete"));
                        MethodUtil.showToast(ctx, tips);
                        mRefreshFragment.refreshData();
                        break;
                    default:
                        MethodUtil.showToast(ctx, result.getDescription());
                        break;
                }
            }
        });
        mTask.requestDataByPostHttps(ctx, "/AppApi/authen/message/modifyMessageStatus.json", RequestData.postModifyMessageStatus(id, status));
        ctx.showLoadingDialog(true);
    }

    /**
     * 修改消息状态（清空指定类型末读状态）
     *
     * @param messageType 信息类型
     */
    public void clearMsgNoReadStatus(String messageType) {
        // The loading dialog is shown before the request is issued here, and with false rather
        // than the true the other requests pass.
        ctx.showLoadingDialog(false);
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
                ResultBase resultBase = JSONUtil.parseToJavaBean(responseJson, ResultBase.class);
                // Success follows the batch path: edit mode ends, "complete" is broadcast, and the
                // list reloads.
                switch (resultBase.getResult()) {
                    case 0:
                        hidden();
                        ctx.sendBroadcast(new Intent().setAction("complete"));
                        MethodUtil.showToast(ctx, "全部标为已读成功");
                        mRefreshFragment.refreshData();
                        break;
                    default:
                        MethodUtil.showToast(ctx, resultBase.getDescription());
                        break;
                }
            }

        });
        mTask.requestDataByPostHttps(ctx, "/AppApi/authen/message/updateMessageReaded.json",
                RequestData.postUpdateMessageReaded(messageType));

    }

    /**
     * Required of the hosting activity; the constructor rejects any context that does not
     * implement it.
     */
    public interface BottomClickListener {
        public void refresh();
    }


}
