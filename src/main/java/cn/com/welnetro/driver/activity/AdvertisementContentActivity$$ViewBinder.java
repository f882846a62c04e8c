/*
 * ButterKnife binder that, on bind, finds the required web view in the source and assigns it to
 * the activity's field, and on unbind sets that field back to null.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;

public class AdvertisementContentActivity$$ViewBinder<T extends AdvertisementContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
