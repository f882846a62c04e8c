/*
 * Routes clicks on the completion button to the activity's complete method through a debouncing
 * listener. No fields are bound, so unbind has nothing to clear.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welnetro.driver.R;

public class BankCardAddSucceedActivity$$ViewBinder<T extends cn.com.welnetro.driver.activity.BankCardAddSucceedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_complete, "method 'complete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.complete(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
