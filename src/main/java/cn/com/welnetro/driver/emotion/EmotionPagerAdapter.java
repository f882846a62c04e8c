/*
 * Splits the emoticon list into pages of up to 20 entries plus a trailing delete cell. It builds
 * one GridView per page up front and hands those views to a ViewPager, which only attaches and
 * detaches them afterwards. Tapping an emoticon cell inserts its symbol at the cursor as an image
 * span. Tapping the delete cell removes either a whole recognised [..] token before the cursor or
 * a single character. The target is the EditText given at construction or, if that is null,
 * whichever EditText has focus in the activity.
 */
package cn.com.welnetro.driver.emotion;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class EmotionPagerAdapter extends PagerAdapter {

	private BaseActivity mContext;
	/** 每个项都是一个表情翻页项 */
	private List<View> mPages;
	private EditText mInput;

	public EmotionPagerAdapter(BaseActivity context,
			List<EmotionEntity> emotionModels, EditText input) {
		this.mContext = context;
		this.mInput = input;
		// Page count is the list size divided by 20, rounded up. For example, 45 emoticons give 3
		// pages holding 20, 20 and 5; an empty or null list still gives one page holding only the
		// delete cell.
		int pageNum = 1;
		if (emotionModels == null || emotionModels.size() == 0)
			pageNum = 1;
		else
			pageNum = (int) Math.ceil(emotionModels.size() / (float) EmotionConfig.COUNT_PER_PAGE_EXCEPT_DELETE);
		mPages = new ArrayList<View>();
		for (int i = 0; i < pageNum; i++) {
			GridView gridView = new GridView(context);
			List<EmotionEntity> emotionModelsInGroup = new ArrayList<EmotionEntity>();
			// Page i takes indexes from i*20 up to but not including min(i*20+20, size); with 45
			// entries, page 2 takes 40..44.
			for (int index = i * EmotionConfig.COUNT_PER_PAGE_EXCEPT_DELETE; index < Math.min(i
					* EmotionConfig.COUNT_PER_PAGE_EXCEPT_DELETE
					+ EmotionConfig.COUNT_PER_PAGE_EXCEPT_DELETE, emotionModels == null ? 0 : emotionModels
					.size()); index++)
				emotionModelsInGroup.add(emotionModels.get(index));
			EmotionEntity emotionDelete = new EmotionEntity();
			emotionDelete.setId(EmotionConfig.EMOTION_DELETE_BTN_ID);
			// Each page ends with a delete entity that has only the delete-button id, so it sits
			// after the page's last emoticon.
			emotionModelsInGroup.add(emotionDelete);
			gridView.setAdapter(new EmotionAdapter(context,
					emotionModelsInGroup));
			gridView.setNumColumns(EmotionConfig.COLUMN);
			gridView.setBackgroundColor(Color.TRANSPARENT);
			gridView.setHorizontalSpacing(0);
			final int distance_px_80 = (int) (mContext
					.getResources().getDimension(R.dimen.distance_px_80));
			gridView.setVerticalSpacing(distance_px_80);
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gridView.setCacheColorHint(Color.TRANSPARENT);
			gridView.setPadding(0, 0, 0, 0);
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gridView.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
			gridView.setGravity(Gravity.CENTER);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					EmotionEntity model = (EmotionEntity) parent.getAdapter()
							.getItem(position);
					// 如果点击的是删除图标
					if (model.getId() == EmotionConfig.EMOTION_DELETE_BTN_ID) {
						// Deleting works on mInput, or on the focused EditText when mInput is null.
						// Nothing happens if neither is available.
						EditText target = mInput != null ? mInput
								: (mContext.getCurrentFocus() instanceof EditText ? (EditText) mContext.getCurrentFocus() : null);
						if (target == null)
							return;
						int selection = target.getSelectionStart();
						String text = target.getText().toString();
						// With the cursor at 0 there is nothing before it, so nothing is removed.
						if (selection > 0) {
							String text2 = text.substring(0, selection);
							String temp = text2.substring(text2.length() - 1);
							// If the text before the cursor ends in "]", the span from the last
							// "[" to the cursor is looked up in EMOTION_MAP. For "ab[xy]" with the
							// cursor at 6, indexes 2..6 are removed when "[xy]" is a key.
							if ("]".equals(temp)) {
								int start = text2.lastIndexOf("[");// 获取最后一个表情的位置
								if (start != -1) {
									int end = selection;
									if (EmotionConfig.EMOTION_MAP.containsKey(text2.subSequence(start, end))) {
										target.getText()
												.delete(start, end);
										return;
									}
								}
							}
							// If no mapped token ends at the cursor, only the character just
							// before it is removed; in the example above, that is the "]" at 5..6.
							target.getText()
									.delete(selection - 1, selection);
						}
					}
					// The delete entity has no description, so after a delete this block does
					// nothing. For emoticon cells, the symbol is turned into an image span whose
					// bounds come from the EMOTION_DP_* values.
					if (!TextUtils.isEmpty(model.getDescription())) {
						SpannableString spannableString = 
								EmotionUtil.getExpressionStringWithSizeControl(mContext,
										model.getDescription(),
										EmotionConfig.EMOTION_DP_TOP,
										EmotionConfig.EMOTION_DP_BOTTOM,
										EmotionConfig.EMOTION_DP_LEFT,
										EmotionConfig.EMOTION_DP_RIGHT);
						// The span goes in at the selection start of the target; if there is no
						// target, the tap inserts nothing.
						if (mInput != null)
							mInput.getText().insert(mInput.getSelectionStart(), spannableString);
						else if (mContext.getCurrentFocus() instanceof EditText)
							((EditText)mContext.getCurrentFocus()).getText().insert(((EditText)mContext.getCurrentFocus()).getSelectionStart(), spannableString);
					}
				}
			});
			mPages.add(gridView);
		}
	}

	@Override
	public int getCount() {
		return mPages.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself, so an identity comparison is enough.
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	/**
	 * This only detaches the page. The view stays in mPages and is added again when the pager next
	 * asks for that position.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(mPages.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(mPages.get(position));
		return mPages.get(position);
	}

}
