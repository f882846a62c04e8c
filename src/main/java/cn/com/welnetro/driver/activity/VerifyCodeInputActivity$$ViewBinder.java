/*
 * Connects VerifyCodeInputActivity to its views through ButterKnife. bind stores the timing
 * button, the tip text and the code EditText in the target's public fields. It also adds
 * debouncing click listeners that call getCode for the timing button and next for tv_next. unbind
 * clears the three fields but leaves the listeners in place.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welnetro.driver.R;

public class VerifyCodeInputActivity$$ViewBinder<T extends cn.com.welnetro.driver.activity.VerifyCodeInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A single lookup serves both the field and the getCode listener, so the same view is cast and
    // then given the click handler.
    view = finder.findRequiredView(source, R.id.timingbutton_getvercode, "field 'timingbutton_getvercode' and method 'getCode'");
    target.timingbutton_getvercode = finder.castView(view, R.id.timingbutton_getvercode, "field 'timingbutton_getvercode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.getCode(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_mobile_tips, "field 'tv_mobile_tips'");
    target.tv_mobile_tips = finder.castView(view, R.id.tv_mobile_tips, "field 'tv_mobile_tips'");
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'et_verify_code'");
    target.et_verify_code = finder.castView(view, R.id.et_verify_code, "field 'et_verify_code'");
    // tv_next is looked up only to attach its listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.tv_next, "method 'next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.next(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.timingbutton_getvercode = null;
    target.tv_mobile_tips = null;
    target.et_verify_code = null;
  }
}
