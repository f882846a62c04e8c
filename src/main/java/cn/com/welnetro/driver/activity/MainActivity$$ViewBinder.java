/*
 * Connects MainActivity's annotated view fields and click handling to the inflated layout. bind
 * looks up each required view by id in source through the Finder, casts it to the field's type and
 * stores it on target. For the five clickable rows it also installs a listener that forwards to
 * target.onAction. unbind nulls the same twelve fields so the activity stops holding view
 * references, but it leaves the click listeners on the views.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.view.LayoutAdvertisement;
import cn.com.welnetro.driver.view.ScrollText;

/**
 * T is bounded by MainActivity so the field assignments and the onAction calls below compile
 * against its non-private members.
 */
public class MainActivity$$ViewBinder<T extends cn.com.welnetro.driver.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source; the quoted text names the field in
    // that error message.
    view = (View) finder.findRequiredView(source, R.id.tv_taskofcar_num, "field 'tv_taskofcar_num'");
    target.tv_taskofcar_num = (TextView) finder.castView(view, R.id.tv_taskofcar_num, "field 'tv_taskofcar_num'");
    // The description uses the field name, not the id, which is why it reads msg_unread_count
    // while the id is tv_msg_num.
    view = (View) finder.findRequiredView(source, R.id.tv_msg_num, "field 'msg_unread_count'");
    target.msg_unread_count = (TextView) finder.castView(view, R.id.tv_msg_num, "field 'msg_unread_count'");
    // The description names both a field and a method because this view is stored and also gets a
    // click listener.
    view = (View) finder.findRequiredView(source, R.id.rl_orderSet, "field 'rl_orderSet' and method 'onAction'");
    target.rl_orderSet = (RelativeLayout) finder.castView(view, R.id.rl_orderSet, "field 'rl_orderSet'");
    // The debouncing listener swallows rapid repeat taps, so a burst of clicks reaches onAction
    // once; p0 is the clicked view, which onAction switches on by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAction(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_taskofcar, "field 'rl_taskofcar' and method 'onAction'");
    target.rl_taskofcar = (RelativeLayout) finder.castView(view, R.id.rl_taskofcar, "field 'rl_taskofcar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAction(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.text_scrolltext, "field 'scroll_text'");
    target.scroll_text = (ScrollText) finder.castView(view, R.id.text_scrolltext, "field 'scroll_text'");
    view = (View) finder.findRequiredView(source, R.id.rl_orderManager, "field 'rl_orderManager' and method 'onAction'");
    target.rl_orderManager = (RelativeLayout) finder.castView(view, R.id.rl_orderManager, "field 'rl_orderManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAction(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.weather_info, "field 'weather_info'");
    target.weather_info = (TextView) finder.castView(view, R.id.weather_info, "field 'weather_info'");
    view = (View) finder.findRequiredView(source, R.id.weather_image, "field 'weather_img'");
    target.weather_img = (ImageView) finder.castView(view, R.id.weather_image, "field 'weather_img'");
    view = (View) finder.findRequiredView(source, R.id.rl_grabbed, "field 'rl_grabbed' and method 'onAction'");
    // This row is cast to LinearLayout to match the field's declared type; if the layout used
    // another view class here, the cast would fail during binding.
    target.rl_grabbed = (LinearLayout) finder.castView(view, R.id.rl_grabbed, "field 'rl_grabbed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAction(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.temperature, "field 'weather_temperature'");
    target.weather_temperature = (TextView) finder.castView(view, R.id.temperature, "field 'weather_temperature'");
    view = (View) finder.findRequiredView(source, R.id.rl_message, "field 'rl_message' and method 'onAction'");
    target.rl_message = (RelativeLayout) finder.castView(view, R.id.rl_message, "field 'rl_message'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAction(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_advertisement, "field 'layoutAdvertisement'");
    target.layoutAdvertisement = (LayoutAdvertisement) finder.castView(view, R.id.layout_advertisement, "field 'layoutAdvertisement'");
  }

  /**
   * Only the fields are cleared; after this, any callback that still touches one of these views on
   * target would see null.
   */
  @Override public void unbind(T target) {
    target.tv_taskofcar_num = null;
    target.msg_unread_count = null;
    target.rl_orderSet = null;
    target.rl_taskofcar = null;
    target.scroll_text = null;
    target.rl_orderManager = null;
    target.weather_info = null;
    target.weather_img = null;
    target.rl_grabbed = null;
    target.weather_temperature = null;
    target.rl_message = null;
    target.layoutAdvertisement = null;
  }
}
