/*
 * Binds the eight view fields of AgreementBillDetailAdater.ChildHolder to the views with matching
 * ids in a child row, and clears them again. bind looks up each id through the ButterKnife Finder
 * with findRequiredView, which fails if the view is absent. castView then assigns the result to
 * the holder field of the declared type, and the quoted string names that field in any failure
 * message. unbind nulls the same eight fields so the holder stops referencing the row's views.
 */
package cn.com.welnetro.driver.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;

public class AgreementBillDetailAdater$ChildHolder$$ViewBinder<T extends AgreementBillDetailAdater.ChildHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txt_time'");
    target.txt_time = finder.castView(view, R.id.txt_time, "field 'txt_time'");
    view = finder.findRequiredView(source, R.id.layout_name, "field 'layout_name'");
    target.layout_name = finder.castView(view, R.id.layout_name, "field 'layout_name'");
    view = finder.findRequiredView(source, R.id.txt_money, "field 'txt_money'");
    target.txt_money = finder.castView(view, R.id.txt_money, "field 'txt_money'");
    view = finder.findRequiredView(source, R.id.txt_cabinet, "field 'txt_cabinet'");
    target.txt_cabinet = finder.castView(view, R.id.txt_cabinet, "field 'txt_cabinet'");
    view = finder.findRequiredView(source, R.id.layout_note, "field 'layout_note'");
    target.layout_note = finder.castView(view, R.id.layout_note, "field 'layout_note'");
    view = finder.findRequiredView(source, R.id.txt_status, "field 'txt_status'");
    target.txt_status = finder.castView(view, R.id.txt_status, "field 'txt_status'");
    view = finder.findRequiredView(source, R.id.txt_address, "field 'txt_address'");
    target.txt_address = finder.castView(view, R.id.txt_address, "field 'txt_address'");
    view = finder.findRequiredView(source, R.id.txt_note, "field 'txt_note'");
    target.txt_note = finder.castView(view, R.id.txt_note, "field 'txt_note'");
  }

  /**
   * Sets back to null exactly the fields that bind filled, so a field added to one method must
   * also be added to the other.
   */
  @Override public void unbind(T target) {
    target.txt_time = null;
    target.layout_name = null;
    target.txt_money = null;
    target.txt_cabinet = null;
    target.layout_note = null;
    target.txt_status = null;
    target.txt_address = null;
    target.txt_note = null;
  }
}
