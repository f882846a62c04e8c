/*
 * Edits a driver's frequently used route in one of two modes chosen by the "type" extra. In "add"
 * mode the bottom button saves. In "edit" mode the bottom button deletes the route and the
 * top-right text saves it. Both actions read the route's ids from the static userOftenLine, call
 * WebServiceData with the shared handler, and on a zero result set RESULT_OK and close the screen.
 * The area pickers are given the start and end text views.
 */
package cn.com.welnetro.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.model.UserOftenLine;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.webservice.WebServiceData;

import widget.wheelview.address.ChoiceDialogHelper;

public class AddOftenRoadActivity extends BaseChildActivity {

    @Bind(R.id.tv_add_oftenroad_from)
    public TextView tv_start_addr;

    @Bind(R.id.tv_save)
    public TextView tv_save;


    @Bind(R.id.tv_add_oftenroad_to)
    public TextView tv_end_addr;

    private Context mContext;
    private String type;
    /**
     * This field is public and static, so other classes can reach it and it outlives the activity.
     * processExtra replaces it every time the screen starts, and the ids sent to the server are
     * read from it.
     */
    public static UserOftenLine userOftenLine;

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_ordersetting_add_oftenroad);
        BaseApplication.addActivity(this);
        ButterKnife.bind(this);
        mContext = this;
    }

    @Override
    protected void processExtra() {
        // Without a "userOftenLine" extra a blank route is used, and save rejects it until its
        // province ids are non-empty.
        userOftenLine = (UserOftenLine) getIntent().getSerializableExtra("userOftenLine");
        if(userOftenLine == null)
        {
            userOftenLine = new UserOftenLine();
        }
        // The value must be present, because initWidgets and save call equals on it. A missing
        // value throws NullPointerException, and any value other than "add" or "edit" leaves the
        // title and buttons at their layout defaults.
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initWidgets() {
        if(type.equals("add")){
            mTxtTitle.setText("新建常用路线");
            tv_save.setText("保存");
        }else if(type.equals("edit")){
            mTxtTitle.setText("编辑常用路线");
            tv_save.setText("删除路线");
            // The top-right text becomes visible only in edit mode, but its listener below is
            // attached in both modes.
            mTxtRight1.setVisibility(View.VISIBLE);
            mTxtRight1.setText("保存");

            // Labels are built as province、city, e.g. province A and city B show "A、B". The
            // district is not shown.
            tv_start_addr.setText(userOftenLine.getStartProvince()+"、"+userOftenLine.getStartCity());
            tv_end_addr.setText(userOftenLine.getFinishProvince()+"、"+userOftenLine.getFinishCity());
        }
        mImgLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTxtRight1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This sends the line id plus three start and three finish area ids, without the
                // province checks that save makes.
                WebServiceData.saveUserOftenLine(handler, mContext,userOftenLine.getLineId(),
                    userOftenLine.getStartProvinceId(),userOftenLine.getStartCityId(), userOftenLine.getStartDistrictId(),
                    userOftenLine.getFinishProvinceId(),userOftenLine.getFinishCityId(), userOftenLine.getFinishDistrictId());
            }
        });
    }

    /**
     * The handler is created while the activity is constructed on the main thread, so results
     * posted to it are handled on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ResultBase delResult = null;
            // Code 1 is the save response, 10016 the delete response and -1 a network failure. A
            // response's obj is parsed into ResultBase, and result 0 means success. Other codes
            // are ignored.
            switch (msg.what) {

                case 1:
                    ResultBase result = JSONUtil.parseToJavaBean(msg.obj, ResultBase.class);
                    switch (result.getResult()) {
                        case 0:
                            // The toast wording follows the mode, and a caller that started this
                            // screen for a result receives RESULT_OK.
                            MethodUtil.showToast(AddOftenRoadActivity.this, "edit".equals(type) ? "修改成功" : "添加成功");
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                            break;


                        default:
                            // Any non-zero result shows the server's description and keeps the
                            // screen open.
                            MethodUtil.showToast(AddOftenRoadActivity.this, result.getDescription());
                            break;
                    }
                    break;

                case 10016:
                    delResult = JSONUtil.parseToJavaBean(msg.obj, ResultBase.class);
                    switch (delResult.getResult()) {
                        case 0:
                            MethodUtil.showToast(AddOftenRoadActivity.this, "删除成功");
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                            break;


                        default:
                            MethodUtil.showToast(AddOftenRoadActivity.this, delResult.getDescription());
                            break;
                    }
                    break;

                case -1:
                    MethodUtil.showToast(mContext, "网络塞车中,请稍候");
                    break;

            }
        }
    };




    @Override
    protected void doWhenSwitchLeft() {

    }

    @Override
    protected void doWhenSwitchRight() {

    }

    @Override
    protected void doWhenSwitchMiddle() {

    }

    @Override
    protected String getActivityName() {
        return null;
    }

    @OnClick(R.id.tv_add_oftenroad_to)
    public void to(View view){
        // The end view goes to the picker with false, while from passes the start view with true.
        ChoiceDialogHelper.showSelectArea(this, false, tv_end_addr);
    }

    @OnClick(R.id.tv_add_oftenroad_from)
    public void from(View view){
        ChoiceDialogHelper.showSelectArea(this, true, tv_start_addr);
    }

    @OnClick(R.id.tv_save)
    public void save(View view) {

        // Only province ids are checked, and the start is checked first, so with both missing the
        // user sees "请选择出发地".
        if (!MethodUtil.isStringNotNull(userOftenLine.getStartProvinceId())) {
            MethodUtil.showToast(this, "请选择出发地");
        }
        else if (!MethodUtil.isStringNotNull(userOftenLine.getFinishProvinceId())) {
            MethodUtil.showToast(this, "请选择到达地");
        }
        else {
            // In add mode this button saves. In edit mode it deletes the route by its line id, and
            // saving moves to the top-right text.
            if(type.equals("add")){
                WebServiceData.saveUserOftenLine(handler, mContext,userOftenLine.getLineId(),
                        userOftenLine.getStartProvinceId(),userOftenLine.getStartCityId(), userOftenLine.getStartDistrictId(),
                        userOftenLine.getFinishProvinceId(),userOftenLine.getFinishCityId(), userOftenLine.getFinishDistrictId());
            }else if(type.equals("edit")){
                WebServiceData.deleteUserOftenLine(handler, mContext,userOftenLine.getLineId());
            }
        }

    }



}
