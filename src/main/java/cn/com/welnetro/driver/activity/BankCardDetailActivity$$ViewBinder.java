/*
 * Wires BankCardDetailActivity's three TextView fields to their layout views and routes clicks on
 * the unbind button to the activity's cancel method. In bind, each id is looked up through the
 * Finder, which fails with a message naming the field or method when the view is absent; unbind
 * clears the fields again.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welnetro.driver.R;

public class BankCardDetailActivity$$ViewBinder<T extends BankCardDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_hold_card, "field 'tv_hold_card'");
    target.tv_hold_card = finder.castView(view, R.id.tv_hold_card, "field 'tv_hold_card'");
    view = finder.findRequiredView(source, R.id.tv_card_number, "field 'tv_card_number'");
    target.tv_card_number = finder.castView(view, R.id.tv_card_number, "field 'tv_card_number'");
    view = finder.findRequiredView(source, R.id.tv_bank, "field 'tv_bank'");
    target.tv_bank = finder.castView(view, R.id.tv_bank, "field 'tv_bank'");
    // The debouncing listener drops a click that arrives before an earlier click has been handled,
    // so one quick double tap opens the confirmation dialog once.
    view = finder.findRequiredView(source, R.id.tv_cancel_banding, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listener stays attached to the button view.
   */
  @Override public void unbind(T target) {
    target.tv_hold_card = null;
    target.tv_card_number = null;
    target.tv_bank = null;
  }
}
