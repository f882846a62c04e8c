/*
 * Finds the points_viewpager and tv_points views in the source, casts each to its field type and
 * stores it on the target activity; unbind nulls both fields together.
 */
package cn.com.welnetro.driver.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;

public class PointsExchangeActivity$$ViewBinder<T extends PointsExchangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field name is what findRequiredView reports when the id is absent from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.points_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.points_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_points, "field 'tv_points'");
    target.tv_points = finder.castView(view, R.id.tv_points, "field 'tv_points'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tv_points = null;
  }
}
