/*
 * Feeds toolbox entries into a grid, one cell per ToolboxEntity, showing its icon and its
 * localised name. Cells are inflated from item_toolbox once and reused through a ViewHolder kept
 * as the view tag. getItemId returns the entry's name string resource id instead of the position,
 * and the pager's click handler switches on that value to identify the tool.
 */
package cn.com.welnetro.driver.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welnetro.driver.R;

import java.util.List;

public class ToolboxAdapter extends BaseAdapter 
{
	private Context mContext;
	private List<ToolboxEntity> mToolboxEntities;
	
	public ToolboxAdapter(Context context, List<ToolboxEntity> toolboxEntities)
	{
		mContext = context;
		mToolboxEntities = toolboxEntities;
	}
	
	@Override
	public int getCount()
	{
		return mToolboxEntities.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return mToolboxEntities.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// Example: an entry whose name is R.string.toolbox_album reports that resource id as its
		// item id, whichever cell it occupies.
		return mToolboxEntities.get(position).getNameResId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder viewHolder = null;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_toolbox, null);
			viewHolder.vhImgIcon = (ImageView) convertView.findViewById(R.id.ItemToolbox$img_icon);
			viewHolder.vhTxtName = (TextView) convertView.findViewById(R.id.ItemToolbox$txt_name);
			// Storing the holder as the tag lets recycled cells skip the view lookups.
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ToolboxEntity entity = mToolboxEntities.get(position);
	
		viewHolder.vhImgIcon.setImageResource(entity.getIconResId());
		// The name is stored as a resource id and resolved to text through the context.
		viewHolder.vhTxtName.setText(mContext.getString(entity.getNameResId()));

		return convertView;
	}
	
	class ViewHolder
	{
		ImageView vhImgIcon;
		TextView vhTxtName;
	}
	
}
