/*
 * Holds the shared constants and the two process-wide emoticon tables. EMOTION_MAP and
 * EMOTION_LIST start empty, are filled by EmotionUtil.init, and are then read by the panel, the
 * pager adapter and the span builders.
 */
package cn.com.welnetro.driver.emotion;

import cn.com.welnetro.driver.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmotionConfig {

	/** 表情一行列数 */
	public static final int COLUMN = 7;
	/** 表情图片左边界，单位dp*/  
	public static final int EMOTION_DP_LEFT = 4;
	/** 表情图片上边界，单位dp*/  
	public static final int EMOTION_DP_TOP = 4;
	/**
	 * Together with left and top, these are used as absolute drawable bounds: 4..24 dp on each
	 * axis gives a 20 dp square image.
	 */
	public static final int EMOTION_DP_RIGHT = 24;
	public static final int EMOTION_DP_BOTTOM = 24;
	/** 每一页格子数量，不包括删除格 */
	public static final int COUNT_PER_PAGE_EXCEPT_DELETE = 20;
	/** 表情map 键-> 表情符号  值-> 表情图片资源id */
	public static Map<String, Integer> EMOTION_MAP = new HashMap<String, Integer>();
	/**
	 * Entities in asset order; the description of each one is also a key of EMOTION_MAP.
	 */
	public static List<EmotionEntity> EMOTION_LIST = new ArrayList<EmotionEntity>();
	/** 显示表情最大历史记录数 */
	public static final int HISTORY_COUNT = 10;
	/** 表情面板上删除按钮的资源id */
	public static final int EMOTION_DELETE_BTN_ID = R.drawable.zg_dialogue_icon9;
}
