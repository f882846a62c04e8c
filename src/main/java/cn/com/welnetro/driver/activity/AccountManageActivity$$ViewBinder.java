/*
 * Wires the account screen for ButterKnife. bind looks up five display views by id and casts each
 * into the activity's field of the same name. It then attaches click listeners to four rows, which
 * forward to accountInfo, bindding, update and logout. Each lookup is required, so a missing id
 * fails with the quoted description. unbind sets the five fields to null but leaves the listeners
 * on their views.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welnetro.driver.R;

public class AccountManageActivity$$ViewBinder<T extends cn.com.welnetro.driver.activity.AccountManageActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'");
		target.tv_account = finder.castView(view, R.id.tv_account, "field 'tv_account'");
		view = finder.findRequiredView(source, R.id.tv_certified, "field 'tv_certified'");
		target.tv_certified = finder.castView(view, R.id.tv_certified, "field 'tv_certified'");
		view = finder.findRequiredView(source, R.id.ac_circularImage, "field 'ac_circularImage'");
		target.ac_circularImage = finder.castView(view, R.id.ac_circularImage, "field 'ac_circularImage'");
		view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
		target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
		view = finder.findRequiredView(source, R.id.tv_bindding_phone, "field 'tv_bindding_phone'");
		target.tv_bindding_phone = finder.castView(view, R.id.tv_bindding_phone, "field 'tv_bindding_phone'");
		// The clickable rows are fetched only to attach listeners and are never stored on the
		// target. ButterKnife's DebouncingOnClickListener ignores a further click that arrives
		// before the current one has been handled on the main thread.
		view = finder.findRequiredView(source, R.id.rl_account_infor, "method 'accountInfo'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.accountInfo(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.rl_bindding_phone, "method 'bindding'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.bindding(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.rl_update_passowrd, "method 'update'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.update(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.tv_logout, "method 'logout'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.logout(p0);
				}
			});
	}

	/**
	 * Only the bound fields are cleared here. The listeners set in bind stay attached to their
	 * views.
	 */
	@Override public void unbind(T target) {
		target.tv_account = null;
		target.tv_certified = null;
		target.ac_circularImage = null;
		target.tv_name = null;
		target.tv_bindding_phone = null;
	}
}
