/*
 * Connects the settings screen's view fields and click handlers to its layout. bind looks up four
 * views by id and stores them in the activity's public fields, then puts click listeners on two
 * rows that forward to the activity's clearCache and checkVersion methods. unbind clears the four
 * fields again, while the two click listeners stay attached to their views.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welnetro.driver.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field when the id is absent from the layout, so
    // every one of these views must exist in it.
    view = finder.findRequiredView(source, R.id.tv_check_version, "field 'tv_check_version'");
    target.tv_check_version = finder.castView(view, R.id.tv_check_version, "field 'tv_check_version'");
    view = finder.findRequiredView(source, R.id.toggleButton_no_message, "field 'toggleButton_no_message'");
    target.toggleButton_no_message = finder.castView(view, R.id.toggleButton_no_message, "field 'toggleButton_no_message'");
    view = finder.findRequiredView(source, R.id.ActivitySetting$txt_clear_cache, "field 'mTxtCacheSize'");
    target.mTxtCacheSize = finder.castView(view, R.id.ActivitySetting$txt_clear_cache, "field 'mTxtCacheSize'");
    view = finder.findRequiredView(source, R.id.toggleButton_voice, "field 'voiceTb'");
    target.voiceTb = finder.castView(view, R.id.toggleButton_voice, "field 'voiceTb'");
    view = finder.findRequiredView(source, R.id.rl_clear_cache, "method 'clearCache'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clearCache(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_check_version, "method 'checkVersion'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.checkVersion(v);
      }
    });
  }

  /**
   * Only the view fields are cleared, and the activity must not touch them after this call.
   */
  @Override public void unbind(T target) {
    target.tv_check_version = null;
    target.toggleButton_no_message = null;
    target.mTxtCacheSize = null;
    target.voiceTb = null;
  }
}
