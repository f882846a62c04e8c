/*
 * Wires the frequent-route editor for ButterKnife. Each of three views (start area, save button,
 * end area) is found by id, cast into its field, and given a debounced click listener that calls
 * from, save or to. A missing id fails with the quoted field-and-method text. unbind sets the
 * three fields to null but leaves the listeners attached.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welnetro.driver.R;

public class AddOftenRoadActivity$$ViewBinder<T extends cn.com.welnetro.driver.activity.AddOftenRoadActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each view acts as both a field and a click source, so one lookup serves both purposes.
		view = finder.findRequiredView(source, R.id.tv_add_oftenroad_from, "field 'tv_start_addr' and method 'from'");
		target.tv_start_addr = finder.castView(view, R.id.tv_add_oftenroad_from, "field 'tv_start_addr'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.from(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'save'");
		target.tv_save = finder.castView(view, R.id.tv_save, "field 'tv_save'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.save(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.tv_add_oftenroad_to, "field 'tv_end_addr' and method 'to'");
		target.tv_end_addr = finder.castView(view, R.id.tv_add_oftenroad_to, "field 'tv_end_addr'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.to(p0);
				}
			});
	}

	@Override public void unbind(T target) {
		target.tv_start_addr = null;
		target.tv_save = null;
		target.tv_end_addr = null;
	}
}
