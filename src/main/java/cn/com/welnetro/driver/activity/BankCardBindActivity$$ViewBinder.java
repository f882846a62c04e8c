/*
 * Looks up the version text view by id, casts it and stores it in the activity's field, and unbind
 * clears that field again. If the view is missing from the layout, the lookup fails with an error
 * that names the field.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;

public class BankCardBindActivity$$ViewBinder<T extends cn.com.welnetro.driver.activity.BankCardBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_check_version, "field 'tv_check_version'");
    target.tv_check_version = finder.<TextView>castView(view, R.id.tv_check_version, "field 'tv_check_version'");
  }

  @Override public void unbind(T target) {
    target.tv_check_version = null;
  }
}
