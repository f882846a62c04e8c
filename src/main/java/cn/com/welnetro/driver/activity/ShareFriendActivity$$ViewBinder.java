/*
 * Wires six share buttons to the target activity's share method, which tells them apart by view
 * id. Each required lookup fails at bind time if the layout lacks that id. Each listener is
 * debounced, so repeat taps within the same frame reach share only once.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welnetro.driver.R;

public class ShareFriendActivity$$ViewBinder<T extends ShareFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because no view is stored on the target; only its click
    // listener matters.
    View view;
    view = finder.findRequiredView(source, R.id.tv_share_qzone, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View p0) {
        target.share(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_sms, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View p0) {
        target.share(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_qq, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View p0) {
        target.share(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_circle_of_friends, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View p0) {
        target.share(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_wechat, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View p0) {
        target.share(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_weibo, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View p0) {
        target.share(p0);
      }
    });
  }

  /**
   * Nothing to clear, since bind stores no references on the target; the listeners are held by the
   * views themselves.
   */
  @Override public void unbind(T target) {
  }
}
