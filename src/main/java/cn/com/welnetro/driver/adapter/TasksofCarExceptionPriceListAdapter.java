/*
 * Lists exception names beside EditTexts where a price is typed for each, and writes the typed
 * text back into the values array. Focus decides which row is being edited: touching or focusing a
 * row sets index. One shared MyWatcher, attached only to the focused EditText, stores each change
 * at values[index]. check rejects input that is exactly 0 or above 99999 and stores "0" instead;
 * getView shows a stored "0" as an empty field.
 */
package cn.com.welnetro.driver.adapter;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListAdapter;
import cn.com.welnetro.driver.util.MethodUtil;

public class TasksofCarExceptionPriceListAdapter extends BaseListAdapter {
	private LayoutInflater mInflater;
	private BaseActivity mContext;
	/**
	 * keys and values are parallel arrays: values[i] holds the price typed for keys[i].
	 */
	public String[] keys ;
	public String[] values ;
	/**
	 * Position of the row last touched or focused; the shared watcher writes into values at this index.
	 */
	public int index = -1;
	/**
	 * Created on the first focus change and shared by all rows.
	 */
	public MyWatcher mWatcher;


	public interface BottomClickListener {
		void refresh();
	}

	@SuppressWarnings("unused")
	private BottomClickListener mListener;

	/**
	 * Only the reference to expPriceList is kept, so the caller's array sees every edit the
	 * watcher makes.
	 */
	public TasksofCarExceptionPriceListAdapter(BaseActivity context, String[] list,String[] expPriceList) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.keys = list;
		this.values = expPriceList;
	}

	@Override
	public int getCount() {
		return keys.length;
	}

	@Override
	public Object getItem(int position) {
		return keys[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.layout_item_exception_type_list2, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A key such as "12,Scratch" shows only the text after its first comma, here "Scratch". A
		// key without a comma is shown whole.
		if(keys[position].contains(",")){
			String name = keys[position];
			holder.header.setText(name.substring(name.indexOf(",") + 1,name.length()));
		}else {
			holder.header.setText(keys[position]);
		}

		// Recording the row on finger-up lets a later getView give focus back to it after a
		// redraw. Returning false lets the EditText handle the touch as usual.
		holder.et_price.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP){
					index = position;
				}
				return false;
			}
		});

		// The watcher is added when a field gains focus and removed when it loses it, so it sits
		// on one EditText at a time. As a result, setText calls on other rows during a redraw do
		// not write into values.
		holder.et_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText et = (EditText) v;
				if (mWatcher == null){
					mWatcher = new MyWatcher();
				}
				if(hasFocus){
					index = position;
					et.addTextChangedListener(mWatcher);
				}else{
					et.removeTextChangedListener(mWatcher);
				}

			}
		});

		// 必须要clear
		holder.et_price.clearFocus();
		// index stays -1 until some row is touched or focused, so no row requests focus before
		// that.
		if(index != -1 && index == position){
			holder.et_price.requestFocus();
		}
		// A null values array, or an entry equal to "0", shows as an empty field. setSelection
		// then places the cursor after the text.
		boolean isNull = values == null || values[position].equals("0");
		holder.et_price.setText(isNull ? "" : values[position]);
		holder.et_price.setSelection(holder.et_price.getText().length());
		return convertView;
	}

	class MyWatcher implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}

		@Override
		public void afterTextChanged(Editable s) {
			// Text that passes check is stored as typed, so typing 120 stores "120". Text that
			// check rejects stores "0".
			values[index] = check(s) ? s.toString() : "0";
		}
	}

	/**
	 * Shows a toast and clears the field when the text is exactly "0" or exceeds 99999; for
	 * example, 100000 fails while 99999 passes. Only the exact text 0 counts as a leading zero, so
	 * "05" passes that test.
	 */
	private boolean check(Editable s){
		if(s != null){
			if (isStartWithNumZero(s)) {
				MethodUtil.showToast(mContext,"请勿以数字0开头");
				s.clear();
				return false;
			}else if (isBeyondLimit(s)) {
				MethodUtil.showToast(mContext,"输入的费用过大，请检查后重新填写");
				s.clear();
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Integer.parseInt throws NumberFormatException for text that is not digits or does not fit in
	 * an int.
	 */
	private boolean isBeyondLimit(Editable s) {
		String text = s.toString();
		return MethodUtil.isStringNotNull(text) && Integer.parseInt(text)>99999;
	}

	private boolean isStartWithNumZero(Editable s) {
		String text = s.toString();
		return MethodUtil.isStringNotNull(text) && text.equals("0");
	}


	/**
	 * Caches the header and price views. ButterKnife.bind assigns them by id.
	 */
	class ViewHolder {
		@Bind(R.id.txt_head)
		TextView header;
		@Bind(R.id.et_price)
		EditText et_price;
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
