/*
 * Binds TasksofCarExceptionPriceActivity's list view and toggle button by id into its public
 * fields, and unbind sets both back to null. The list reuses the pager id of the task-list screen,
 * so this activity's layout must hold a ListView under that id.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;

public class TasksofCarExceptionPriceActivity$$ViewBinder<T extends TasksofCarExceptionPriceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ActivityTasksOfCarList$viewpager, "field 'exceptionPayListView'");
    target.exceptionPayListView = finder.castView(view, R.id.ActivityTasksOfCarList$viewpager, "field 'exceptionPayListView'");
    view = finder.findRequiredView(source, R.id.toggle_button, "field 'toggle_button'");
    target.toggle_button = finder.castView(view, R.id.toggle_button, "field 'toggle_button'");
  }

  @Override public void unbind(T target) {
    target.exceptionPayListView = null;
    target.toggle_button = null;
  }
}
