/*
 * Connects ResetPasswordActivity to its layout. bind looks up each required view in source and
 * stores the two password EditTexts in the target's fields. It also attaches debouncing click
 * listeners that forward clicks on the two toggle buttons and the submit view to the matching
 * activity methods. unbind clears only the two field references, and the listeners stay attached
 * to their views.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welnetro.driver.R;

public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'et_confirm_pwd'");
    target.et_confirm_pwd = finder.castView(view, R.id.et_confirm_pwd, "field 'et_confirm_pwd'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.mTogBtn2, "method 'showConfirmPas'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is cast to ToggleButton before it is handed over, so showConfirmPas can
        // read its checked state directly.
        target.showConfirmPas(finder.<ToggleButton>castParam(p0, "doClick", 0, "showConfirmPas", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTogBtn, "method 'showPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showPwd(finder.<ToggleButton>castParam(p0, "doClick", 0, "showPwd", 0));
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_confirm_pwd = null;
    target.et_password = null;
  }
}
