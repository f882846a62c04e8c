/*
 * ButterKnife binder for the bill detail screen: bind looks up eight views by resource id in the
 * source, one at a time, and casts each into the matching field of the activity. These cover the
 * expandable list, the company logo image and six text labels; unbind sets the same eight fields
 * to null.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.view.AnimatedExpandableListView;

public class AgreementBillDetailActivity$$ViewBinder<T extends AgreementBillDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception naming the field when an id is missing from the
   * layout, so the layout must contain every one of these ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandableListView, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.txt_contract, "field 'txt_contract'");
    target.txt_contract = finder.castView(view, R.id.txt_contract, "field 'txt_contract'");
    view = finder.findRequiredView(source, R.id.txt_team, "field 'txt_team'");
    target.txt_team = finder.castView(view, R.id.txt_team, "field 'txt_team'");
    view = finder.findRequiredView(source, R.id.img_company, "field 'img_company'");
    target.img_company = finder.castView(view, R.id.img_company, "field 'img_company'");
    view = finder.findRequiredView(source, R.id.txt_money, "field 'txt_money'");
    target.txt_money = finder.castView(view, R.id.txt_money, "field 'txt_money'");
    view = finder.findRequiredView(source, R.id.txt_car_no, "field 'txt_car_no'");
    target.txt_car_no = finder.castView(view, R.id.txt_car_no, "field 'txt_car_no'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txt_time'");
    target.txt_time = finder.castView(view, R.id.txt_time, "field 'txt_time'");
    view = finder.findRequiredView(source, R.id.txt_company_name, "field 'txt_company_name'");
    target.txt_company_name = finder.castView(view, R.id.txt_company_name, "field 'txt_company_name'");
  }

  /**
   * Clears every field that bind set, so the activity keeps no references to the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.expandableListView = null;
    target.txt_contract = null;
    target.txt_team = null;
    target.img_company = null;
    target.txt_money = null;
    target.txt_car_no = null;
    target.txt_time = null;
    target.txt_company_name = null;
  }
}
