/*
 * Shows a paged server list in an XListView with pull-to-refresh and load-more, and leaves the
 * request details and item handling to subclasses. onCreate takes the host activity as
 * FragmentHelper. onCreateView inflates the layout and calls init() before it touches mAdapter, so
 * a subclass must create mAdapter there, and mList must be ready by onResume. onResume starts the
 * first load when mList is empty. getData(boolean) then sends pageSize and pageIndex through
 * TabListRequestDao, and its callback merges the parsed items into mList, moves mPageIndex and
 * turns load-more on only after a full page.
 */
package cn.com.welnetro.driver.base;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.TabListCallbackDao;
import cn.com.welnetro.driver.business.TabListRequestDao;
import cn.com.welnetro.driver.model.Datas;
import cn.com.welnetro.driver.model.ResultDatas;
import cn.com.welnetro.driver.model.ResultOrderManager;
import cn.com.welnetro.driver.view.XListView;
import cn.com.welnetro.driver.webservice.WebServiceData;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalvilio.cdcutils.method.LogMgr;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public abstract class BaseListFragment extends Fragment
{

	/**
	 * Task returned by the latest getData(boolean); the list listeners cancel it if it is
	 * unfinished before they start another.
	 */
	private AsyncTask<?, ?, ?> mCurrentTask;

	private View mFragmentView;

	private XListView mListView;

	/** Activity 实现的接口 */
	private FragmentHelper mFragmentHelper;

	private static final String TAG = "BaseListFragment";

	/**
	 * Must be assigned by the subclass in init(), since onCreateView uses it right after that
	 * call.
	 */
	protected BaseListAdapter mAdapter;

	private TextView mEmptyHint;

	/**
	 * Static, so every list fragment shares it; onResume sets it to true and nothing here sets it
	 * back.
	 */
	public static boolean isOnResume = false;

	// 没有数据时，提示信息的id
	private int mHintEmptyStringResId = 0;

	/**
	 * Must be a non-null, modifiable list by onResume: the callback clears it and adds pages to
	 * it, and onResume reads its size.
	 */
	protected List<?> mList;

	protected void setHintEmptyStringResId(int stringResId)
	{
		mHintEmptyStringResId = stringResId;
	};

	/**
	 * Resets the counter that getData pre-increments and passes to FragmentHelper.startLoading.
	 */
	protected void clearLoadingCount()
	{
		mLoadingCount = 0;
	}

	protected abstract void init();

	/** 获取【获取列表】所需要的参数 */
	protected abstract List<NameValuePair> getParams();

	/** 获取【获取列表】的URL */
	protected abstract String getUrl();

	/** ListView的 Item 点击事件处理 */
	protected abstract void onItemClickForList(AdapterView<?> parent,
			View view, int position, long id);

	/**
	 * Class that JSONUtil.listToList converts each element of Datas.getItems() to.
	 */
	protected abstract <T> Class<?> getItemClass();

	/**
	 * 获取本地的数据库中的数据
	 */
	protected abstract List<?> getLocalList(int pageSize, boolean isRefresh,
			int pageIndex);

	public abstract void refreshData();

	/**
	 * 处理获取的列表数据
	 *
	 * @param items
	 *            可能为空
	 */
	public abstract <T> void processList(List<?> items);

	/**
	 * Receives every parsed response before its result code is checked, including responses whose
	 * code is not 0.
	 */
	public abstract void processResultDatas(ResultDatas resultDatas);

	/**
	 * Class the response JSON is parsed into; it must be ResultDatas or a subclass, because the
	 * callback casts the parsed object to ResultDatas.
	 */
	protected abstract <T> Class<?> getResultDatas();

	/**
	 * Called with mList after each change the callback makes to it, and also when a refresh with
	 * null items leaves it unchanged.
	 */
	protected abstract void refreshList(List<?> items);

	/**
	 * Next page to ask for on load-more: 1 after a refresh with null or empty items, 2 after a
	 * refresh with items, and one more after every load-more response with result 0.
	 */
	private int mPageIndex = 1;

	/**
	 * Page size sent to the server and also the fullness test: a page with fewer items than this
	 * turns load-more off.
	 */
	protected final static int NUMBER_OF_PAGE = 10;
	protected String mOtherJSON;

	protected int mCurrentTab;

	/**
	 * @param isOnRefresh
	 *            刷新后执行的操作， true：下拉刷新 false：加载更多 mList 不能为空
	 */
	private AsyncTask<?, ?, ?> getData(final boolean isOnRefresh)
	{

		// Both finish and callback dismiss this dialog.
		WebServiceData.showlDialog(getActivity(), "请稍候", true, false);

		// 从Web Service拉取新数据
		TabListRequestDao requestDao = new TabListRequestDao(
				new TabListCallbackDao()
				{

					// Ends whichever XListView gesture started the request, then swaps a loading
					// hint id for its matching empty hint id; ids outside these five pairs stay as
					// they are.
					public void finish(boolean isOnRefresh)
					{
						WebServiceData.dismissDialog();

						if (isOnRefresh)
							mListView.stopRefresh();
						else
							mListView.stopLoadMore();

						mFragmentHelper.stopLoading();

						// 加载结束后，把“加载中”提示换成对应的空数据提示
						if (R.string.order_manage_loading_hint == mHintEmptyStringResId)
						{
							setHintEmptyStringResId(R.string.order_manage_empty_hint);
							// Notifies the adapter so the list is redrawn with the new hint id.
							mAdapter.notifyDataSetChanged();
						} else if (R.string.oftenLine_loading_hint == mHintEmptyStringResId)
						{
							setHintEmptyStringResId(R.string.oftenLine_data_empty_default);
							mAdapter.notifyDataSetChanged();
						} else if (R.string.car_number_loading_hint == mHintEmptyStringResId)
						{
							setHintEmptyStringResId(R.string.car_number_empty_hint);
							mAdapter.notifyDataSetChanged();
						} else if (R.string.car_brand_loading_hint == mHintEmptyStringResId)
						{
							setHintEmptyStringResId(R.string.car_brand_empty_hint);
							mAdapter.notifyDataSetChanged();
						} else if (R.string.point_manage_loading_hint == mHintEmptyStringResId)
						{
							setHintEmptyStringResId(R.string.point_manage_empty_hint);
							mAdapter.notifyDataSetChanged();
						}

					}

					@SuppressWarnings("unchecked")
					public void callback(Object responseJson, boolean isOnRefresh)
					{
						WebServiceData.dismissDialog();

						// A null response only dismisses the dialog; the list and page index stay
						// as they were.
						if (responseJson != null)
						{
							Log.i("test", "responseJson:"
									+ responseJson.toString());
							/**
							 * 先处理ResultDatas
							 */
							ResultDatas resultDatas = (ResultDatas) JSONUtil
									.parseToJavaBean(responseJson,
											getResultDatas());

							processResultDatas(resultDatas);

							// Only result 0 updates the list; any other code is left to
							// processResultDatas.
							switch (resultDatas.getResult())
							{
							case 0:// 处理list数据

								Datas datas = resultDatas.getDatas();

								// A success with no Datas empties the list for either gesture,
								// without changing mPageIndex or load-more.
								if (datas == null)
								{
									mList.clear();
									refreshList(mList);
								} else
								{
									List itemList = JSONUtil.listToList(
											datas.getItems(), getItemClass());

									// processList sees the converted items, which may be null,
									// before they are merged into mList.
									processList(itemList);

									if (itemList != null && itemList.size() > 0)
									{
										if (itemList.get(0) instanceof ResultOrderManager)
										{

											RequestQueue mQueue = Volley
													.newRequestQueue(getActivity()
															.getApplicationContext());

											for (int i = 0; i < itemList
													.size(); i++)
											{
												ResultOrderManager manager;
												manager = (ResultOrderManager) itemList
														.get(i);

											}

											mQueue.start();
											mQueue.stop();
										}
									}
									// Refresh replaces the list. Example: 10 items give mPageIndex
									// 2 and load-more on; 7 items give mPageIndex 2 and load-more
									// off; 0 items give mPageIndex 1 and load-more off; null items
									// keep mList, set mPageIndex to 1 and leave load-more and the
									// refresh time as they were.
									if (isOnRefresh)
									{
										if (itemList == null)
										{
											mPageIndex = 1;

											refreshList(mList);
										} else if (itemList.size() == 0)
										{
											mPageIndex = 1;
											mList.clear();
											mList.addAll(itemList);
											refreshList(mList);
											mAdapter.notifyDataSetChanged(); // 更新列表

											SimpleDateFormat sdf = new SimpleDateFormat(
													"MM-dd HH:mm:ss", Locale
															.getDefault());
											mListView.setRefreshTime(sdf
													.format(new Date())); // 刷新时间
											mListView
													.setPullLoadEnable(NUMBER_OF_PAGE <= itemList
															.size()); // true:允许上拉加载
										} else
										{
											mPageIndex = 2;
											mList.clear();
											mList.addAll(itemList);
											refreshList(mList);
											mAdapter.notifyDataSetChanged(); // 更新列表

											SimpleDateFormat sdf = new SimpleDateFormat(
													"MM-dd HH:mm:ss", Locale
															.getDefault());
											mListView.setRefreshTime(sdf
													.format(new Date())); // 刷新时间
											mListView
													.setPullLoadEnable(NUMBER_OF_PAGE > itemList
															.size() ? false
															: true); // true:允许上拉加载
										}
									} else
									{
										// Load-more appends and advances the page even when no
										// items came back. Example: with mPageIndex 2, a reply of
										// 10 items appends them, sets mPageIndex to 3 and keeps
										// load-more on; a reply of 3 items also sets 3 but turns
										// load-more off.
										++mPageIndex;
										mListView.setVisibility(View.VISIBLE);
										if (itemList != null)
											mList.addAll(itemList);
										refreshList(mList);
										mAdapter.notifyDataSetChanged();

										mListView
												.setPullLoadEnable(itemList == null
														|| NUMBER_OF_PAGE > itemList
																.size() ? false
														: true); // true:允许上拉加载
									}
								}

								break;

							default:
								break;
							}
						}

					}
				});

		// getParams must return a non-null, modifiable list, because the paging pairs are added to
		// it here.
		List<NameValuePair> params = getParams();
		params.add(new BasicNameValuePair("pageSize", NUMBER_OF_PAGE + ""));
		// Refresh always asks for page 1; load-more asks for mPageIndex.
		params.add(new BasicNameValuePair("pageIndex", (isOnRefresh ? 1
				: mPageIndex) + ""));
		// The counter is pre-incremented, so the first call after a reset passes 1; it only grows
		// until clearLoadingCount.
		mFragmentHelper.startLoading(++mLoadingCount);

		// The host activity must be a BaseActivity, or this cast throws ClassCastException.
		return requestDao.requestData(getUrl(), params,
				(BaseActivity) getActivity(), isOnRefresh);
	}

	private int mLoadingCount = 0;

	/**
	 * Implemented by the host activity; onCreate casts getActivity() to it, so an activity that
	 * lacks it fails with ClassCastException.
	 */
	public interface FragmentHelper
	{
		void startLoading(int whichTab);

		void stopLoading();

		void dismissKeyboard();
	}

	/**
	 * Given to the adapter; showEmptyHint(true) shows the hint view and false hides it.
	 */
	public interface EmptyHintHelper
	{
		void showEmptyHint(boolean fromDB);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		Log.d("which_fragment", this.getClass().getSimpleName());

		// 加载布局文件
		mFragmentView = inflater.inflate(
				R.layout.item_base_list_fragment, container, false);

		// init() runs before mAdapter is used below, so the adapter has to exist once it returns.
		init();

		mListView = (XListView) mFragmentView
				.findViewById(R.id.LayoutCommonXListView$xlv);

		mListView.setPullRefreshEnable(true); // true:允许下拉刷新
		// Load-more stays off until a response returns a full page.
		mListView.setPullLoadEnable(false); // true:允许上拉加载

		mListView.setXListViewListener(new XListView.IXListViewListener()
		{
			public void onRefresh()
			{
				// Cancels an unfinished request before starting the refresh, so mCurrentTask
				// tracks the newest request.
				if (mCurrentTask != null
						&& mCurrentTask.getStatus() != AsyncTask.Status.FINISHED)
				{
					// 如果存在一个未执行完成的Task，先cancel掉
					mCurrentTask.cancel(true);
				}

				mCurrentTask = getData(true);
			}

			@Override
			public void onLoadMore()
			{
				if (mCurrentTask != null
						&& mCurrentTask.getStatus() != AsyncTask.Status.FINISHED)
				{
					// 如果存在一个未执行完成的Task，先cancel掉
					mCurrentTask.cancel(true);
				}

				mCurrentTask = getData(false);
			}
		});

		mAdapter.setEmptyHintHelper(new EmptyHintHelper()
		{
			public void showEmptyHint(boolean fromDB)
			{
				// An id of 0 keeps whatever text the view already shows.
				if (mHintEmptyStringResId != 0)
					mEmptyHint.setText(mHintEmptyStringResId);

				mEmptyHint.setVisibility(fromDB ? View.VISIBLE : View.GONE);
			}
		});
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, final View viewt,
					final int position, final long id)
			{
				onItemClickForList(parent, viewt, position, id);
			}
		});

		mListView.setOnScrollListener(new AbsListView.OnScrollListener()
		{

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// Any change of scroll state hides the soft keyboard; onScroll does nothing.
				if (mFragmentHelper != null)
					mFragmentHelper.dismissKeyboard();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount)
			{

			}
		});

		mEmptyHint = (TextView) mFragmentView
				.findViewById(R.id.LayoutCommonEmptyHint$txt_empty_hint);

		return mFragmentView;
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mFragmentHelper = (FragmentHelper) getActivity(); // 界面的操作，由Activity返承
	}

	@Override
	public void onResume()
	{
		super.onResume();

		LogMgr.showLog(getActivity(), "onResume", 112);
		isOnResume = true;
		// Redraws the list on every resume, even when no request follows.
		mAdapter.notifyDataSetChanged();

		// 当前这个页面没有数据的话，再进行加载
		if (mList.size() == 0)
		{
			LogMgr.showLog(getActivity(), "mList.size() == 0", 112);
			// Reached only with an empty mList, so returning to a filled tab does not reload it.
			getData();
		} else
		{
			LogMgr.showLog(getActivity(), "mList.size() != 0", 112);
		}

	}

	/**
	 * Starts a first-page refresh without cancelling mCurrentTask, unlike the pull listeners.
	 */
	protected void getData()
	{
		mPageIndex = 1;
		mCurrentTask = getData(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	// 交由宿主Activity启动
	@Override
	public void startActivity(Intent intent)
	{
		// Routed through the host activity, so results of startActivityForResult arrive in the
		// activity's onActivityResult rather than this fragment's.
		getActivity().startActivity(intent);
	}

	public void startActivityForResult(Intent intent, int requestCode)
	{
		getActivity().startActivityForResult(intent, requestCode);
	}

	public void scrollToTop()
	{
		// Skips the scroll when the view is not created yet or holds no rows.
		if (mListView != null && mListView.getCount() != 0)
			mListView.smoothScrollToPosition(0);
	}

}
