/*
 * Loads an order's node list from the server, takes the node whose id matches the order status as
 * the current one, and lets the driver submit the node after it. getOrderDetail fetches the order
 * and calls showNodes, which rebuilds the node views and sets currentIndex. updateOrderNode may
 * first check a newly entered container number on the server; submitNode then posts the node with
 * the inputs, photo URLs, extra charges and device location. The public update methods are where
 * the hosting activity hands back results it receives. After an accepted node the inputs are
 * cleared and the order reloaded, except after the last node, which opens the completed-order
 * screen.
 */
package cn.com.welnetro.driver.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.activity.OrderCompletedActivity;
import cn.com.welnetro.driver.activity.TasksofCarExceptionPriceActivity;
import cn.com.welnetro.driver.activity.TasksofCarExecutionActivity;
import cn.com.welnetro.driver.activity.TasksofExceptionActivity;
import cn.com.welnetro.driver.adapter.ExecutionProgressAdapter;
import cn.com.welnetro.driver.album.PhotoEntity;
import cn.com.welnetro.driver.album.PictureViewerUtil;
import cn.com.welnetro.driver.album.SelectPicActivity;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.NodeDatas;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.model.ResultOutCarTaskList;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.view.LayoutExecutionInput;
import cn.com.welnetro.driver.zxing.ScanActivity;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 执行中 tab of TasksofCarExecutionActivity. Shows the order's nodes (orderStatus is the current
 * node) and reports the next node with cabinet/seal numbers, weights, photos, extra charges and the
 * location. Photo, exception and extra-charge results arrive through the activity (request codes 1,
 * 2, 260 and 5), the bar-code scan result comes back to this fragment.
 */
public class TasksofCarFragmentOfExecution extends Fragment {
	/** Request codes handled by TasksofCarExecutionActivity */
	private static final int REQ_SELECT_CABINET = 1;
	private static final int REQ_SELECT_SEAL = 2;
	private static final int REQ_EXCEPTION = 260;
	private static final int REQ_EXCEPTION_PRICE = 5;
	/**
	 * Passed to the picture viewer; onActivityResult here does not act on it.
	 */
	private static final int REQ_PICTURE_VIEWER = 3;
	/** Handled here */
	private static final int REQ_SCAN_BAR_CODE = 4;

	private TextView tv_execution_order_no, tv_execution_next_node, tv_execution_submit;
	private LinearLayout ll_execution_nodes, ll_execution_container;
	private LayoutExecutionInput input_numbers, input_photos;
	private EditText et_empty_heavy, et_cabinet_heavy;

	private String orderId;
	private ResultOutCarTaskList order;
	/**
	 * Replaced on every showNodes; the adapter gets a copy of it, not this list.
	 */
	private List<NodeDatas> nodeDatas = new ArrayList<NodeDatas>();
	/** Index of the current node in nodeDatas, -1 before the first */
	private int currentIndex = -1;

	private List<PhotoEntity> cabinetPhotos = new ArrayList<PhotoEntity>();
	private List<PhotoEntity> sealsPhotos = new ArrayList<PhotoEntity>();
	/**
	 * URL strings for the chosen photos, set through the update*PhotoBackUrls methods. These, not
	 * the PhotoEntity lists, are what submitNode sends, joined with ';'.
	 */
	private List<String> cabinetPhotoBackUrls = new ArrayList<String>();
	private List<String> sealsPhotoBackUrls = new ArrayList<String>();
	/** The order's extra charges ("id,name" as in its exceptionPay) and the amounts chosen, null when none */
	private String[] expPriceNames = new String[0];
	/**
	 * Parallel to expPriceNames by index: expPrices[i] is the amount for expPriceNames[i].
	 */
	private String[] expPrices;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tasksofcar_execution, container, false);
		tv_execution_order_no = (TextView) view.findViewById(R.id.tv_execution_order_no);
		tv_execution_next_node = (TextView) view.findViewById(R.id.tv_execution_next_node);
		tv_execution_submit = (TextView) view.findViewById(R.id.tv_execution_submit);
		ll_execution_nodes = (LinearLayout) view.findViewById(R.id.ll_execution_nodes);
		ll_execution_container = (LinearLayout) view.findViewById(R.id.ll_execution_container);
		et_empty_heavy = (EditText) view.findViewById(R.id.et_execution_empty_heavy);
		et_cabinet_heavy = (EditText) view.findViewById(R.id.et_execution_cabinet_heavy);

		input_numbers = (LayoutExecutionInput) view.findViewById(R.id.input_execution_numbers);
		input_numbers.showOCR();
		// The OCR icon stays hidden; a container number comes from typing or the bar-code scan.
		input_numbers.image_cabinet_ocr.setVisibility(View.GONE);
		input_numbers.image_bar_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Started from the fragment, not the activity, so the scan result comes back to
				// this fragment's onActivityResult.
				startActivityForResult(new Intent(getActivity(), ScanActivity.class), REQ_SCAN_BAR_CODE);
			}
		});

		input_photos = (LayoutExecutionInput) view.findViewById(R.id.input_execution_photos);
		input_photos.setPhotoLayout();
		input_photos.setCabinnetTitle("货柜照片");
		input_photos.setSealsTitle("封条照片");
		input_photos.setOnLayoutExecutionInputHelper(new LayoutExecutionInput.LayoutExecutionInputHelper() {
			@Override
			public void onClickView(int viewId) {
				// Any view other than the seals image opens the cabinet photos. The viewer starts
				// at index 0.
				List<PhotoEntity> photos = viewId == R.id.img_seals_photo ? sealsPhotos : cabinetPhotos;
				PictureViewerUtil.goToPictureViewerActivity(getActivity(), photos, 0, false, REQ_PICTURE_VIEWER);
			}

			@Override
			public void onClickSelect(int fromViewId) {
				// Both the seals image and its row count as the seals side; every other id means
				// cabinet.
				boolean seals = fromViewId == R.id.img_seals_photo || fromViewId == R.id.rl_seals_photo;
				Intent intent = new Intent(getActivity(), SelectPicActivity.class);
				intent.putExtra("choose_album_multiple", true);
				intent.putExtra("key_selected_picture_list", (Serializable) (seals ? sealsPhotos : cabinetPhotos));
				intent.putExtra("PhotoBackUrls", (Serializable) (seals ? sealsPhotoBackUrls : cabinetPhotoBackUrls));
				// The activity receives the result and calls update*Photos / update*PhotoBackUrls.
				getActivity().startActivityForResult(intent, seals ? REQ_SELECT_SEAL : REQ_SELECT_CABINET);
			}

			@Override
			public void onClickDelete(int fromViewId) {
				// Deleting clears the whole group, both the photos and their URLs, so the two
				// lists stay in step.
				if (fromViewId == R.id.img_seals_photo || fromViewId == R.id.rl_seals_photo) {
					updateSealsPhotos(new ArrayList<PhotoEntity>());
					updateSealsPhotoBackUrls(new ArrayList<String>());
				} else {
					updateCabinetPhotos(new ArrayList<PhotoEntity>());
					updateCabinetPhotoBackUrls(new ArrayList<String>());
				}
			}
		});

		view.findViewById(R.id.tv_execution_exception).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToException();
			}
		});
		view.findViewById(R.id.tv_execution_exception_price).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToExceptionPrice();
			}
		});
		tv_execution_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores rapid repeat taps so the same node is not submitted twice.
				if (!((BaseActivity) getActivity()).isFastDoubleClick()) {
					updateOrderNode();
				}
			}
		});

		// Without an orderId, getOrderDetail returns at once and the screen stays empty.
		orderId = getActivity().getIntent().getStringExtra("orderId");
		getOrderDetail();
		return view;
	}

	/**
	 * 获取订单详情(节点)
	 */
	public void getOrderDetail() {
		// No request and no loading dialog when the order id is missing or empty.
		if (!MethodUtil.isStringNotNull(orderId)) {
			return;
		}
		final BaseActivity activity = (BaseActivity) getActivity();
		new RequestDao(new RequestCallbackDao() {
			@Override
			public void noResponse() {
			}

			@Override
			public void finish() {
				activity.hideLoadingDialog();
			}

			@Override
			public void callback(Object responseJson) {
				ResultOutCarTaskList result = JSONUtil.parseToJavaBean(responseJson, ResultOutCarTaskList.class);
				// A null status is treated as "" so startsWith cannot fail on it.
				String status = result.getStatus() == null ? "" : result.getStatus();
				// A status starting with "99" is handled like a failed result: the activity is
				// told through orderException instead of drawing nodes.
				if (result.getResult() == 0 && !status.startsWith("99")) {
					order = result;
					showNodes();
				} else {
					// 运单不存在或已取消：订单信息异常，返回出车任务页面提示
					if (MethodUtil.isStringNotNull(result.getDescription())) {
						MethodUtil.showToast(activity, result.getDescription());
					}
					((TasksofCarExecutionActivity) activity).orderException("1", orderId);
				}
			}
		}).requestDataByPostHttps(activity, "/AppApi/authen/order/getOrderDetail.json", RequestData.postGetOrderDetail(orderId));
		// Shown after the request is queued; the callback's finish() hides it again.
		activity.showLoadingDialog(true);
	}

	private void showNodes() {
		// The response can arrive after the view is destroyed; then nothing is drawn and order
		// stays set.
		if (getView() == null) {
			return;
		}
		nodeDatas = order.getNodeDatas() != null ? order.getNodeDatas() : new ArrayList<NodeDatas>();
		String status = order.getOrderStatus() == null ? "" : order.getOrderStatus().trim();
		currentIndex = -1;
		// There is no break, so if several node ids match the status, the last one becomes
		// current. If none matches, currentIndex stays -1 and the first node is the next one.
		for (int i = 0; i < nodeDatas.size(); i++) {
			if (status.equalsIgnoreCase(nodeDatas.get(i).getNodeId().trim())) {
				currentIndex = i;
			}
		}
		// 已录入的柜号带到下一节点
		if (!MethodUtil.isStringNotNull(input_numbers.tv_cabinet_no.getText().toString().trim())) {
			// Only fills an empty field, so a number already typed or scanned is not overwritten.
			input_numbers.tv_cabinet_no.setText(getCabinetNo());
		}
		// For example "11,A;12,B" gives two entries, "11,A" and "12,B", which
		// TasksofCarExceptionPriceActivity lists.
		expPriceNames = MethodUtil.isStringNotNull(order.getExceptionPay()) ? order.getExceptionPay().split(";") : new String[0];
		tv_execution_order_no.setText("运单号：" + order.getOrderId());
		// The container inputs show only for order type "0", the same type that makes a container
		// number required in updateOrderNode.
		ll_execution_container.setVisibility("0".equals(order.getOrderType()) ? View.VISIBLE : View.GONE);

		ll_execution_nodes.removeAllViews();
		ExecutionProgressAdapter adapter = new ExecutionProgressAdapter(getActivity(),
				new ArrayList<NodeDatas>(nodeDatas), status);
		for (int i = 0; i < adapter.getCount(); i++) {
			ll_execution_nodes.addView(adapter.getView(i, null, ll_execution_nodes));
		}

		// With 4 nodes, done is true only when currentIndex is 3. With no nodes, -1 equals -1, so
		// the submit button is disabled and the placeholder text is shown.
		boolean done = currentIndex == nodeDatas.size() - 1;
		tv_execution_next_node.setText(nodeDatas.isEmpty() ? "暂无节点信息"
				: done ? "所有节点已完成" : "下一节点：" + nodeDatas.get(currentIndex + 1).getNodeName());
		tv_execution_submit.setEnabled(!done);
		if (!done) {
			tv_execution_submit.setBackgroundResource(R.drawable.shape_normal_login_button);
		} else {
			tv_execution_submit.setBackgroundColor(getResources().getColor(R.color.gray));
		}
	}

	/**
	 * 提交下一节点：集装箱运单须填柜号，第一次录入的柜号先校验是否已存在
	 */
	private void updateOrderNode() {
		// Nothing to submit before the order loads or once the last node is current.
		if (order == null || currentIndex >= nodeDatas.size() - 1) {
			return;
		}
		final String cabinetNo = input_numbers.tv_cabinet_no.getText().toString().trim();
		if ("0".equals(order.getOrderType()) && !MethodUtil.isStringNotNull(cabinetNo)) {
			MethodUtil.showToast(getActivity(), "请输入柜号");
			return;
		}
		// Goes straight to submitNode for non-container orders, or when an earlier node already
		// holds a container number. Only a first-time number is checked with the server.
		if (!"0".equals(order.getOrderType()) || MethodUtil.isStringNotNull(getCabinetNo())) {
			submitNode();
			return;
		}
		final BaseActivity activity = (BaseActivity) getActivity();
		new RequestDao(new RequestCallbackDao() {
			@Override
			public void noResponse() {
			}

			@Override
			public void finish() {
				activity.hideLoadingDialog();
			}

			@Override
			public void callback(Object responseJson) {
				ResultBase result = JSONUtil.parseToJavaBean(responseJson, ResultBase.class);
				if (result.getResult() == 0) {
					// submitNode runs only when the server accepts the number; otherwise its
					// description is shown and nothing is posted.
					submitNode();
				} else {
					MethodUtil.showToast(activity, result.getDescription());
				}
			}
		}).requestDataByPostHttps(activity, "/AppApi/authen/order/checkCabinetNo.json", RequestData.postCheckCaBinetNo(cabinetNo));
		activity.showLoadingDialog(true);
	}

	private void submitNode() {
		// currentIndex + 1 is valid here because updateOrderNode returns when currentIndex is
		// already the last index.
		final NodeDatas nextNode = nodeDatas.get(currentIndex + 1);
		// For example, with 4 nodes and currentIndex 2, node 3 is posted and counts as the last
		// one, so success opens the completed-order screen.
		final boolean isLastNode = currentIndex + 1 == nodeDatas.size() - 1;
		final BaseActivity activity = (BaseActivity) getActivity();
		// Cabinet URLs come first, then seals URLs; the combined list is sent alongside the two
		// separate ones.
		final List<String> allUrls = new ArrayList<String>(cabinetPhotoBackUrls);
		allUrls.addAll(sealsPhotoBackUrls);
		// Read on the UI thread before the worker starts; only the geocoding runs in the
		// background.
		final double[] location = getLastLocation();
		// Hidden by the request's finish(), so the dialog stays up through geocoding and the
		// network call.
		activity.showLoadingDialog(true);
		// 地址解析要联网，放到后台线程，解析完再回主线程提交
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String address = getAddress(location);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The request is built on the UI thread, so the cabinet number, seals and
						// weights are read when geocoding ends, not when the button was tapped.
						new RequestDao(new RequestCallbackDao() {
							@Override
							public void noResponse() {
							}

							@Override
							public void finish() {
								activity.hideLoadingDialog();
							}

							@Override
							public void callback(Object responseJson) {
								ResultBase result = JSONUtil.parseToJavaBean(responseJson, ResultBase.class);
								if (result.getResult() != 0) {
									MethodUtil.showToast(activity, result.getDescription());
								} else if (isLastNode) {
									Intent intent = new Intent(activity, OrderCompletedActivity.class);
									intent.putExtra(OrderCompletedActivity.INTENT_PARAM_NAME_ORDER_ID, orderId);
									startActivity(intent);
									activity.finish();
								} else {
									MethodUtil.showToast(activity, nextNode.getNodeName() + "已提交");
									// Clearing before the reload stops the next node from reusing
									// this node's photos, weights and charges. The cabinet field
									// is refilled by showNodes from the saved nodes.
									clearInputs();
									getOrderDetail();
								}
							}
						}).requestDataByPostHttps(activity, "/AppApi/authen/order/updateOrderNode.json", RequestData.postUpdateOrderNode(orderId,
								nextNode.getNodeId(), join(allUrls), input_numbers.tv_cabinet_no.getText().toString().trim(),
								input_numbers.tv_seals.getText().toString().trim(), join(cabinetPhotoBackUrls), join(sealsPhotoBackUrls),
								parseWeight(et_empty_heavy), getExceptionPay(), location[0], location[1], address,
								parseWeight(et_cabinet_heavy)));
					}
				});
			}
		}).start();
	}

	/** 选择代垫费用 */
	private void goToExceptionPrice() {
		if (order == null) {
			return;
		}
		// expPriceNames is empty when the order has no exceptionPay, so there is nothing to
		// choose.
		if (expPriceNames.length == 0) {
			MethodUtil.showToast(getActivity(), "该运单没有可代垫的费用");
			return;
		}
		Intent intent = new Intent(getActivity(), TasksofCarExceptionPriceActivity.class);
		intent.putExtra("exceptionPayList", expPriceNames);
		// Null on first use and after clearInputs, so the price screen starts with no amounts
		// filled in.
		intent.putExtra("excepPrice", expPrices);
		// The activity receives the result and calls updateExceptionPrice.
		getActivity().startActivityForResult(intent, REQ_EXCEPTION_PRICE);
	}

	public void updateExceptionPrice(String[] names, String[] prices, boolean ifHasExpPrice) {
		// A null names array keeps the order's list; prices are dropped when the screen reports
		// none chosen.
		expPriceNames = names != null ? names : expPriceNames;
		expPrices = ifHasExpPrice ? prices : null;
	}

	/** The chosen extra charges as "id,amount;" (ids of the order's exceptionPay), "" when none. */
	private String getExceptionPay() {
		StringBuilder sb = new StringBuilder();
		// Stops at the shorter of the two arrays, so a mismatch in length never reads past either
		// one.
		for (int i = 0; expPrices != null && i < expPrices.length && i < expPriceNames.length; i++) {
			if (MethodUtil.isStringNotNull(expPrices[i]) && !"0".equals(expPrices[i])) {
				// For example, names {"11,A", "12,B"} with prices {"50", "0"} give "11,50;": an
				// amount of "0" or an empty amount is skipped, and only the id before the comma is
				// sent.
				sb.append(expPriceNames[i].split(",")[0]).append(",").append(expPrices[i]).append(";");
			}
		}
		return sb.toString();
	}

	/** The container number last entered on the order's nodes, "" when none. */
	private String getCabinetNo() {
		String cabinetNo = "";
		// A later node's number replaces an earlier one, so the most recent non-empty value wins.
		for (NodeDatas node : nodeDatas) {
			if (MethodUtil.isStringNotNull(node.getCabinetNo())) {
				cabinetNo = node.getCabinetNo();
			}
		}
		return cabinetNo;
	}

	/** Node for an exception report: the current node, or the first one before the order started. */
	private void goToException() {
		if (order == null || nodeDatas.isEmpty()) {
			return;
		}
		NodeDatas node = nodeDatas.get(Math.max(currentIndex, 0));
		Bundle bundle = new Bundle();
		bundle.putString("nodeId", node.getNodeId());
		bundle.putString("orderId", orderId);
		bundle.putString("exceptionType", node.getExceptionType());
		bundle.putString("exceptionMark", node.getExceptionMark());
		bundle.putString("exceptionPicUrl", node.getExceptionPicUrl());
		Intent intent = new Intent(getActivity(), TasksofExceptionActivity.class);
		intent.putExtra("params", bundle);
		// The activity receives the result and calls updateException.
		getActivity().startActivityForResult(intent, REQ_EXCEPTION);
	}

	/** The reported exception belongs to the node the report was made for; the list is redrawn. */
	public void updateException(String exceptionType, String exceptionMark, String exceptionPicUrl) {
		if (order == null || nodeDatas.isEmpty()) {
			return;
		}
		// Same node choice as goToException, so the result is written to the node the report was
		// opened for, as long as currentIndex has not changed in between.
		NodeDatas node = nodeDatas.get(Math.max(currentIndex, 0));
		node.setExceptionType(exceptionType);
		node.setExceptionMark(exceptionMark);
		node.setExceptionPicUrl(exceptionPicUrl);
		showNodes();
	}

	public void updateCabinetPhotos(List<PhotoEntity> photos) {
		cabinetPhotos = photos != null ? photos : new ArrayList<PhotoEntity>();
		// The first photo becomes the thumbnail; null clears the thumbnail when the list is empty.
		input_photos.setLicensePictureCabinetNo(cabinetPhotos.isEmpty() ? null : cabinetPhotos.get(0));
	}

	public void updateCabinetPhotoBackUrls(List<String> photoBackUrls) {
		cabinetPhotoBackUrls = photoBackUrls != null ? photoBackUrls : new ArrayList<String>();
	}

	public void updateSealsPhotos(List<PhotoEntity> photos) {
		sealsPhotos = photos != null ? photos : new ArrayList<PhotoEntity>();
		input_photos.setLicensePictureSealsNo(sealsPhotos.isEmpty() ? null : sealsPhotos.get(0));
	}

	public void updateSealsPhotoBackUrls(List<String> photoBackUrls) {
		sealsPhotoBackUrls = photoBackUrls != null ? photoBackUrls : new ArrayList<String>();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the bar-code scan is handled here. A cancelled scan or one with no data leaves the
		// field as it was.
		if (requestCode == REQ_SCAN_BAR_CODE && resultCode == Activity.RESULT_OK && data != null) {
			input_numbers.tv_cabinet_no.setText(data.getStringExtra("result_bar_code"));
		}
	}

	private void clearInputs() {
		input_numbers.tv_cabinet_no.setText("");
		input_numbers.tv_seals.setText("");
		et_empty_heavy.setText("");
		et_cabinet_heavy.setText("");
		updateCabinetPhotos(null);
		updateCabinetPhotoBackUrls(null);
		updateSealsPhotos(null);
		updateSealsPhotoBackUrls(null);
		// Forgets the chosen amounts but keeps expPriceNames, which showNodes resets from the
		// reloaded order.
		expPrices = null;
	}

	/** Empty or invalid input counts as 0, which the request sends as "no weight". */
	private double parseWeight(EditText editText) {
		try {
			return Double.parseDouble(editText.getText().toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private String join(List<String> urls) {
		StringBuilder sb = new StringBuilder();
		for (String url : urls) {
			if (MethodUtil.isStringNotNull(url)) {
				// Skips empty entries and puts ';' only between values, so ["a", "", "b"] gives
				// "a;b".
				sb.append(sb.length() > 0 ? ";" : "").append(url);
			}
		}
		return sb.toString();
	}

	/** {longitude, latitude} of the last known position, 0 when none is known or allowed. */
	private double[] getLastLocation() {
		try {
			LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
			// Takes the first enabled provider, in the order the manager returns them, that has a
			// cached fix. No new fix is requested.
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					return new double[] { location.getLongitude(), location.getLatitude() };
				}
			}
		} catch (SecurityException e) {
			// 没有定位权限
		}
		return new double[] { 0, 0 };
	}

	/** The address of {longitude, latitude} by the device's geocoder, "" when none is known. */
	private String getAddress(double[] location) {
		// {0, 0} is the value getLastLocation uses for "no position", so no geocoding is tried.
		if (location[0] == 0 && location[1] == 0) {
			return "";
		}
		try {
			// Geocoder takes latitude first, so the indices are swapped against the {longitude,
			// latitude} array. At most one result is asked for.
			List<Address> addresses = new Geocoder(getActivity(), Locale.CHINA).getFromLocation(location[1], location[0], 1);
			if (addresses != null && !addresses.isEmpty()) {
				Address address = addresses.get(0);
				// Uses the first address line when the address has one, else the locality; a null
				// result becomes "".
				String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getLocality();
				return line == null ? "" : line;
			}
		} catch (IOException e) {
			// 无法解析地址
		}
		return "";
	}
}
