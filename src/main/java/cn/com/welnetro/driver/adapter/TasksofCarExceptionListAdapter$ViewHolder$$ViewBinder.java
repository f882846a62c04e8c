/*
 * Connects a TasksofCarExceptionListAdapter.ViewHolder to the name TextView and the CheckBox of
 * one exception row, and clears those references on unbind.
 */
package cn.com.welnetro.driver.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;

public class TasksofCarExceptionListAdapter$ViewHolder$$ViewBinder<T extends TasksofCarExceptionListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, naming the quoted field, when the row lacks either id. castView gives
   * the TextView and CheckBox field types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ItemTasksofCar$txt_head2, "field 'tv_ExceptionName'");
    target.tv_ExceptionName = finder.castView(view, R.id.ItemTasksofCar$txt_head2, "field 'tv_ExceptionName'");
    view = finder.findRequiredView(source, R.id.ItemTasksofCar$cb_head3, "field 'cb_isSelected'");
    target.cb_isSelected = finder.castView(view, R.id.ItemTasksofCar$cb_head3, "field 'cb_isSelected'");
  }

  /**
   * Nulling both fields means the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.tv_ExceptionName = null;
    target.cb_isSelected = null;
  }
}
