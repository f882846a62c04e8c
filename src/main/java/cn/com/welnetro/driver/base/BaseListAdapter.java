package cn.com.welnetro.driver.base;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表Adapter基类
 * 
 * Subclasses keep their rows in mList. Every notifyDataSetChanged also tells the EmptyHintHelper,
 * if one is set, whether the list is empty, so the screen can show or hide its empty hint.
 */
@SuppressWarnings("rawtypes")
public abstract class BaseListAdapter extends BaseAdapter {

	/** 列表数据 */
	protected List mList;

	/** 空数据提示 */
	private BaseListFragment.EmptyHintHelper mEmptyHintHelper;

	public void setEmptyHintHelper(BaseListFragment.EmptyHintHelper emptyHintHelper) {
		mEmptyHintHelper = emptyHintHelper;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (mEmptyHintHelper != null) {
			mEmptyHintHelper.showEmptyHint(mList == null || mList.isEmpty());
		}
	}
}
