/*
 * Wires the password-change screen's views and click handlers into a PaymentUpdatePasswordActivity
 * and later clears those references. bind looks up each view by id in the source and casts it into
 * the matching public field of the target. For the three toggles and the submit view, it also
 * attaches a DebouncingOnClickListener that forwards the click to the target's handler method.
 * unbind nulls the six view fields so the activity stops holding them. The submit view has no
 * field, so unbind has nothing to clear for it.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welnetro.driver.R;

public class PaymentUpdatePasswordActivity$$ViewBinder<T extends PaymentUpdatePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // every id used here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.mTogBtn, "field 'mOldTogBtn' and method 'oldTogBtn'");
    target.mOldTogBtn = finder.castView(view, R.id.mTogBtn, "field 'mOldTogBtn'");
    // The debouncing listener drops rapid repeat clicks before calling the handler, and the
    // handler then reads the toggle's new checked state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.oldTogBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTogBtn1, "field 'mNewTogBtn' and method 'newTogBtn'");
    target.mNewTogBtn = finder.castView(view, R.id.mTogBtn1, "field 'mNewTogBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.newTogBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'et_confirm_pwd'");
    target.et_confirm_pwd = finder.castView(view, R.id.et_confirm_pwd, "field 'et_confirm_pwd'");
    view = finder.findRequiredView(source, R.id.et_old_password, "field 'et_old_password'");
    target.et_old_password = finder.castView(view, R.id.et_old_password, "field 'et_old_password'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.mTogBtn2, "field 'mConfirmTogBtn' and method 'confirm'");
    target.mConfirmTogBtn = finder.castView(view, R.id.mTogBtn2, "field 'mConfirmTogBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirm(p0);
      }
    });
    // Only a listener is attached here; tv_submit is not stored in any field, which is why unbind
    // never touches it.
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mOldTogBtn = null;
    target.mNewTogBtn = null;
    target.et_confirm_pwd = null;
    target.et_old_password = null;
    target.et_password = null;
    target.mConfirmTogBtn = null;
  }
}
