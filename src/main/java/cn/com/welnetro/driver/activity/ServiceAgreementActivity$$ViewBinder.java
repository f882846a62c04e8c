/*
 * Binds the webView field of ServiceAgreementActivity to the view with id webView, failing if that
 * view is missing, and unbind sets the field back to null.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;

public class ServiceAgreementActivity$$ViewBinder<T extends cn.com.welnetro.driver.activity.ServiceAgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
