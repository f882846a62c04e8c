/*
 * Hosts the emoticon ViewPager and its page indicator in one RelativeLayout. Each constructor
 * inflates the panel and calls EmotionUtil.init if either shared table is empty. Pages are built
 * only when init(EditText) is called: it creates an EmotionPagerAdapter from EMOTION_LIST, sizes
 * the indicator to the page count and keeps the indicator in step with page changes. The context
 * must be a BaseActivity, because each constructor casts it.
 */
package cn.com.welnetro.driver.emotion;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.view.LayoutIndicator;

/**
 * 
 * 表情布局，包含一个ViewPager和一个LayoutIndicator
 */
public class LayoutEmotionPanel extends RelativeLayout {

	private BaseActivity mContext;
	private View mView;
	private LayoutIndicator mLayoutIndicator;
	private EmotionPagerAdapter mEmotionPagerAdapter;
	
	public LayoutEmotionPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = (BaseActivity) context;
		init();
    }
 
    public LayoutEmotionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = (BaseActivity) context;
        init();
    }
 
    public LayoutEmotionPanel(Context context) {
        super(context);
        this.mContext = (BaseActivity) context;
        init();
    }
    
    private void init() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root and true attaches the layout as the panel's children, so
		// mView is the panel itself and later findViewById calls search those children.
		mView = inflater.inflate(R.layout.layout_emotion, this, true);
		mLayoutIndicator = (LayoutIndicator) mView
				.findViewById(R.id.LayoutEmotion$indicator);
		mLayoutIndicator
				.setPointOnResId(R.drawable.bg_layout_indicator_point_on_gray);
		mLayoutIndicator
				.setPointOffResId(R.drawable.bg_layout_indicator_point_off_gray);
		// Both tables are checked so the asset is read again only when one of them is missing or
		// empty.
		if (EmotionConfig.EMOTION_LIST == null
				|| EmotionConfig.EMOTION_LIST.size() == 0
				|| EmotionConfig.EMOTION_MAP == null
				|| EmotionConfig.EMOTION_MAP.size() == 0)
			EmotionUtil.init(mContext);
	}
    
    /**
     * Calling this again builds a new adapter with new pages, replacing the old ones. A null input
     * makes taps act on the focused EditText.
     */
    public void init(EditText input) {
		ViewPager mViewPager = (ViewPager) mView
				.findViewById(R.id.LayoutEmotion$viewpager);
		mViewPager.setAdapter(mEmotionPagerAdapter = new EmotionPagerAdapter(
				mContext, EmotionConfig.EMOTION_LIST,
				input));
		mLayoutIndicator.setCount(mEmotionPagerAdapter.getCount());
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				mLayoutIndicator.setCurrentPoint(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Point 0 is set directly, so the indicator matches the first page without depending on
		// the listener firing.
		mViewPager.setCurrentItem(0, true);// 设置第一页为当前页
		mLayoutIndicator.setCurrentPoint(0);
	}
}
