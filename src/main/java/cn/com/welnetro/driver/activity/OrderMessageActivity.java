/*
 * Shows a one-page pager holding an OrderMessageFragment, plus a title-bar edit toggle that shows
 * or hides a bottom bar with delete and mark-read buttons. Broadcasts with the actions "complete",
 * "change", "empty" and "full" update that bar and the edit icon; the receiver is registered in
 * initWidgets and unregistered in onDestroy. A "change" broadcast sets the delete and readed
 * flags, which decide what the two bottom buttons do when tapped. Every action reaches the
 * fragment through mPageAdapter.getCachedFragment(0), so the pager must already have created its
 * only page.
 */
package cn.com.welnetro.driver.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.adapter.CommonMessageAdapter;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;
import cn.com.welnetro.driver.fragment.OrderMessageFragment;

public class OrderMessageActivity extends BaseChildActivity implements
        BaseListFragment.FragmentHelper, CommonMessageAdapter.BottomClickListener {
    @Bind(R.id.txt_delete_msg_status)
    public TextView txt_delete_msg_status;

    @Bind(R.id.txt_modify_msg_status)
    public TextView txt_modify_msg_status;
    @Bind(R.id.layout_viewpager)
    public ViewPager viewPager;
    @Bind(R.id.layout_bottom)
    public RelativeLayout layout_bottom;

    private CommonPageAdapter mPageAdapter;
    /**
     * Taken from the "canDelete" extra of the latest "change" broadcast. It is false until one
     * arrives, so delete does nothing before then.
     */
    private boolean delete = false;
    /**
     * Taken from the "canReaded" extra of the latest "change" broadcast. When true, modify acts on
     * the selection instead of marking everything read.
     */
    private boolean readed = false;

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_message);
        BaseApplication.addActivity(this);
        // Binding comes after setContentView so the required views exist when the binder looks
        // them up.
        ButterKnife.bind(this);
    }

    @Override
    protected void processExtra() {
    }

    @Override
    protected void initWidgets() {
        // mTxtTitle, mTxtRight1, mImgRight1 and mImgLeft are inherited from BaseChildActivity.
        mTxtTitle.setText(R.string.msg_manage_order);
        mTxtRight1.setText("编辑");
        mImgRight1.setVisibility(View.VISIBLE);
        mImgRight1.setImageDrawable(getResources().getDrawable(R.drawable.icon_message_edit));

        //初始化标题栏，设置标题内容
        String[] titles = new String[1];
        // There is only one tab, so the fragment is always at index 0, which every
        // getCachedFragment(0) call relies on.
        titles[0] = getString(R.string.order_manage_tab_completed);

        //Fragment的类名数组
        String[] classnames = new String[1];
        classnames[0] = OrderMessageFragment.class.getName();

        //初始化页面适配器
        mPageAdapter = new CommonPageAdapter(
                getSupportFragmentManager(), titles, classnames, null);

        viewPager.setAdapter(mPageAdapter);

        setViewListener();
        // The receiver must stay registered until onDestroy unregisters it. Android throws if a
        // receiver that was never registered is unregistered.
        registerBroad();
    }

    private void registerBroad() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("complete");
        intentFilter.addAction("change");
        intentFilter.addAction("empty");
        intentFilter.addAction("full");
        OrderMessageActivity.this.registerReceiver(messageModifyReceiver, intentFilter);
    }

    /**
     * 侦听各种事件
     */
    private void setViewListener() {
        mImgLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OrderMessageActivity.this.finish();
            }
        });

        mImgRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text itself records the mode: "编辑" means edit mode is off. Entering
                // edit mode also resets the bottom button labels to "删除" and "全部已读".
                if (mTxtRight1.getText().toString().equals("编辑")) {
                    mTxtRight1.setText("取消");
                    layout_bottom.setVisibility(View.VISIBLE);
                    txt_delete_msg_status.setText("删除");
                    txt_modify_msg_status.setText("全部已读");
                    ((OrderMessageFragment) mPageAdapter.getCachedFragment(0)).showSelect(false);
                } else {
                    // Leaving edit mode hides the bottom bar and calls showSelect with the
                    // opposite value from the entering branch.
                    mTxtRight1.setText("编辑");
                    layout_bottom.setVisibility(View.GONE);
                    ((OrderMessageFragment) mPageAdapter.getCachedFragment(0)).showSelect(true);
                }
            }
        });
    }

    @OnClick(R.id.txt_delete_msg_status)
    public void delete(View view) {
        // Passes "3" to the fragment only when the last "change" broadcast allowed deletion;
        // otherwise the tap is ignored.
        if (delete)
            ((OrderMessageFragment) mPageAdapter.getCachedFragment(0)).modifyMsgStatus("3");
    }

    @OnClick(R.id.txt_modify_msg_status)
    public void modify(View view) {
        // There are three outcomes. If readed is true, modifyMsgStatus("2") is called. If both
        // flags are false, allReaded("1") is called. If readed is false and delete is true,
        // nothing happens; for example, after a "change" with canDelete true and canReaded false,
        // a tap does nothing.
        if (readed)
            ((OrderMessageFragment) mPageAdapter.getCachedFragment(0)).modifyMsgStatus("2");
        else if (!delete)
            ((OrderMessageFragment) mPageAdapter.getCachedFragment(0)).allReaded("1");
    }

    @Override
    protected void doWhenSwitchLeft() {

    }

    @Override
    protected void doWhenSwitchMiddle() {

    }

    @Override
    protected void doWhenSwitchRight() {

    }

    @Override
    protected String getActivityName() {
        return OrderMessageActivity.class.getName();
    }

    @Override
    public void startLoading(int pageIndex) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void dismissKeyboard() {
        hideKeyboard();
    }

    @Override
    public void refresh() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerBroad, called from initWidgets.
        unregisterReceiver(messageModifyReceiver);
    }

    BroadcastReceiver messageModifyReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("complete")) {
                // "complete" hides the bar and resets the label without calling showSelect on the
                // fragment.
                layout_bottom.setVisibility(View.GONE);
                mTxtRight1.setText("编辑");
            } else if (intent.getAction().equals("change")) {
                // Each flag chooses the able or unable colour for its button.
                int canDelete = intent.getBooleanExtra("canDelete", false) ? R.color.message_text_able : R.color.message_text_unable;
                int canReaded = intent.getBooleanExtra("canReaded", false) ? R.color.message_text_able : R.color.message_text_unable;
                boolean able = intent.getBooleanExtra("canDelete", false);
                OrderMessageActivity.this.delete = able;
                OrderMessageActivity.this.readed = intent.getBooleanExtra("canReaded", false);
                txt_delete_msg_status.setTextColor(getResources().getColor(canDelete));
                // Worked cases: with readed true the label is "标为已读" in the canReaded colour. With
                // readed false and canDelete true it is "标为已读" in the unable colour, because
                // canReaded is false. With both false it is "全部已读" in the able colour.
                if (readed) {
                    txt_modify_msg_status.setText("标为已读");
                    txt_modify_msg_status.setTextColor(getResources().getColor(canReaded));
                } else {
                    txt_modify_msg_status.setText(able ? "标为已读" : "全部已读");
                    txt_modify_msg_status.setTextColor(getResources().getColor(able ? canReaded : R.color.message_text_able));
                }
            } else if(intent.getAction().equals("empty")){
                // "empty" hides the edit icon so edit mode cannot be entered; "full" shows it
                // again.
                mImgRight1.setVisibility(View.GONE);
            }else if(intent.getAction().equals("full")){
                mImgRight1.setVisibility(View.VISIBLE);
            }
        }
    };
}
