/*
 * Connects the six widgets of a message row to the holder's fields and releases them again. bind
 * looks up each view by id in the source, fails with the quoted field name if a required view is
 * absent, and casts it to the field's type. unbind sets every bound field back to null, so bind
 * must run before any field is read.
 */
package cn.com.welnetro.driver.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;

public class CommonMessageAdapter$ViewHolder$$ViewBinder<T extends CommonMessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_no_read, "field 'tv_no_read'");
    target.tv_no_read = finder.castView(view, R.id.tv_no_read, "field 'tv_no_read'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.cb_msg_status, "field 'cb_msg_status'");
    target.cb_msg_status = finder.castView(view, R.id.cb_msg_status, "field 'cb_msg_status'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.rl_item, "field 'rl_item'");
    target.rl_item = finder.castView(view, R.id.rl_item, "field 'rl_item'");
  }

  /**
   * Drops the holder's references to the row's widgets; any field read before the next bind sees
   * null.
   */
  @Override public void unbind(T target) {
    target.tv_no_read = null;
    target.tv_date = null;
    target.tv_type = null;
    target.cb_msg_status = null;
    target.tv_content = null;
    target.rl_item = null;
  }
}
