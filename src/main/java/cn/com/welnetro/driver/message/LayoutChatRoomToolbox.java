/*
 * Toolbox panel built in init from two fixed entries, album and camera, each with an icon and a
 * name resource. A ToolboxPagerAdapter shows the entries in a ViewPager, and a LayoutIndicator
 * shows one gray dot per adapter page. The page change listener keeps the highlighted dot on the
 * selected page. The context must be a BaseActivity, because each constructor casts to it and the
 * adapter receives it.
 */
package cn.com.welnetro.driver.message;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.view.LayoutIndicator;

import java.util.ArrayList;
import java.util.List;

public class LayoutChatRoomToolbox extends RelativeLayout{
	
	private BaseActivity mContext;

	private LayoutIndicator mLayoutIndicator;
	private ToolboxPagerAdapter mToolboxPagerAdapter;

	public LayoutChatRoomToolbox(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = (BaseActivity) context;
		init();
	}
	public LayoutChatRoomToolbox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = (BaseActivity) context;
		init();
	}

	public LayoutChatRoomToolbox(Context context) {
		super(context);
		this.mContext = (BaseActivity) context;
		init();
	}
	
	private void init(){
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.layout_chat_room_toolbox, this, true);
		
		mLayoutIndicator = (LayoutIndicator) view.findViewById(R.id.LayoutToolbox$indicator);
		mLayoutIndicator.setPointOnResId(R.drawable.bg_layout_indicator_point_on_gray);
		mLayoutIndicator.setPointOffResId(R.drawable.bg_layout_indicator_point_off_gray);
		
		ViewPager viewpager = (ViewPager) view.findViewById(R.id.LayoutToolbox$viewpaper);
		List<ToolboxEntity> entities = new ArrayList<ToolboxEntity>();
		ToolboxEntity entity = new ToolboxEntity();
		entity.setIconResId(R.drawable.selector_zg_dialogue_icon10);
		entity.setNameResId(R.string.toolbox_album);
		entities.add(entity);
		entity = new ToolboxEntity();
		entity.setIconResId(R.drawable.selector_zg_dialogue_icon11);
		entity.setNameResId(R.string.toolbox_camera);
		entities.add(entity);
		mToolboxPagerAdapter = new ToolboxPagerAdapter(mContext, entities);
		viewpager.setAdapter(mToolboxPagerAdapter);
		// The dot count is read from the adapter after it is built, so it follows however the
		// adapter groups entries into pages.
		mLayoutIndicator.setCount(mToolboxPagerAdapter.getCount());
		// Only onPageSelected is used, to move the dot; scroll progress and state callbacks are
		// ignored.
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {	
			@Override
			public void onPageSelected(int position) {
				mLayoutIndicator.setCurrentPoint(position);
			}			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}		
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		// Selecting page 0 while already on page 0 fires no onPageSelected, so the first dot is
		// set directly on the next line.
		viewpager.setCurrentItem(0, true);
		mLayoutIndicator.setCurrentPoint(0);
	}

}
