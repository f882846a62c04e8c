/*
 * Splits the toolbox entries into pages of at most eight and builds, in the constructor, one
 * four-column GridView per page, each backed by its own ToolboxAdapter. The pager then only adds
 * and removes these prebuilt views as pages come and go. Taps are dispatched by item id, which
 * ToolboxAdapter sets to the entry's name resource id: the camera and album entries start an
 * activity for result on the hosting BaseActivity with request codes from ChatRoomActivity, and
 * any other id does nothing.
 */
package cn.com.welnetro.driver.message;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.album.AlbumActivity;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.util.DirMgr;
import cn.com.welnetro.driver.util.TimeUtil;

import com.zalvilio.cdcutils.method.SharedPreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * descriptions : 工具箱分页适配类
 */
public class ToolboxPagerAdapter extends PagerAdapter
{
	/**
	 * Hosting activity, used as the grid context, to read the logged-in account and to start
	 * activities for result.
	 */
	private BaseActivity mContext;
	/**
	 * Prebuilt page views indexed by page position; they are created once and never rebuilt.
	 */
	private List<View> mPages;
	
	public ToolboxPagerAdapter(BaseActivity context, List<ToolboxEntity> toolboxEntities)
	{
		mContext = context;
		
		// One page is kept even for a null or empty list, so the pager then shows a single empty
		// grid.
		int pageNum = 1;
		if (toolboxEntities != null && toolboxEntities.size() != 0)
		{
			// Example: 10 entries give ceil(10 / 8) = 2 pages.
			pageNum = (int) (Math.ceil((float)toolboxEntities.size() / 8.0f)); // 8: The maximum number of items per page
		}
		mPages = new ArrayList<View>();
		
		for (int i = 0; i < pageNum; i++)
		{
			GridView gridView = new GridView(context);
			
			List<ToolboxEntity> toolboxEntitiesInGroup = new ArrayList<ToolboxEntity>();
			int total = toolboxEntities == null ? 0 : toolboxEntities.size();
			// Page i takes entries from i*8 up to but not including min(i*8 + 8, total); with 10
			// entries page 0 holds 0 to 7 and page 1 holds 8 and 9.
			for (int j = i * 8; j < Math.min(i * 8 + 8, total); j++)
			{
				toolboxEntitiesInGroup.add(toolboxEntities.get(j));
			}
			
			gridView.setAdapter(new ToolboxAdapter(context, toolboxEntitiesInGroup));
			gridView.setNumColumns(4);
			gridView.setBackgroundColor(Color.TRANSPARENT);
			gridView.setHorizontalSpacing(0);
			gridView.setVerticalSpacing(0);
			gridView.setStretchMode(android.widget.GridView.STRETCH_COLUMN_WIDTH);
			gridView.setCacheColorHint(Color.TRANSPARENT);
			gridView.setPadding(5, 0, 5, 0);
			// A fully transparent selector drawable hides the tap highlight.
			gridView.setSelector(new ColorDrawable(0));
			gridView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			gridView.setGravity(Gravity.CENTER);
			
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
				{
					// Each tap first makes sure a per-account folder under the image-send
					// directory exists, since both actions write images there.
					String dir = DirMgr.PATH_IM_IMAGE_SEND + File.separator + mContext.mLoginUserInfo.getAccount();
					DirMgr.mkdir(dir);
					// The id is the entry's name string resource id from ToolboxAdapter.getItemId,
					// so each case matches a tool by its label resource.
					switch ((int)id)
					{
						case R.string.toolbox_camera:
							Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// The capture file is named with a millisecond timestamp, giving each
							// photo its own path in the account folder.
							Uri tempUri = Uri.fromFile(new File(dir + File.separator + TimeUtil.getTimestampMS(mContext) + ".jpg"));
							openCameraIntent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
							openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
							// The target path is recorded in preferences under
							// chat_image_camera_local_path before the camera starts.
							new SharedPreferencesUtil(mContext).saveString("chat_image_camera_local_path", tempUri.getPath());
							mContext.startActivityForResult(openCameraIntent, ChatRoomActivity.REQ_CAMERA);
							break;
							
						case R.string.toolbox_album:
							// The album is opened for a single image, with its camera option off
							// and cropping on, writing the crop into the same per-account folder.
							Intent openAlbumIntent = new Intent(mContext, AlbumActivity.class);
							openAlbumIntent.putExtra("return_home", false);
							openAlbumIntent.putExtra("choose_album_multiple",  false);
							openAlbumIntent.putExtra("camera_enable", false);
							openAlbumIntent.putExtra("crop_enable", true);
							openAlbumIntent.putExtra("crop_output_path", dir);
							mContext.startActivityForResult(openAlbumIntent, ChatRoomActivity.REQ_ALBUM);
							break;
							
						default:
							break;
							
					}
				}
			});
			
			mPages.add(gridView);
		}
	}

	@Override
	public int getCount()
	{
		return mPages.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) 
	{
		// Pages are the views themselves, so an identity check matches a page view to its key.
		return arg0 == arg1;
	}
	
	@Override
	public int getItemPosition(Object object) 
	{  
        return super.getItemPosition(object);  
    }
	
	@Override
	public void destroyItem(View container, int position, Object object)
	{
		((ViewPager) container).removeView(mPages.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position)
	{
		((ViewPager) container).addView(mPages.get(position));
		// The same prebuilt view is both added to the pager and returned as the page key, which is
		// what isViewFromObject compares against.
		return mPages.get(position);
	}
	
}
