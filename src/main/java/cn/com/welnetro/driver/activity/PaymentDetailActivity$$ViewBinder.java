/*
 * On bind, finds the ViewPager with id layout_viewpager in the source and stores it in viewPager.
 * On unbind, clears that field.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;

public class PaymentDetailActivity$$ViewBinder<T extends PaymentDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.layout_viewpager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
  }
}
