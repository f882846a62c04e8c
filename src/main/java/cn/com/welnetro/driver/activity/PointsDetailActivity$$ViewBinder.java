/*
 * Connects the layout_viewpager view in the given source to the activity's viewPager field on
 * bind, and clears that field on unbind so the activity stops holding the view.
 */
package cn.com.welnetro.driver.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;

public class PointsDetailActivity$$ViewBinder<T extends PointsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.layout_viewpager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
  }
}
