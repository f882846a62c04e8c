/*
 * Binds WithdrawsCashActivity's views: each required view is looked up by id in the source, cast
 * and stored in the target's public fields, and the bank-info row and submit button get debounced
 * click listeners that call bankInfo and submit. unbind clears only the three field references,
 * and the listeners stay attached to their views.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welnetro.driver.R;

public class WithdrawsCashActivity$$ViewBinder<T extends cn.com.welnetro.driver.activity.WithdrawsCashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing, so the layout must
    // contain all five ids for binding to succeed.
    view = finder.findRequiredView(source, R.id.tv_banknum, "field 'tv_banknum'");
    target.tv_banknum = finder.castView(view, R.id.tv_banknum, "field 'tv_banknum'");
    view = finder.findRequiredView(source, R.id.tv_bankname, "field 'tv_bankname'");
    target.tv_bankname = finder.castView(view, R.id.tv_bankname, "field 'tv_bankname'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
    target.et_money = finder.castView(view, R.id.et_money, "field 'et_money'");
    view = finder.findRequiredView(source, R.id.ll_bankinfo, "method 'bankInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bankInfo(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_banknum = null;
    target.tv_bankname = null;
    target.et_money = null;
  }
}
