/*
 * Binds the about screen's version label for ButterKnife: bind finds the view by id, failing with
 * the quoted field text if it is absent, and casts it into the activity's field, and unbind sets
 * that field back to null.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;

public class AboutUsActivity$$ViewBinder<T extends cn.com.welnetro.driver.activity.AboutUsActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_version_number, "field 'tv_version_number'");
		target.tv_version_number = finder.castView(view, R.id.tv_version_number, "field 'tv_version_number'");
	}

	@Override public void unbind(T target) {
		target.tv_version_number = null;
	}
}
