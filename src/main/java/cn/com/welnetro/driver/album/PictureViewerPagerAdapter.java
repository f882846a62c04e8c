/*
 * Supplies the pages of the photo pager. Each page is a new PictureViewerFragment whose arguments
 * hold its position and its PhotoEntity under the class-name key. notifyDataSetChanged and
 * getItemPosition work together so that, after the list changes, existing pages are rebuilt
 * instead of reused.
 */
package cn.com.welnetro.driver.album;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PictureViewerPagerAdapter extends FragmentPagerAdapter {

	public static final String KEY_POSITION = "position";

	private List<PhotoEntity> mList;
	private int mPageCount;

	public PictureViewerPagerAdapter(FragmentManager fm, List<PhotoEntity> list) {
		super(fm);
		// The list is kept by reference, so getCount follows later changes to it.
		this.mList = list;
	}

	@Override
	public Fragment getItem(int position) {
		PictureViewerFragment fragment = new PictureViewerFragment();

		Bundle bundle = new Bundle();
		bundle.putInt(KEY_POSITION, position);
		bundle.putSerializable(PhotoEntity.class.getName(), mList.get(position));
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public void notifyDataSetChanged() {
		// Arms the countdown read by getItemPosition with the current page count.
		mPageCount = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		// While the countdown is positive, each page is reported as POSITION_NONE so the pager
		// recreates it. For example, with 3 photos the next 3 queries return NONE, and later ones
		// fall back to the default answer.
		if (mPageCount > 0) {
			mPageCount--;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

}
