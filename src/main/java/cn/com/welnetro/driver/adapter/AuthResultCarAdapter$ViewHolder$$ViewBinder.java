/*
 * Connects each annotated field of the car adapter's ViewHolder to the child view with the
 * matching resource id inside a row, and releases those references again. bind runs one
 * findRequiredView plus castView pair per field, so the row layout must contain all ten ids.
 * unbind nulls the same ten fields. The two radio buttons on the holder are not covered here,
 * which is why the adapter looks them up itself.
 */
package cn.com.welnetro.driver.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;

public class AuthResultCarAdapter$ViewHolder$$ViewBinder<T extends AuthResultCarAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted field description appears in
    // its message; castView then casts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.cb_check, "field 'cb_check'");
    target.cb_check = finder.castView(view, R.id.cb_check, "field 'cb_check'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tv_info'");
    target.tv_info = finder.castView(view, R.id.tv_info, "field 'tv_info'");
    view = finder.findRequiredView(source, R.id.tv_iscustoms, "field 'tv_iscustoms'");
    target.tv_iscustoms = finder.castView(view, R.id.tv_iscustoms, "field 'tv_iscustoms'");
    view = finder.findRequiredView(source, R.id.tv_car_brand, "field 'tv_car_brand'");
    target.tv_car_brand = finder.castView(view, R.id.tv_car_brand, "field 'tv_car_brand'");
    view = finder.findRequiredView(source, R.id.et_carno, "field 'et_carno'");
    target.et_carno = finder.castView(view, R.id.et_carno, "field 'et_carno'");
    view = finder.findRequiredView(source, R.id.tv_insureday, "field 'tv_insureday'");
    target.tv_insureday = finder.castView(view, R.id.tv_insureday, "field 'tv_insureday'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    // The layout id ActivityInfoFillIn$car is bound to mLayoutCarAuthenInput, the composite view
    // whose five image views the adapter fills with pictures.
    view = finder.findRequiredView(source, R.id.ActivityInfoFillIn$car, "field 'mLayoutCarAuthenInput'");
    target.mLayoutCarAuthenInput = finder.castView(view, R.id.ActivityInfoFillIn$car, "field 'mLayoutCarAuthenInput'");
    view = finder.findRequiredView(source, R.id.tv_car_info, "field 'tv_car_info'");
    target.tv_car_info = finder.castView(view, R.id.tv_car_info, "field 'tv_car_info'");
    view = finder.findRequiredView(source, R.id.tv_carno_txt, "field 'tv_carno_txt'");
    target.tv_carno_txt = finder.castView(view, R.id.tv_carno_txt, "field 'tv_carno_txt'");
  }

  /**
   * Drops the view references so the holder no longer keeps the row's views alive after unbinding.
   */
  @Override public void unbind(T target) {
    target.cb_check = null;
    target.tv_info = null;
    target.tv_iscustoms = null;
    target.tv_car_brand = null;
    target.et_carno = null;
    target.tv_insureday = null;
    target.tv_submit = null;
    target.mLayoutCarAuthenInput = null;
    target.tv_car_info = null;
    target.tv_carno_txt = null;
  }
}
