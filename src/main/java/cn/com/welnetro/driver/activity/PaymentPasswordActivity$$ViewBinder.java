/*
 * Connects PaymentPasswordActivity to its layout. bind stores nine views by id in the activity's
 * fields and attaches click handlers. unbind nulls those nine fields again. The three toggle
 * buttons call newpwd, oldpwd and dittopwd, and the tv_submit view, which has no field, calls
 * submit.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welnetro.driver.R;

public class PaymentPasswordActivity$$ViewBinder<T extends PaymentPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTogBtn_newpwd, "field 'mTogBtn_newpwd' and method 'newpwd'");
    target.mTogBtn_newpwd = finder.castView(view, R.id.mTogBtn_newpwd, "field 'mTogBtn_newpwd'");
    // The debouncing listener drops repeated clicks that arrive in quick succession, so one tap
    // reaches newpwd only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.newpwd(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pwdstr, "field 'tv_pwdstr'");
    target.tv_pwdstr = finder.castView(view, R.id.tv_pwdstr, "field 'tv_pwdstr'");
    view = finder.findRequiredView(source, R.id.mTogBtn_oldpwd, "field 'mTogBtn_oldpwd' and method 'oldpwd'");
    target.mTogBtn_oldpwd = finder.castView(view, R.id.mTogBtn_oldpwd, "field 'mTogBtn_oldpwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.oldpwd(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTogBtn_dittopwd, "field 'mTogBtn_dittopwd' and method 'dittopwd'");
    target.mTogBtn_dittopwd = finder.castView(view, R.id.mTogBtn_dittopwd, "field 'mTogBtn_dittopwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dittopwd(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_dittopwd, "field 'et_dittopwd'");
    target.et_dittopwd = finder.castView(view, R.id.et_dittopwd, "field 'et_dittopwd'");
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    // view1 is a plain View, so it is stored without a cast.
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.et_oldpwd, "field 'et_oldpwd'");
    target.et_oldpwd = finder.castView(view, R.id.et_oldpwd, "field 'et_oldpwd'");
    view = finder.findRequiredView(source, R.id.et_newpwd, "field 'et_newpwd'");
    target.et_newpwd = finder.castView(view, R.id.et_newpwd, "field 'et_newpwd'");
    // The field is named ll_pass, but the lookup uses the id ll_password.
    view = finder.findRequiredView(source, R.id.ll_password, "field 'll_pass'");
    target.ll_pass = finder.castView(view, R.id.ll_password, "field 'll_pass'");
    // tv_submit is looked up only to attach the click handler, so nothing is stored for it and
    // unbind has nothing to clear.
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTogBtn_newpwd = null;
    target.tv_pwdstr = null;
    target.mTogBtn_oldpwd = null;
    target.mTogBtn_dittopwd = null;
    target.et_dittopwd = null;
    target.view1 = null;
    target.et_oldpwd = null;
    target.et_newpwd = null;
    target.ll_pass = null;
  }
}
