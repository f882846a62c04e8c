/*
 * Connects FindPasswordActivity to its layout. bind looks up each required view by id in source,
 * casts the two input fields and the timing button into the target's public fields, and attaches
 * debounced click listeners that forward to getCode and submit. A missing id makes
 * findRequiredView fail with the quoted description. unbind nulls only the three stored fields;
 * tv_submit is wired but never stored, so there is nothing to clear for it.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.view.TimingButton;

public class FindPasswordActivity$$ViewBinder<T extends FindPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
    target.et_mobile = finder.castView(view, R.id.et_mobile, "field 'et_mobile'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.timingbutton_getvercode, "field 'timingbutton_getvercode' and method 'getCode'");
    target.timingbutton_getvercode = finder.castView(view, R.id.timingbutton_getvercode, "field 'timingbutton_getvercode'");
    // The view just stored as timingbutton_getvercode is also the one wired here, so taps on the
    // timing button reach getCode through this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getCode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_mobile = null;
    target.et_code = null;
    target.timingbutton_getvercode = null;
  }
}
