/*
 * Binds the two icons and two text views of AgreementBillDetailAdater.GroupHolder to the views in
 * a group row by id, and unbind clears them. Each lookup uses the Finder's required form, so an id
 * missing from the layout stops binding with an error that names the field.
 */
package cn.com.welnetro.driver.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;

public class AgreementBillDetailAdater$GroupHolder$$ViewBinder<T extends AgreementBillDetailAdater.GroupHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_show, "field 'img_show'");
    target.img_show = finder.castView(view, R.id.img_show, "field 'img_show'");
    view = finder.findRequiredView(source, R.id.txt_group_name, "field 'txt_group_name'");
    target.txt_group_name = finder.castView(view, R.id.txt_group_name, "field 'txt_group_name'");
    view = finder.findRequiredView(source, R.id.img_value, "field 'img_value'");
    target.img_value = finder.castView(view, R.id.img_value, "field 'img_value'");
    view = finder.findRequiredView(source, R.id.txt_group_money, "field 'txt_group_money'");
    target.txt_group_money = finder.castView(view, R.id.txt_group_money, "field 'txt_group_money'");
  }

  /**
   * Must null every field that bind sets, and in the same set.
   */
  @Override public void unbind(T target) {
    target.img_show = null;
    target.txt_group_name = null;
    target.img_value = null;
    target.txt_group_money = null;
  }
}
