/*
 * Looks up the three views of a bank card row by id and stores them in the holder's fields, and
 * clears those fields again in unbind.
 */
package cn.com.welnetro.driver.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.view.CircularImage;

public class BankCardSelectAdapter$ViewHolder$$ViewBinder<T extends BankCardSelectAdapter.ViewHolder>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.tv_bank_number,
				"field 'tv_bank_number'");
		target.tv_bank_number = (TextView) finder.castView(view, R.id.tv_bank_number, "field 'tv_bank_number'");
		view = (View) finder.findRequiredView(source, R.id.bc_circularImage,
				"field 'bc_circularImage'");
		target.bc_circularImage = (CircularImage) finder.castView(view, R.id.bc_circularImage, "field 'bc_circularImage'");	
		view = (View) finder.findRequiredView(source, R.id.tv_bank,
				"field 'tv_bank'");
		target.tv_bank = (TextView) finder.castView(view, R.id.tv_bank, "field 'tv_bank'");	

	}

	@Override
	public void unbind(T target) {
		target.tv_bank_number = null;
		target.bc_circularImage = null;
		target.tv_bank = null;
	}

}
