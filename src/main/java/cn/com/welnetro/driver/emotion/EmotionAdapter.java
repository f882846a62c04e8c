/*
 * Feeds one page of emoticon cells to a grid. Each position maps to an EmotionEntity from the list
 * given at construction. getView reuses recycled cells through a ViewHolder kept in the view's
 * tag, then chooses what image each cell shows.
 */
package cn.com.welnetro.driver.emotion;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.welnetro.driver.R;

import java.util.List;

public class EmotionAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<EmotionEntity> mEmotionEntities;

	public EmotionAdapter(Context context, List<EmotionEntity> emotionModels) {
		mInflater = LayoutInflater.from(context);
		mEmotionEntities = emotionModels;
	}

	@Override
	public int getCount() {
		return mEmotionEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return mEmotionEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EmotionEntity emotionModel = mEmotionEntities.get(position);
		final ViewHolder viewHolder;
		// A null convertView means there is no recycled cell, so one is inflated and its ImageView
		// is cached in the tag; recycled cells then skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_emotion, null);
			viewHolder.ivEmotion = (ImageView) convertView
					.findViewById(R.id.ItemEmotion$img_emotion);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The delete entity added by EmotionPagerAdapter carries only an id and no description, so
		// it needs its own branch. Without it, the delete cell would reach the last branch and
		// show blank.
		if (emotionModel.getId() == EmotionConfig.EMOTION_DELETE_BTN_ID) {
			viewHolder.ivEmotion.setImageResource(emotionModel.getId());
		} else if (!TextUtils.isEmpty(emotionModel.getDescription())) {
			viewHolder.ivEmotion.setImageResource(emotionModel.getId());
		} else {
			// Clearing the image matters because a recycled cell may still hold the drawable of a
			// previous entity.
			viewHolder.ivEmotion.setImageDrawable(null);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView ivEmotion;
	}
}
