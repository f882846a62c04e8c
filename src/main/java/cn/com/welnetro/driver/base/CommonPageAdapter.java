/*
 * Creates one tab fragment per position by loading a class by name, passes each one its position
 * and the optional JSON string as arguments, and remembers it per position for later lookup. The
 * tab count is the number of titles.
 */
package cn.com.welnetro.driver.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;

public class CommonPageAdapter extends FragmentPagerAdapter
{
	public static final String KEY_TAB_POSITION = "position";
	public static final String KEY_OTHER_JSON = "other_json";

	private String[] mTabTitleArray;
	private String[] mFragmentName;


	private SparseArray<Fragment> mMap = new SparseArray<Fragment>();

	private String mOtherJSON;

	public CommonPageAdapter(FragmentManager fm, String[] titleArray,
							 String[] fragmentNameArray, String otherJSON)
	{
		super(fm);

		mTabTitleArray = titleArray;
		mFragmentName = fragmentNameArray;
		mOtherJSON = otherJSON;
	}


	@Override
	public Fragment getItem(int position)
	{
		// A single class name serves every tab: with names {"X"} and three titles, all three tabs
		// are instances of X that differ only in their position argument.
		String cls = mFragmentName[0];
		if (mFragmentName.length > 1)
			cls = mFragmentName[position];
		Fragment fragment = null;
		try
		{
			// The class needs a public no-argument constructor; a failed lookup or creation is
			// only printed.
			fragment = (Fragment) Class.forName(cls).newInstance();
		}
		catch (InstantiationException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		Bundle args = new Bundle();
		args.putInt(KEY_TAB_POSITION, position);
		if (!TextUtils.isEmpty(mOtherJSON))
			args.putString(KEY_OTHER_JSON, mOtherJSON);

		fragment.setArguments(args);
		// Keeps the latest fragment made for each position; getCachedFragment returns null for
		// positions not yet created.
		mMap.put(position, fragment);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return mTabTitleArray[position % mTabTitleArray.length];
	}

	@Override
	public int getCount()
	{
		return mTabTitleArray.length;
	}

	public Fragment getCachedFragment(int position)
	{
		return mMap.get(position);
	}
}
