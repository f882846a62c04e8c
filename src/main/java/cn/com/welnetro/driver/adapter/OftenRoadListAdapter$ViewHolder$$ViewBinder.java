/*
 * Binds the two route text views of an OftenRoadListAdapter ViewHolder to views found in a row,
 * and clears them on unbind.
 */
package cn.com.welnetro.driver.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;

public class OftenRoadListAdapter$ViewHolder$$ViewBinder<T extends OftenRoadListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is absent from source.
    // castView then casts the view to the field's TextView type.
    view = finder.findRequiredView(source, R.id.ItemTasksofCar$txt_head3, "field 'ItemTasksofCar$txt_head3'");
    target.ItemTasksofCar$txt_head3 = finder.castView(view, R.id.ItemTasksofCar$txt_head3, "field 'ItemTasksofCar$txt_head3'");
    view = finder.findRequiredView(source, R.id.ItemTasksofCar$txt_head2, "field 'ItemTasksofCar$txt_head2'");
    target.ItemTasksofCar$txt_head2 = finder.castView(view, R.id.ItemTasksofCar$txt_head2, "field 'ItemTasksofCar$txt_head2'");
  }

  @Override public void unbind(T target) {
    // Setting both fields to null drops the holder's references to the row's views.
    target.ItemTasksofCar$txt_head3 = null;
    target.ItemTasksofCar$txt_head2 = null;
  }
}
