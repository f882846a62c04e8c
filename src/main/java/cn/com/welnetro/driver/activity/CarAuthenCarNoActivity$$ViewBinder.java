/*
 * Wires the plate-number search screen for ButterKnife. bind finds the ViewPager and the search
 * text box by id and stores them in the target's fields. It also gives the tv_search view a
 * debounced click handler that calls search. That button is kept in no field, so unbind nulls only
 * the pager and the search box.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welnetro.driver.R;

public class CarAuthenCarNoActivity$$ViewBinder<T extends cn.com.welnetro.driver.activity.CarAuthenCarNoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ActivityCarNOList$viewpager, "field 'carNoPager'");
    target.carNoPager = finder.castView(view, R.id.ActivityCarNOList$viewpager, "field 'carNoPager'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.tv_search, "method 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.search(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.carNoPager = null;
    target.search = null;
  }
}
