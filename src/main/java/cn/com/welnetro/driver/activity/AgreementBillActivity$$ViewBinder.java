/*
 * ButterKnife binder for the bill list screen: bind finds the required pager and the month label
 * by resource id and casts them into the activity's fields; unbind clears both so the activity no
 * longer holds the views.
 */
package cn.com.welnetro.driver.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;

public class AgreementBillActivity$$ViewBinder<T extends AgreementBillActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bill_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.bill_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.txt_agreebill_time, "field 'txt_agreebill_time'");
    target.txt_agreebill_time = finder.castView(view, R.id.txt_agreebill_time, "field 'txt_agreebill_time'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.txt_agreebill_time = null;
  }
}
