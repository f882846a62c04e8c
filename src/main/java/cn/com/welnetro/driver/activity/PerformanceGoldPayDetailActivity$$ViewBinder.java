/*
 * Binds tv_pay_type into a PerformanceGoldPayDetailActivity and routes debounced clicks on
 * tv_complete to its complete method. unbind clears only tv_pay_type, because tv_complete is never
 * stored in a field. findRequiredView fails with the quoted description if either id is absent
 * from the layout.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welnetro.driver.R;

public class PerformanceGoldPayDetailActivity$$ViewBinder<T extends PerformanceGoldPayDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tv_pay_type'");
    target.tv_pay_type = finder.castView(view, R.id.tv_pay_type, "field 'tv_pay_type'");
    view = finder.findRequiredView(source, R.id.tv_complete, "method 'complete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.complete(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_pay_type = null;
  }
}
