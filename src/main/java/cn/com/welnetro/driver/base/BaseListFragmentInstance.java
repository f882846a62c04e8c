/*
 * Minimal concrete BaseListFragment whose hooks are empty or return null, except getResultDatas.
 */
package cn.com.welnetro.driver.base;

import android.view.View;
import android.widget.AdapterView;

import cn.com.welnetro.driver.model.ResultDatas;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 该类只供其他Fragment 继承 BaseListFragment 做参考，不做其他用处
 *
 */
public class BaseListFragmentInstance extends BaseListFragment
{

	@Override
	protected void init()
	{

	}

	@Override
	protected List<NameValuePair> getParams()
	{
		return null;
	}

	@Override
	protected String getUrl()
	{
		return null;
	}

	@Override
	protected void onItemClickForList(AdapterView<?> parent, View view,
			int position, long id)
	{

	}

	@Override
	protected <T> Class<?> getItemClass()
	{
		// getData converts each Datas item to the class returned here, so a subclass names its
		// item type in this method.
		return null;
	}

	@Override
	protected List<?> getLocalList(int pageSize, boolean isRefresh,
			int pageIndex)
	{
		return null;
	}

	@Override
	public void refreshData()
	{

	}

	@Override
	public <T> void processList(List<?> items)
	{

	}

	@Override
	public void processResultDatas(ResultDatas resultDatas)
	{

	}

	@Override
	protected <T> Class<?> getResultDatas()
	{
		// Plain ResultDatas is enough for BaseListFragment's callback, which casts the parsed
		// response to ResultDatas and reads only its result code and Datas.
		return ResultDatas.class;
	}

	@Override
	protected void refreshList(List<?> items)
	{
	}

}
