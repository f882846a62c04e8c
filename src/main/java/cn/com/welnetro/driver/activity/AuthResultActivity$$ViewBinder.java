/*
 * Wires the auth-result screen's views into the activity's public fields. bind looks up each
 * required view by id in the source, casts it to the field's type and assigns it. unbind nulls the
 * same three fields so the activity stops holding the views.
 */
package cn.com.welnetro.driver.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.view.TabPageIndicator;

public class AuthResultActivity$$ViewBinder<T extends cn.com.welnetro.driver.activity.AuthResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is looked up by its id. The quoted text only names the field in the error raised
    // when the view is missing from the layout.
    view = finder.findRequiredView(source, R.id.LayoutOrderManageOwnerOfCar$indicator, "field 'indicator'");
    target.indicator = finder.<TabPageIndicator>castView(view, R.id.LayoutOrderManageOwnerOfCar$indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.viewFlipper, "field 'mViewFlipper'");
    target.mViewFlipper = finder.<ViewFlipper>castView(view, R.id.viewFlipper, "field 'mViewFlipper'");
    view = finder.findRequiredView(source, R.id.LayoutOrderManageOwnerOfCar$viewpager, "field 'pagerCar'");
    target.pagerCar = finder.<ViewPager>castView(view, R.id.LayoutOrderManageOwnerOfCar$viewpager, "field 'pagerCar'");
  }

  @Override public void unbind(T target) {
    target.indicator = null;
    target.mViewFlipper = null;
    target.pagerCar = null;
  }
}
