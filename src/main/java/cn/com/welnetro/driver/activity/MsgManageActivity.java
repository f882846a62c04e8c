package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.microchat.ChatMsgActivityWebView;
import cn.com.welnetro.driver.model.UnReadMsgCount;
import cn.com.welnetro.driver.model.UserInfo;
import cn.com.welnetro.driver.util.LoginUtil;

public class MsgManageActivity extends BaseChildActivity implements
		View.OnClickListener {

	private static final int REQ_CODE_ORDER_MSG = 1;
	private static final int REQ_CODE_TRANSPORT_MSG = 2;
	private static final int REQ_CODE_SYSTEM_MSG = 3;

	private LinearLayout linear_msg_order, linear_msg_transport,
			linear_msg_system, linear_msg_im;
	private ImageView iv_order_dot, iv_transport_dot, iv_system_dot,iv_im_dot;

	private UnReadMsgCount unReadMsgCount;

	private int systemCount = 0;
	private int orderCount = 0;
	private int transportCount = 0;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_msg_manage);
	}

	@Override
	protected void processExtra() {
		unReadMsgCount = (UnReadMsgCount) getIntent().getSerializableExtra("unReadMsgCount");
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.msg_manage);
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MsgManageActivity.this.finish();
			}
		});

		findViewById();
		initData();
		setOnClickListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateUnreadMsgNum();
	}

	private void findViewById() {
		linear_msg_order = (LinearLayout) findViewById(R.id.linear_msg_order);
		linear_msg_transport = (LinearLayout) findViewById(R.id.linear_msg_transport);
		linear_msg_system = (LinearLayout) findViewById(R.id.linear_msg_system);

		iv_order_dot = (ImageView) findViewById(R.id.iv_order_dot);
		iv_transport_dot = (ImageView) findViewById(R.id.iv_transport_dot);
		iv_system_dot = (ImageView) findViewById(R.id.iv_system_dot);

		linear_msg_im = (LinearLayout) findViewById(R.id.linear_msg_im);
		iv_im_dot = (ImageView) findViewById(R.id.iv_im_dot);
	}

	private void initData() {
		if (unReadMsgCount != null) {
			systemCount = unReadMsgCount.getSystemCount();
			orderCount = unReadMsgCount.getOrderCount();
			transportCount = unReadMsgCount.getTransportCount();
		}

		System.out.println(systemCount + "," + orderCount + ","
				+ transportCount);

		if (systemCount > 0)
			iv_system_dot.setVisibility(View.VISIBLE);
		else
			iv_system_dot.setVisibility(View.INVISIBLE);

		if (orderCount > 0)
			iv_order_dot.setVisibility(View.VISIBLE);
		else
			iv_order_dot.setVisibility(View.INVISIBLE);

		if (transportCount > 0)
			iv_transport_dot.setVisibility(View.VISIBLE);
		else
			iv_transport_dot.setVisibility(View.INVISIBLE);
	}

	private void setOnClickListener() {
		linear_msg_order.setOnClickListener(this);
		linear_msg_transport.setOnClickListener(this);
		linear_msg_system.setOnClickListener(this);
		linear_msg_im.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.linear_msg_order:
			Intent intentOrder = new Intent(this, OrderMessageActivity.class);
			startActivityForResult(intentOrder, REQ_CODE_ORDER_MSG);
			break;

		case R.id.linear_msg_transport:
			Intent intentTransport = new Intent(this,
					TransportMessageActivity.class);
			startActivityForResult(intentTransport, REQ_CODE_TRANSPORT_MSG);
			break;

		case R.id.linear_msg_system:
			Intent intentSystem = new Intent(this, SystemMessageActivity.class);
			startActivityForResult(intentSystem, REQ_CODE_SYSTEM_MSG);
			break;

		case R.id.linear_msg_im:
			Intent intent = new Intent(this, ChatMsgActivityWebView.class);
			UserInfo userInfo = LoginUtil.getLoginUserInfo(this);
			StringBuffer url = new StringBuffer();
			if ("http://api.freight.example".equalsIgnoreCase("http://api.freight.example"))
				url.append(
						"http://api.freight.example:6003/Im-Server/v1.0/app/plugin/temporarySessionCentreWindow");
			else
				url.append(
						"http://203.0.113.10:6003/Im-Server/v1.0/app/plugin/temporarySessionCentreWindow");

			url.append("?user_id=").append(userInfo.getUserId());
			String title = "聊天消息";

			intent.putExtra("key_web_view_url",
					url.toString());
			intent.putExtra("key_web_view_title", title);
			startActivity(intent);
			break;

		default:
			break;
		}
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
		return MsgManageActivity.class.getName();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case REQ_CODE_ORDER_MSG:
			iv_order_dot.setVisibility(View.INVISIBLE);
			break;

		case REQ_CODE_TRANSPORT_MSG:
			iv_transport_dot.setVisibility(View.INVISIBLE);
			break;

		case REQ_CODE_SYSTEM_MSG:
			iv_system_dot.setVisibility(View.INVISIBLE);
			break;

		default:
			break;
		}

	}

	private void updateUnreadMsgNum() {
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {

			@Override
			public void noResponse() {

			}

			@Override
			public void finish() {

			}

			@Override
			public void callback(Object responseJson) {
				unReadMsgCount = JSONUtil.parseToJavaBean(responseJson,
						UnReadMsgCount.class);
				switch (unReadMsgCount.getResult()) {
				case 0:
					initData();
					break;
				}

			}
		});
		mTask.requestDataByPostHttps(this,
				"/AppApi/authen/message/queryMessageCount.json",
				RequestData.postAuthentionLogout());
	}
}
