/*
 * Connects TasksofExceptionActivity to its views through ButterKnife. bind finds the remark
 * EditText and the type TextView by id and stores them in the target's public fields. It also
 * routes clicks on the exception-type row to exceptionType through a debouncing listener. unbind
 * clears only the two fields.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welnetro.driver.R;

public class TasksofExceptionActivity$$ViewBinder<T extends cn.com.welnetro.driver.activity.TasksofExceptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing from the inflated layout, so the layout must
    // contain all three ids.
    view = finder.findRequiredView(source, R.id.et_exception_txt, "field 'et_exception_txt'");
    target.et_exception_txt = finder.castView(view, R.id.et_exception_txt, "field 'et_exception_txt'");
    view = finder.findRequiredView(source, R.id.tv_exception_name, "field 'tv_exception_name'");
    target.tv_exception_name = finder.castView(view, R.id.tv_exception_name, "field 'tv_exception_name'");
    view = finder.findRequiredView(source, R.id.ll_exception_type, "method 'exceptionType'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.exceptionType(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.et_exception_txt = null;
    target.tv_exception_name = null;
  }
}
