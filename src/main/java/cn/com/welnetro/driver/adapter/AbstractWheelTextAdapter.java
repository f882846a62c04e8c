/*
 * Builds wheel items as centred one-line TextViews, so subclasses only supply getItemText; one
 * object can back either wheel widget because it implements both adapter interfaces. A TextView
 * handed back by the wheel is reused, any other view is replaced by a new styled one. Observers
 * are kept in a DataSetObservable held here.
 */
package cn.com.welnetro.driver.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are centred texts given by getItemText. It serves both wheel widgets
 * (view.WheelView_addr and widget.wheelview.WheelView), whose adapter interfaces declare the same
 * methods.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter,
		widget.wheelview.adapters.WheelViewAdapter {

	/** 条目文字大小(sp) */
	private static final int TEXT_SIZE = 18;

	protected Context context;
	private final DataSetObservable mDataSetObservable = new DataSetObservable();

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/** 第 index 个条目的文字 */
	public abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView textView = getTextView(convertView);
		textView.setText(getItemText(index));
		return textView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView textView = getTextView(convertView);
		textView.setText(null);
		return textView;
	}

	private TextView getTextView(View convertView) {
		// A recycled TextView keeps its existing style and only gets new text.
		if (convertView instanceof TextView) {
			return (TextView) convertView;
		}
		// 8 dp above and below, e.g. 16 px on a density-2 screen.
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
		textView.setTextColor(Color.DKGRAY);
		textView.setLines(1);
		textView.setPadding(0, padding, 0, padding);
		textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return textView;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		mDataSetObservable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mDataSetObservable.unregisterObserver(observer);
	}
}
