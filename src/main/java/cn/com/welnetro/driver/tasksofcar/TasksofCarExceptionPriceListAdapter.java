/*
 * List adapter for the fee rows: each row shows a fee label and an amount field. Edits go through
 * a text watcher that validates the input and writes it into the map supplied by the activity,
 * keyed by the full list entry. Because the activity reads that same map when it leaves, the map
 * is the only channel from typed amounts back to the screen. Prefilled amounts come from the
 * passed array, and a stored map value takes their place.
 */
package cn.com.welnetro.driver.tasksofcar;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListAdapter;
import cn.com.welnetro.driver.util.MethodUtil;

import java.util.HashMap;

public class TasksofCarExceptionPriceListAdapter extends BaseListAdapter {

	public interface BottomClickListener {
		public void refresh();
	}

	private BaseActivity mContext;

	/**
	 * Raw fee entries; each one is both the map key and the source of the displayed label.
	 */
	private String[] mList;
	
	private HashMap<String, String> mDataKeeperHashMap;

	private BottomClickListener mListener;
	
	/**
	 * Initial amounts matched to mList by position; may be null or shorter, which the try block in
	 * getView absorbs.
	 */
	private String[] expPriceList2;

	public TasksofCarExceptionPriceListAdapter(BaseActivity context, String [] list, 
			HashMap<String, String> dataKeeperHashMap, String[] expPriceList2) {
		mContext = context;
		mList = list;
		mDataKeeperHashMap = dataKeeperHashMap;
		this.expPriceList2 = expPriceList2;
	}

	@Override
	public int getCount() {
		return mList.length;
	}

	@Override
	public Object getItem(int position) {
		return mList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call and convertView is ignored, so each call also adds a
		// new watcher to a fresh field.
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_exception_type_list2, null);
		ItemTasksofCar$txt_head2 = (TextView) view
				.findViewById(R.id.ItemTasksofCar$txt_head2);
		et_price = (EditText) view
				.findViewById(R.id.et_price);

		String str;
		// The label is the text after the first comma: "3,Tolls" shows "Tolls". With no comma,
		// indexOf returns -1 and the whole string is shown.
		try{
			str = mList[position];
			str = str.substring(str.indexOf(",")+1, str.length());
		}catch(Exception e){
			str = mList[position];
		}
		final String exceptionPayName = str;
		ItemTasksofCar$txt_head2.setText(exceptionPayName);
		
		try{
			// Set before the watcher is attached, so this prefill does not write into the map.
			et_price.setText(expPriceList2[position]);
		}catch(Exception e){
			et_price.setText("");
		}
		
		// The map key is the raw entry, not the trimmed label, which matches the names the
		// activity looks up.
		final String keyOfDataKeeper = mList[position];
		et_price.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (check(s)) {
					// Input that fails validation has already been cleared, and the key is set to
					// an empty string, which the activity then turns into "0".
					mDataKeeperHashMap.put(keyOfDataKeeper, s.toString());
				} else {
					mDataKeeperHashMap.put(keyOfDataKeeper, "");
				}
			}
		});
		
		// 显示已经填写的代垫费用
		if (mDataKeeperHashMap.containsKey(keyOfDataKeeper)) {
			// Runs after the watcher is attached, so a stored value both replaces the array
			// prefill and is written back into the map.
			et_price.setText(mDataKeeperHashMap.get(keyOfDataKeeper));
		}
		return view;
	}

	/**
	 * 对输入的内容进行合法性校验
	 *
	 * @return 通过合法性校验，则返回true；否则返回false
	 */
	private boolean check(Editable s) {
		// Clearing s in a failing branch fires the watcher again with empty text, which passes
		// here and is stored as "".
		boolean result = false;
		if (s != null) {
			if (isStartWithNumZero(s)) {
				MethodUtil.showToast(mContext, "请勿以数字0开头");
				s.clear();
			} else if (isBeyondLimit(s)) {
				MethodUtil.showToast(mContext, "输入的费用过大，请检查后重新填写");
				s.clear();
			} else {
				result = true;
			}
		}
		return result;
	}

	private boolean isBeyondLimit(Editable s) {
		String newText = s.toString();
		if (MethodUtil.isStringNotNull(newText)) {
			// Values are parsed as whole numbers; anything above 99999, such as "100000", counts
			// as too large.
			int newTextInt = Integer.parseInt(newText);
			if (newTextInt > 99999) {
				return true;
			}
		}
		return false;
	}

	private boolean isStartWithNumZero(Editable s) {
		String newText = s.toString();
		if (MethodUtil.isStringNotNull(newText)) {
			// A lone "0" is allowed, but "05" or "0.5" is rejected because it starts with 0.
			if (!newText.equals("0") && newText.startsWith("0")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Package-visible fields that are reassigned on each getView call; listeners capture their own
	 * locals rather than these fields.
	 */
	TextView ItemTasksofCar$txt_head2;
	EditText et_price;
}
