/*
 * Connects LoginActivity's layout to its fields and click handlers. bind looks up each view by id
 * in source and stores the four widgets in the target's public fields. It attaches debounced
 * listeners that forward clicks to showPas, login, remember, register and findPas. unbind clears
 * only those four fields and leaves the listeners on the views, so the target must not read the
 * fields before bind or after unbind.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welnetro.driver.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // and method in that error, so a layout lacking the toggle fails here at bind time rather than
    // later with a null field.
    view = finder.findRequiredView(source, R.id.mTogBtn, "field 'mTogBtn' and method 'showPas'");
    target.mTogBtn = finder.castView(view, R.id.mTogBtn, "field 'mTogBtn'");
    // The toggle both fills a field and forwards its clicks, so a single lookup serves both
    // bindings.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showPas(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.img_check, "field 'img_check'");
    target.img_check = finder.castView(view, R.id.img_check, "field 'img_check'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'et_username'");
    target.et_username = finder.castView(view, R.id.et_username, "field 'et_username'");
    // Ids that only trigger a method get a listener but no field assignment, which is why unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_login, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_remember_password, "method 'remember'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.remember(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register_mobile, "method 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.register(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_find_password, "method 'findPas'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.findPas(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTogBtn = null;
    target.et_password = null;
    target.img_check = null;
    target.et_username = null;
  }
}
