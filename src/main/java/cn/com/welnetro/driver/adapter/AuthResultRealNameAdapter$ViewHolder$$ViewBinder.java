/*
 * Connects the real-name adapter's ViewHolder fields to the views with matching ids in a row, and
 * clears them on unbind. Each of the seven fields goes through findRequiredView, which throws if
 * the id is absent, and then through castView to the field's type. The id ActivityInfoFillIn$car
 * is bound here to a LayoutRealNameInput.
 */
package cn.com.welnetro.driver.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;

public class AuthResultRealNameAdapter$ViewHolder$$ViewBinder<T extends AuthResultRealNameAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_id_card, "field 'et_id_card'");
    target.et_id_card = finder.castView(view, R.id.et_id_card, "field 'et_id_card'");
    view = finder.findRequiredView(source, R.id.et_driverage, "field 'et_driverage'");
    target.et_driverage = finder.castView(view, R.id.et_driverage, "field 'et_driverage'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tv_info'");
    target.tv_info = finder.castView(view, R.id.tv_info, "field 'tv_info'");
    view = finder.findRequiredView(source, R.id.cb_check, "field 'cb_check'");
    target.cb_check = finder.castView(view, R.id.cb_check, "field 'cb_check'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'et_username'");
    target.et_username = finder.castView(view, R.id.et_username, "field 'et_username'");
    view = finder.findRequiredView(source, R.id.ActivityInfoFillIn$car, "field 'layoutRealNameInput'");
    target.layoutRealNameInput = finder.castView(view, R.id.ActivityInfoFillIn$car, "field 'layoutRealNameInput'");
  }

  /**
   * Nulls the same seven fields that bind sets, releasing the row's views.
   */
  @Override public void unbind(T target) {
    target.et_id_card = null;
    target.et_driverage = null;
    target.tv_submit = null;
    target.tv_info = null;
    target.cb_check = null;
    target.et_username = null;
    target.layoutRealNameInput = null;
  }
}
