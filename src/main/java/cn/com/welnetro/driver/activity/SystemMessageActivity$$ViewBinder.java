/*
 * Binds the message screen's pager, two bottom-bar labels and the bottom bar itself into the
 * target's public fields, and routes clicks on the two labels to delete and modify. Each lookup is
 * required, so a layout missing any of these ids fails at bind time. castView checks the view's
 * type against the field. unbind nulls the same four fields so the activity stops holding the
 * views.
 */
package cn.com.welnetro.driver.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welnetro.driver.R;

public class SystemMessageActivity$$ViewBinder<T extends SystemMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_viewpager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.layout_viewpager, "field 'viewPager'");
    // This view is both a bound field and a click source, so it is cast and stored, then given a
    // debounced listener on the same reference.
    view = finder.findRequiredView(source, R.id.txt_delete_msg_status, "field 'txt_delete_msg_status' and method 'delete'");
    target.txt_delete_msg_status = (TextView) finder.castView(view, R.id.txt_delete_msg_status, "field 'txt_delete_msg_status'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View p0) {
        target.delete(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_modify_msg_status, "field 'txt_modify_msg_status' and method 'modify'");
    target.txt_modify_msg_status = (TextView) finder.castView(view, R.id.txt_modify_msg_status, "field 'txt_modify_msg_status'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View p0) {
        target.modify(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
    target.layout_bottom = (RelativeLayout) finder.castView(view, R.id.layout_bottom, "field 'layout_bottom'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.txt_delete_msg_status = null;
    target.txt_modify_msg_status = null;
    target.layout_bottom = null;
  }
}
