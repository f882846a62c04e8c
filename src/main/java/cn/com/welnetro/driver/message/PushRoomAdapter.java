/*
 * Feeds a list of push messages into a list view, one row per PushEntity, showing each message's
 * time, title, text and picture. getView inflates item_push_room only when no row is being
 * recycled, caches the child views in a ViewHolder stored as the row's tag, and on recycled rows
 * reads them back from the tag before binding the data at that position. Rows whose message type
 * is "2" also show a divider and a go-to-detail label.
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
import cn.com.welnetro.driver.album.ImageUtil;
import cn.com.welnetro.driver.constants.UrlConstants;
import cn.com.welnetro.driver.microchat.PushEntity;
import cn.com.welnetro.driver.microchat.PushEntityContent;
import cn.com.welnetro.driver.view.CornerSquareImageView;

import java.util.List;

/**
 * descriptions : 推送消息室适配器
 */
public class PushRoomAdapter extends BaseAdapter 
{
	/**
	 * Used to get the LayoutInflater for each new row.
	 */
	private Context mContext;
	/**
	 * Backing list that count, item lookup and binding all index into directly; it must not be
	 * null, since getCount calls size() on it.
	 */
	private List<PushEntity> mPushEntities;
	
	public PushRoomAdapter(Context context, List<PushEntity> pushEntities)
	{
		mContext = context;
		mPushEntities = pushEntities;
	}
	
	@Override
	public int getCount()
	{
		return mPushEntities.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return mPushEntities.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// The position itself serves as the id, so ids follow places in the list rather than
		// entities.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder viewHolder = null;
		if (convertView == null)
		{
			// Inflated without a parent, so the root's layout params from the item layout are not
			// resolved against the list.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_push_room, null);
			viewHolder = new ViewHolder();
			viewHolder.vhTxtTime    = (TextView) convertView.findViewById(R.id.LayoutItemMessageTime$txt_time);
			viewHolder.vhTxtTitle   = (TextView) convertView.findViewById(R.id.ItemPushRoom$txt_title);
			viewHolder.vhTxtContent = (TextView) convertView.findViewById(R.id.ItemPushRoom$txt_content);
			viewHolder.vhImgPicture = (CornerSquareImageView) convertView.findViewById(R.id.ItemPushRoom$img_picture);
			viewHolder.vhViewDivider= convertView.findViewById(R.id.ItemPushRoom$divider);
			viewHolder.vhTxtGoDetail= (TextView) convertView.findViewById(R.id.ItemPushRoom$txt_goVisitDetail);
			// Tagging the row with its holder lets later calls on a recycled row skip the
			// findViewById lookups.
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every field is read from the entity's content object, so each entity needs a non-null
		// content.
		PushEntityContent content = mPushEntities.get(position).getContent();
		viewHolder.vhTxtTime.setText(content.getCreateTime());
		viewHolder.vhTxtTitle.setText(content.getTitle());
		viewHolder.vhTxtContent.setText(content.getContent());
		// The picture URL is the server file base followed by the entity's picture value, and
		// null_picture is passed for all three option drawables.
		ImageUtil.showImage(UrlConstants.getServerFile() + content.getPicture(), viewHolder.vhImgPicture, ImageUtil.getOptions(R.drawable.null_picture, R.drawable.null_picture, R.drawable.null_picture), null);
		// Both branches set visibility explicitly because a recycled row may still show the link
		// from the message it displayed before.
		if ("2".equals(content.getMessageType()))
		{
			viewHolder.vhViewDivider.setVisibility(View.VISIBLE);
			viewHolder.vhTxtGoDetail.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.vhViewDivider.setVisibility(View.GONE);
			viewHolder.vhTxtGoDetail.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Holds the child views found in one inflated row so they are looked up only once per row
	 * view.
	 */
	class ViewHolder
	{
		TextView vhTxtTime;
		TextView vhTxtTitle;
		TextView vhTxtContent;
		ImageView vhImgPicture;
		View vhViewDivider;
		TextView vhTxtGoDetail;
	}
}
