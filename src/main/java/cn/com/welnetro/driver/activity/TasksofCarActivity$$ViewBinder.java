/*
 * Wires TasksofCarActivity's views. bind looks up the view pager and keyword field by id, casts
 * them into the target's public fields, and attaches a debounced click listener to the search text
 * that calls target.search. unbind clears both fields but does not touch the click listener.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welnetro.driver.R;

public class TasksofCarActivity$$ViewBinder<T extends TasksofCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error raised when the id is missing from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.ActivityTasksOfCarList$viewpager, "field 'pagerTaskOfCar'");
    target.pagerTaskOfCar = finder.castView(view, R.id.ActivityTasksOfCarList$viewpager, "field 'pagerTaskOfCar'");
    view = finder.findRequiredView(source, R.id.et_activity_taskofcar_main_search_keyword, "field 'keywordEt'");
    target.keywordEt = finder.castView(view, R.id.et_activity_taskofcar_main_search_keyword, "field 'keywordEt'");
    view = finder.findRequiredView(source, R.id.tv_activity_taskofcar_main_search, "method 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.search(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.pagerTaskOfCar = null;
    target.keywordEt = null;
  }
}
