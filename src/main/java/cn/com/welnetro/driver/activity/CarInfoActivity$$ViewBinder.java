/*
 * Wires the car-information screen for ButterKnife. bind finds the ViewPager by id and stores it
 * in pagerTaskOfCar, and unbind sets that field back to null. No click handlers are attached.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;

public class CarInfoActivity$$ViewBinder<T extends cn.com.welnetro.driver.activity.CarInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ActivityTasksOfCarList$viewpager, "field 'pagerTaskOfCar'");
    target.pagerTaskOfCar = finder.castView(view, R.id.ActivityTasksOfCarList$viewpager, "field 'pagerTaskOfCar'");
  }

  @Override public void unbind(T target) {
    target.pagerTaskOfCar = null;
  }
}
