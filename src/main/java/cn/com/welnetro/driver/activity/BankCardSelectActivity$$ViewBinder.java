/*
 * Looks up the bank_viewpager view for BankCardSelectActivity and fails with a message naming the
 * field if it is missing; unbind clears the field again.
 */
package cn.com.welnetro.driver.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;

public class BankCardSelectActivity$$ViewBinder<T extends BankCardSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bank_viewpager, "field 'bank_viewpager'");
    target.bank_viewpager = finder.castView(view, R.id.bank_viewpager, "field 'bank_viewpager'");
  }

  @Override public void unbind(T target) {
    target.bank_viewpager = null;
  }
}
