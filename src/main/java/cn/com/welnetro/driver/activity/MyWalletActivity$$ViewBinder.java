/*
 * Binds MyWalletActivity's views and click handlers. bind looks up each required view by id in the
 * source, casts the two balance TextViews into the target's public fields, and attaches click
 * listeners that forward to the target's recharge, setPas, detail, back and withdraw methods.
 * unbind clears only the two field references.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welnetro.driver.R;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only labels this member in the error ButterKnife raises when a
    // required view is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = (TextView) finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    view = finder.findRequiredView(source, R.id.tv_performance_gold, "field 'tv_performance_gold'");
    target.tv_performance_gold = (TextView) finder.castView(view, R.id.tv_performance_gold, "field 'tv_performance_gold'");
    view = finder.findRequiredView(source, R.id.tv_recharge, "method 'recharge'");
    // ButterKnife's debouncing listener drops a second tap that arrives before the first one has
    // been handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.recharge(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_transaction_setting, "method 'setPas'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setPas(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_detail, "method 'detail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.detail(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_withdraw, "method 'withdraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.withdraw(p0);
      }
    });
  }

  /**
   * Only the two bound fields are nulled; the click listeners set in bind are not touched.
   */
  @Override public void unbind(T target) {
    target.tv_balance = null;
    target.tv_performance_gold = null;
  }
}
