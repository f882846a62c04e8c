/*
 * Binds the bank-card form. The holder-name field, card-number field and card-type label are
 * looked up and cast into the activity's fields. Click listeners route the card-type label, the
 * next button and the tips icon to selectType, next and tips. Debouncing listeners drop a repeated
 * click that arrives before the first one is handled. unbind clears only the three fields, and the
 * listeners stay on their views.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welnetro.driver.R;

public class BankCardAddActivity$$ViewBinder<T extends cn.com.welnetro.driver.activity.BankCardAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_hold_card, "field 'et_hold_card'");
    target.et_hold_card = finder.<EditText>castView(view, R.id.et_hold_card, "field 'et_hold_card'");
    view = finder.findRequiredView(source, R.id.et_card_number, "field 'et_card_number'");
    target.et_card_number = finder.<EditText>castView(view, R.id.et_card_number, "field 'et_card_number'");
    // One lookup serves both the field and its click listener, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.tv_card_type, "field 'tv_card_type' and method 'selectType'");
    target.tv_card_type = finder.<TextView>castView(view, R.id.tv_card_type, "field 'tv_card_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectType(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.next(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_tips, "method 'tips'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tips(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_hold_card = null;
    target.et_card_number = null;
    target.tv_card_type = null;
  }
}
