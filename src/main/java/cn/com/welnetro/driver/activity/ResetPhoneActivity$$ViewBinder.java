/*
 * Connects ResetPhoneActivity to its layout. bind finds each required view and fills the timing
 * button and the two EditText fields. It forwards clicks on the timing button and the submit view
 * through debouncing listeners to getCode and submit. unbind resets the three fields to null
 * without removing the listeners.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.view.TimingButton;

public class ResetPhoneActivity$$ViewBinder<T extends ResetPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.timingbutton_getvercode, "field 'timingbutton_getvercode' and method 'getCode'");
    target.timingbutton_getvercode = finder.castView(view, R.id.timingbutton_getvercode, "field 'timingbutton_getvercode'");
    // One view instance serves as both the timingbutton_getvercode field and the getCode click
    // source, so the listener is set on the view just cast.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getCode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
    target.et_mobile = finder.castView(view, R.id.et_mobile, "field 'et_mobile'");
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.timingbutton_getvercode = null;
    target.et_code = null;
    target.et_mobile = null;
  }
}
