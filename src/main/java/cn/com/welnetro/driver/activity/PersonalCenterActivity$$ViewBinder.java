/*
 * Connects the personal center layout to PersonalCenterActivity. bind looks up each view by id in
 * source, stores ten of them in the activity's public fields, and attaches click listeners that
 * forward to the activity's handler methods; unbind clears those fields. Every lookup is required,
 * so bind must run after the layout is set, which the activity does by calling
 * ButterKnife.bind(this) right after setContentView.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.view.CircularImage;
import cn.com.welnetro.driver.view.SDRatingBar;

/**
 * The binder is typed on the activity, so the stored views and the forwarded click calls reach its
 * fields and methods directly by name.
 */
public class PersonalCenterActivity$$ViewBinder<T extends cn.com.welnetro.driver.activity.PersonalCenterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an exception naming the quoted field or method when
   * source lacks that id, so a layout missing any of these ids stops binding there. castView then
   * checks the view's type before the field assignment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_blance_num, "field 'tv_blance_num'");
    target.tv_blance_num = (TextView) finder.castView(view, R.id.tv_blance_num, "field 'tv_blance_num'");
    view = finder.findRequiredView(source, R.id.pc_status, "field 'pc_status'");
    target.pc_status = (TextView) finder.castView(view, R.id.pc_status, "field 'pc_status'");
    view = finder.findRequiredView(source, R.id.pc_mobile, "field 'pc_mobile'");
    target.pc_mobile = (TextView) finder.castView(view, R.id.pc_mobile, "field 'pc_mobile'");
    view = finder.findRequiredView(source, R.id.rtb_evaluation, "field 'rtb_evaluation'");
    target.rtb_evaluation = (SDRatingBar) finder.castView(view, R.id.rtb_evaluation, "field 'rtb_evaluation'");
    view = finder.findRequiredView(source, R.id.pc_name, "field 'pc_name'");
    target.pc_name = (TextView) finder.castView(view, R.id.pc_name, "field 'pc_name'");
    // The avatar is the one id used both as a field and as a click target, so the same found view
    // is stored first and then given its listener.
    view = finder.findRequiredView(source, R.id.pc_circularImage, "field 'pc_circularImage' and method 'headImage'");
    target.pc_circularImage = (CircularImage) finder.castView(view, R.id.pc_circularImage, "field 'pc_circularImage'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has finished
    // handling the previous one, across all listeners of this kind, so a fast double tap on the
    // avatar opens the album picker once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.headImage(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_trading, "field 'tv_trading'");
    target.tv_trading = (TextView) finder.castView(view, R.id.tv_trading, "field 'tv_trading'");
    view = finder.findRequiredView(source, R.id.tv_red_envelope_num, "field 'tv_red_envelope_num'");
    target.tv_red_envelope_num = (TextView) finder.castView(view, R.id.tv_red_envelope_num, "field 'tv_red_envelope_num'");
    view = finder.findRequiredView(source, R.id.pc_carno, "field 'pc_carno'");
    target.pc_carno = (TextView) finder.castView(view, R.id.pc_carno, "field 'pc_carno'");
    view = finder.findRequiredView(source, R.id.tv_integral_num, "field 'tv_integral_num'");
    target.tv_integral_num = (TextView) finder.castView(view, R.id.tv_integral_num, "field 'tv_integral_num'");
    // From here on, ids are bound only for clicks. Each view is looked up and given a listener,
    // but it is not kept in any field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.back(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_service_agreement, "method 'serviceAgreement'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.serviceAgreement(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_share, "method 'share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.share(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llyt_integral, "method 'integral'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.integral(p0);
        }
      });
    // The dollar sign is part of this resource id's name and must match the activity's @OnClick id
    // exactly.
    view = finder.findRequiredView(source, R.id.rl_activity_personal_center$account_manage, "method 'accountManage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.accountManage(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_comment_manage, "method 'commentManage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.commentManage(p0);
        }
      });
    // iv_right leads to set, which opens the settings screen. iv_back, bound above, leads to back,
    // which finishes the activity.
    view = finder.findRequiredView(source, R.id.iv_right, "method 'set'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.set(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_about_us, "method 'aboutUs'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.aboutUs(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_agreement_bill, "method 'agreementBill'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.agreementBill(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_feedback, "method 'feedback'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.feedback(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_bankcard_info, "method 'bankcardInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.bankcardInfo(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llyt_blance, "method 'blance'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.blance(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llyt_red_envelope, "method 'envelope'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.envelope(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_realname_auth, "method 'realnameAuth'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.realnameAuth(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_yao, "method 'yao'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.yao(p0);
        }
      });
  }

  /**
   * Only the ten view fields assigned in bind are reset to null. The click listeners stay on their
   * views, and views bound only for clicks are not touched.
   */
  @Override public void unbind(T target) {
    target.tv_blance_num = null;
    target.pc_status = null;
    target.pc_mobile = null;
    target.rtb_evaluation = null;
    target.pc_name = null;
    target.pc_circularImage = null;
    target.tv_trading = null;
    target.tv_red_envelope_num = null;
    target.pc_carno = null;
    target.tv_integral_num = null;
  }
}
