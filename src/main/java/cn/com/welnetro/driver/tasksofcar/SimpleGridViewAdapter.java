/*
 * Grid adapter that shows one image per URL in the given array, loading each one through ImageUtil
 * into a BetterImageView inflated from item_simple_gridview.
 */
package cn.com.welnetro.driver.tasksofcar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.album.ImageUtil;
import cn.com.welnetro.driver.view.BetterImageView;

/**
 * 图集选择
 */
public class SimpleGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private String[] mPicUrls;

	public SimpleGridViewAdapter(Context context, String[] picUrls) {
		mContext = context;
		mPicUrls = picUrls;
	}

	public int getCount() {
		return mPicUrls.length;
	}

	public Object getItem(int position) {
		return mPicUrls[position];
	}

	/**
	 * The position doubles as the id, so ids stay stable only while the array is unchanged.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled view is reused and only its image is reloaded; ic_launcher is given for all three
	 * display options while a URL loads or is empty.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		BetterImageView betterIv = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simple_gridview, null);
			betterIv = (BetterImageView) convertView.findViewById(R.id.iv);
		} else {
			betterIv = (BetterImageView) convertView.findViewById(R.id.iv);
		}

		// 下载图片
		ImageUtil.showImage(mPicUrls[position], betterIv, ImageUtil.getOptions(
				R.drawable.ic_launcher,
				R.drawable.ic_launcher,
				R.drawable.ic_launcher), null);
		return convertView;
	}
}
