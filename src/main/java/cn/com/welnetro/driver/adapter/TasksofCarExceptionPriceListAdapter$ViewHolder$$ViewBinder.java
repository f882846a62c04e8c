/*
 * Connects a TasksofCarExceptionPriceListAdapter.ViewHolder to one row's price EditText and header
 * TextView, and clears those references on unbind.
 */
package cn.com.welnetro.driver.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;

public class TasksofCarExceptionPriceListAdapter$ViewHolder$$ViewBinder<T extends TasksofCarExceptionPriceListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must exist in source or findRequiredView fails, naming the quoted field. castView
   * gives each field its type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_price, "field 'et_price'");
    target.et_price = finder.castView(view, R.id.et_price, "field 'et_price'");
    view = finder.findRequiredView(source, R.id.txt_head, "field 'header'");
    target.header = finder.castView(view, R.id.txt_head, "field 'header'");
  }

  /**
   * Nulling both fields means the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.et_price = null;
    target.header = null;
  }
}
