/*
 * Connects a PaymentDetailAdapter.ViewHolder to the four TextViews of one inflated row, and later
 * drops those references. ButterKnife reaches this class when the holder's constructor calls
 * ButterKnife.bind.
 */
package cn.com.welnetro.driver.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;

public class PaymentDetailAdapter$ViewHolder$$ViewBinder<T extends PaymentDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up in source by its id. findRequiredView fails, naming the quoted field,
   * if the row has no view with that id. castView then converts the view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tv_pay_type'");
    target.tv_pay_type = finder.castView(view, R.id.tv_pay_type, "field 'tv_pay_type'");
    view = finder.findRequiredView(source, R.id.tv_soure, "field 'tv_soure'");
    target.tv_soure = finder.castView(view, R.id.tv_soure, "field 'tv_soure'");
  }

  /**
   * Clearing the four fields means the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.tv_date = null;
    target.tv_money = null;
    target.tv_pay_type = null;
    target.tv_soure = null;
  }
}
