/*
 * Wires the car-info screen's views for ButterKnife. bind looks up each required view in source by
 * resource id and casts it into the matching public field of target. It also gives the car-type
 * row a debounced click handler that calls carType. unbind clears the same three fields to null,
 * so the activity stops holding the views.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welnetro.driver.R;

public class CarAuthenCarInfoActivity$$ViewBinder<T extends cn.com.welnetro.driver.activity.CarAuthenCarInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_car_brand, "field 'tv_car_brand'");
    target.tv_car_brand = finder.castView(view, R.id.tv_car_brand, "field 'tv_car_brand'");
    view = finder.findRequiredView(source, R.id.ll_car_type, "field 'll_car_type' and method 'carType'");
    target.ll_car_type = finder.castView(view, R.id.ll_car_type, "field 'll_car_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.carType(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_loading, "field 'et_loading'");
    target.et_loading = finder.castView(view, R.id.et_loading, "field 'et_loading'");
  }

  @Override public void unbind(T target) {
    target.tv_car_brand = null;
    target.ll_car_type = null;
    target.et_loading = null;
  }
}
