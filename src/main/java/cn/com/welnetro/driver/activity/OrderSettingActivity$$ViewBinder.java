/*
 * Connects OrderSettingActivity's toggle and pager fields to views found in the source, and routes
 * clicks on the add-road text view to addOftenRoad. The add-road view is looked up only for its
 * listener, so it has no field, and unbind clears just the two fields. All three lookups are
 * required, so a layout missing any of these ids fails when bind runs.
 */
package cn.com.welnetro.driver.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welnetro.driver.R;

public class OrderSettingActivity$$ViewBinder<T extends OrderSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toggleButton_order, "field 'toggleButton_order'");
    target.toggleButton_order = (ToggleButton) finder.castView(view, R.id.toggleButton_order, "field 'toggleButton_order'");
    view = (View) finder.findRequiredView(source, R.id.ActivityTasksOfCarList$viewpager, "field 'pagerOftenRoad'");
    target.pagerOftenRoad = (ViewPager) finder.castView(view, R.id.ActivityTasksOfCarList$viewpager, "field 'pagerOftenRoad'");
    view = (View) finder.findRequiredView(source, R.id.ActivityOrderSetting$tv_addoftenroad, "method 'addOftenRoad'");
    // Debouncing drops rapid repeat taps, so a double tap opens the add screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addOftenRoad(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toggleButton_order = null;
    target.pagerOftenRoad = null;
  }
}
