/*
 * Binds WithdrawsCashSuccessActivity's card and amount labels to its public fields and routes
 * debounced clicks on the submit button to submit(). unbind clears the two field references but
 * leaves the listener attached. Each id must exist in the layout, or findRequiredView fails when
 * binding.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welnetro.driver.R;

public class WithdrawsCashSuccessActivity$$ViewBinder<T extends cn.com.welnetro.driver.activity.WithdrawsCashSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bankifo, "field 'tv_bankifo'");
    target.tv_bankifo = finder.castView(view, R.id.tv_bankifo, "field 'tv_bankifo'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_bankifo = null;
    target.tv_money = null;
  }
}
