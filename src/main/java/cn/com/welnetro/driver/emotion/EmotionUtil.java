/*
 * Loads the emoticon catalogue and turns bracketed tokens in text into image spans. init reads the
 * "emotion" asset line by line and resolves the first comma field of each line as a drawable name.
 * It then fills EmotionConfig's EMOTION_LIST and EMOTION_MAP, skipping lines whose drawable is not
 * found. The two public builders compile a pattern for [..] tokens and pass a SpannableString to a
 * recursive helper, which loads the tables when the map is empty and replaces each mapped token
 * with an ImageSpan in place. addFace covers a whole text with a single given image.
 */
package cn.com.welnetro.driver.emotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import cn.com.welnetro.driver.util.Screen;

import com.zalvilio.cdcutils.method.LogMgr;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionUtil {

	/**
	 * Both tables are cleared before loading, so repeated calls rebuild them instead of appending
	 * duplicates.
	 */
	public static void init(Context context) {
		if (EmotionConfig.EMOTION_LIST == null)
			EmotionConfig.EMOTION_LIST = new ArrayList<EmotionEntity>();
		else
			EmotionConfig.EMOTION_LIST.clear();
		if (EmotionConfig.EMOTION_MAP == null)
			EmotionConfig.EMOTION_MAP = new HashMap<String, Integer>();
		else
			EmotionConfig.EMOTION_MAP.clear();
		List<String> itemList = new ArrayList<String>();
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try { 
            // A missing or unreadable asset is only printed. The loop below then runs over
            // whatever lines were read, possibly none, which leaves both tables empty.
            inputStream = context.getResources().getAssets().open("emotion");
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String itemString = null;
             while ((itemString = bufferedReader.readLine()) != null) {
            	 itemList.add(itemString);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the reader also closes the stream it wraps, so the stream is closed on
                // its own only when the reader was never built.
                if (bufferedReader != null)
                    bufferedReader.close();
                else if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            for(String s : itemList){
            	// Lines are read as "fileName,symbol". If a line has no comma but its name
            	// resolves, itemArray[1] throws; because the catch sits outside the loop, that
            	// line and all later ones are skipped.
            	String[] itemArray = s.split(",");
            	String fileName = itemArray[0];
            	int resID = context.getResources().getIdentifier(fileName, "drawable",
        				context.getPackageName());
        		// getIdentifier returns 0 when no drawable has that name, so such lines add
        		// nothing.
        		if (resID != 0) {
        			EmotionEntity emotionEntity = new EmotionEntity();
        			emotionEntity.setId(resID);
        			emotionEntity.setDescription(itemArray[1]);
        			emotionEntity.setFilename(fileName);
        			EmotionConfig.EMOTION_LIST.add(emotionEntity);
        			// If a symbol repeats, the list keeps both entries but the map holds the later
        			// id.
        			EmotionConfig.EMOTION_MAP.put(itemArray[1], resID);
        		}
            }
        } catch (Exception e) {
        	e.printStackTrace();
        } 
	}

	/**
	 * 得到一个SpanableString对象，通过传入的字符串
	 * 
	 * @param str
	 * @return
	 */
	public static SpannableString getExpressionString(Context context,
			String str) {
		SpannableString spannableString = new SpannableString(str);
		// 正则表达式比配字符串里是否含有表情，如： 我好[开心]啊
		String zhengze = "\\[[^\\]]+\\]";
		Pattern sinaPatten = Pattern.compile(zhengze, Pattern.CASE_INSENSITIVE);
		try {
			// Exceptions are logged, and the string is returned with whatever spans were already
			// set.
			dealExpression(context, spannableString, sinaPatten, 0);
		} catch (Exception e) {
			LogMgr.showLog(context,
					"dealExpression --> " + e.getMessage(),
					112);
		}
		return spannableString;
	}

	public static SpannableString getExpressionStringWithSizeControl(Context context,
			String str, int topDp, int bottomDp, int leftDp,
			int rightDp) {
		SpannableString spannableString = new SpannableString(str);
		// 正则表达式比配字符串里是否含有表情，如： 我好[开心]啊
		String zhengze = "\\[[^\\]]+\\]";
		Pattern sinaPatten = Pattern.compile(zhengze, Pattern.CASE_INSENSITIVE);
		try {
			dealExpressionWithSizeControl(context, spannableString, sinaPatten, 0,
					topDp, bottomDp, leftDp, rightDp);
		} catch (Exception e) {
			LogMgr.showLog(context,
					"dealExpression --> " + e.getMessage(),
					112);
		}
		return spannableString;
	}

	/**
	 * 根据传入的spanableString判断是否含有特殊图文混排格式的字符串，并生成相应的spanablestring
	 * 
	 * @param spannableString
	 * @param patten
	 * @param start
	 */
	private static void dealExpression(Context context,
			SpannableString spannableString, Pattern patten, int start)
			throws Exception, StackOverflowError {
		// Loads the tables on demand, so callers do not have to call init first.
		if (EmotionConfig.EMOTION_MAP == null || EmotionConfig.EMOTION_MAP.size() == 0)
			init(context);
		// The dp values are converted to px once per call and used as absolute bounds, so the
		// image measures (right-left) by (bottom-top) px.
		Screen screen = Screen.getInstance(context);
		int left = screen.dp2px(EmotionConfig.EMOTION_DP_LEFT);
		int top = screen.dp2px(EmotionConfig.EMOTION_DP_TOP);
		int right = screen.dp2px(EmotionConfig.EMOTION_DP_RIGHT);
		int bottom = screen.dp2px(EmotionConfig.EMOTION_DP_BOTTOM);
		// Each call scans from the start of the string and skips matches before start. After
		// spanning the first mapped match, it recurses from that match's end and leaves its own
		// loop, so depth grows by one per span. For "[a]x[b]" with both mapped: spans 0..3,
		// recurses with start 3, spans 4..7, and stops because 7 is the length.
		Matcher matcher = patten.matcher(spannableString);
		while (matcher.find()) {
			String key = matcher.group();
			if (matcher.start() < start)
				continue;
			Integer resId = EmotionConfig.EMOTION_MAP.get(key);
			// Unmapped tokens stay as plain text, and scanning moves on to the next match.
			if (resId == null || resId == 0)
				continue;
			Drawable drawable = context.getResources().getDrawable(resId);
			drawable.setBounds(left, top, right, bottom);
			ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
			int end = matcher.start() + key.length();
			spannableString.setSpan(imageSpan, matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (end < spannableString.length()) {
				// 如果整个字符串还未验证完，则继续。。
				dealExpression(context, spannableString, patten, end);
			}
			break;
		}
	}

	/**
	 * Walks the string the same way as dealExpression, but takes the bounds from the caller's dp
	 * values instead of the EMOTION_DP_* constants.
	 */
	private static void dealExpressionWithSizeControl(Context context,
			SpannableString spannableString, Pattern patten, int start,
			int topDp, int bottomDp, int leftDp, int rightDp)
			throws Exception, StackOverflowError {
		if (EmotionConfig.EMOTION_MAP == null || EmotionConfig.EMOTION_MAP.size() == 0)
			init(context);
		Screen screen = Screen.getInstance(context);
		int top = screen.dp2px(topDp);
		int bottom = screen.dp2px(bottomDp);
		int left = screen.dp2px(leftDp);
		int right = screen.dp2px(rightDp);
		Matcher matcher = patten.matcher(spannableString);
		while (matcher.find()) {
			String key = matcher.group();
			if (matcher.start() < start)
				continue;
			Integer resId = EmotionConfig.EMOTION_MAP.get(key);
			if (resId == null || resId == 0)
				continue;
			Drawable drawable = context.getResources().getDrawable(resId);
			drawable.setBounds(left, top, right, bottom);
			ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
			int end = matcher.start() + key.length();
			spannableString.setSpan(imageSpan, matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (end < spannableString.length()) {
				// 如果整个字符串还未验证完，则继续。。
				dealExpressionWithSizeControl(context, spannableString, patten, end,
						topDp, bottomDp, leftDp, rightDp);
			}
			break;
		}
	}
	
	/**
	 * 用指定的表情图片显示整个文本
	 * @param context
	 * @param imgId 表情图片资源id
	 * @param text 文本
	 * @return 文本为空时返回null
	 */ 
	public SpannableString addFace(Context context,int imgId,String text){  
		// Null or empty text returns null. Otherwise the span covers every character, so the whole
		// text is drawn as one image.
		if(TextUtils.isEmpty(text)){  
			return null;  
		}  
		Screen screen = Screen.getInstance(context);
		int left = screen.dp2px(EmotionConfig.EMOTION_DP_LEFT);
		int top = screen.dp2px(EmotionConfig.EMOTION_DP_TOP);
		int right = screen.dp2px(EmotionConfig.EMOTION_DP_RIGHT);
		int bottom = screen.dp2px(EmotionConfig.EMOTION_DP_BOTTOM);
		SpannableString spannableString = new SpannableString(text);
		Drawable drawable = context.getResources().getDrawable(imgId);
		drawable.setBounds(left, top, right, bottom);
		ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
		spannableString.setSpan(imageSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;  
	}
}
