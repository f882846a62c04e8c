/*
 * Builds a title-less dialog from R.layout.custom_dialog and caches its views in the constructor.
 * Setters then fill in the title, content and buttons. show() decides which button rows are
 * visible just before displaying, so the set*Usable calls and button setters must come before
 * show() to take effect. Each button setter installs a click handler that runs the caller's
 * callback, ignores its boolean result, and then dismisses the dialog.
 */
package cn.com.welnetro.driver.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;

/**
 * 通用提示框
 * 
 * A title, a content (HTML text, or a caller's view through setViewVertical), the two-button row
 * and the single-button row. A row shows when setJudgeLayoutUsable / setUniqueLayoutUsable says
 * so; without that call it shows when one of its buttons was set. A button click runs its
 * CustomDialogInterface and then closes the dialog.
 */
public class CustomDialog extends Dialog {

	/** 按钮点击回调 */
	public interface CustomDialogInterface {
		/**
		 * @return true if the button's action was carried out; the dialog closes either way
		 */
		boolean onClick();
	}

	private TextView mTxtTitle;
	private LinearLayout mLayoutContent;
	private TextView mTxtContent;
	private View mLineButtons;
	private View mLayoutJudge;
	private TextView mTxtPositive;
	private TextView mTxtNegative;
	private TextView mTxtUnique;

	/** 双按钮/单按钮是否显示,null:按是否设置了按钮决定 */
	private Boolean mJudgeUsable;
	private Boolean mUniqueUsable;

	public CustomDialog(Context context) {
		super(context);
		// requestWindowFeature must run before setContentView; Android throws if it is called
		// afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog);
		// 非Activity(如Service)弹出时需要系统级窗口
		if (!(context instanceof Activity)) {
			// From Android O, apps use the overlay type instead of TYPE_SYSTEM_ALERT, so the type
			// is chosen by SDK level. Either type needs the app to hold the overlay-window
			// permission.
			getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
					? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
					: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}

		// findViewById returns null for an id the layout lacks, and the first setter that uses
		// that field would then throw.
		mTxtTitle = (TextView) findViewById(R.id.LayoutCustomDialog$txt_title);
		mLayoutContent = (LinearLayout) findViewById(R.id.LayoutCustomDialog$layout_content);
		mTxtContent = (TextView) findViewById(R.id.LayoutCustomDialog$txt_content);
		mLineButtons = findViewById(R.id.LayoutCustomDialog$line_buttons);
		mLayoutJudge = findViewById(R.id.LayoutCustomDialog$layout_judge);
		mTxtPositive = (TextView) findViewById(R.id.LayoutCustomDialog$txt_positive);
		mTxtNegative = (TextView) findViewById(R.id.LayoutCustomDialog$txt_negative);
		mTxtUnique = (TextView) findViewById(R.id.LayoutCustomDialog$txt_unique);
	}

	/** 标题 */
	public void setCustomTitle(String title) {
		mTxtTitle.setText(title);
	}

	/** 内容,支持html(如&lt;br/&gt;),换行符按换行显示 */
	public void setCustomContent(String content) {
		// A null content clears the text instead of calling replace on null.
		if (content == null) {
			mTxtContent.setText("");
		} else {
			// Html.fromHtml treats a plain newline as whitespace, so newlines become <br/> first.
			// For example, "a\nb" becomes "a<br/>b" and shows on two lines.
			mTxtContent.setText(Html.fromHtml(content.replace("\n", "<br/>")));
		}
	}

	/** 用自定义的View替换内容区 */
	public void setViewVertical(View view) {
		// Clears whatever the content area held, so repeated calls replace the custom view instead
		// of stacking views.
		mLayoutContent.removeAllViews();
		mLayoutContent.addView(view, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** 双按钮:确定 */
	public void setPositiveButton(String text, CustomDialogInterface listener) {
		setButton(mTxtPositive, text, listener);
	}

	/** 双按钮:取消 */
	public void setNegativeButton(String text, CustomDialogInterface listener) {
		setButton(mTxtNegative, text, listener);
	}

	/** 单按钮 */
	public void setUniqueButton(String text, CustomDialogInterface listener) {
		setButton(mTxtUnique, text, listener);
	}

	/** 是否显示标题 */
	public void setTitleUsable(boolean usable) {
		mTxtTitle.setVisibility(usable ? View.VISIBLE : View.GONE);
	}

	/** 是否显示双按钮 */
	public void setJudgeLayoutUsable(boolean usable) {
		// Once set, this value is used by show() in place of the check for button listeners. It
		// stays in force for later show() calls.
		mJudgeUsable = usable;
	}

	/** 是否显示单按钮 */
	public void setUniqueLayoutUsable(boolean usable) {
		mUniqueUsable = usable;
	}

	@Override
	public void show() {
		// Example with no *Usable calls and only setUniqueButton used: judge is false because
		// neither two-row button has a listener, unique is true, so only the single button and the
		// divider line show.
		boolean judge = mJudgeUsable != null ? mJudgeUsable
				: (mTxtPositive.hasOnClickListeners() || mTxtNegative.hasOnClickListeners());
		boolean unique = mUniqueUsable != null ? mUniqueUsable : mTxtUnique.hasOnClickListeners();
		mLayoutJudge.setVisibility(judge ? View.VISIBLE : View.GONE);
		// Only the single button view itself is hidden, not a container around it.
		mTxtUnique.setVisibility(unique ? View.VISIBLE : View.GONE);
		// 没有任何按钮时,去掉按钮上方的分隔线
		mLineButtons.setVisibility(judge || unique ? View.VISIBLE : View.GONE);
		super.show();
	}

	/**
	 * setOnClickListener is always called, even with a null callback. That makes
	 * hasOnClickListeners true, which is what lets show() reveal the button's row.
	 */
	private void setButton(TextView button, String text, final CustomDialogInterface listener) {
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null callback is allowed; the button then only closes the dialog.
				if (listener != null) {
					listener.onClick();
				}
				dismiss();
			}
		});
	}
}
