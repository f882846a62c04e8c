/*
 * Connects CarAuthenCarBrandActivity's pager and search box fields to their layout views and sends
 * clicks on tv_search to the activity's search method. Each lookup fails with a message naming the
 * field or method when the view is absent. unbind clears the two fields but leaves the click
 * listener on its view.
 */
package cn.com.welnetro.driver.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welnetro.driver.R;

public class CarAuthenCarBrandActivity$$ViewBinder<T extends CarAuthenCarBrandActivity> implements ButterKnife.ViewBinder<T> {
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
