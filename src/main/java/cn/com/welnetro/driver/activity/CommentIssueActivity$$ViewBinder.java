/*
 * Connects the comment screen's layout to CommentIssueActivity. bind looks up six views by id,
 * casts each to its field's type and stores it in the activity's public field, then makes the
 * submit button call commentIssue. unbind clears those six fields again.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;

import cn.com.welnetro.driver.R;

public class CommentIssueActivity$$ViewBinder<T extends cn.com.welnetro.driver.activity.CommentIssueActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view goes through findRequiredView and then castView. The string argument names the
    // field or method, so a failed lookup or cast can say which member it was for.
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.tv_finishtime, "field 'tv_finishtime'");
    target.tv_finishtime = finder.castView(view, R.id.tv_finishtime, "field 'tv_finishtime'");
    view = finder.findRequiredView(source, R.id.ActivityOrderComment$rating, "field 'ActivityOrderComment$rating'");
    target.ActivityOrderComment$rating = finder.castView(view, R.id.ActivityOrderComment$rating, "field 'ActivityOrderComment$rating'");
    view = finder.findRequiredView(source, R.id.tv_starttime, "field 'tv_starttime'");
    target.tv_starttime = finder.castView(view, R.id.tv_starttime, "field 'tv_starttime'");
    view = finder.findRequiredView(source, R.id.iv_comment_head, "field 'iv_comment_head'");
    target.iv_comment_head = finder.castView(view, R.id.iv_comment_head, "field 'iv_comment_head'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tv_company_name'");
    target.tv_company_name = finder.castView(view, R.id.tv_company_name, "field 'tv_company_name'");
    // The submit button gets no field; it only receives a debouncing listener that passes the
    // clicked view to commentIssue.
    view = finder.findRequiredView(source, R.id.tv_comment_issue, "method 'commentIssue'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.commentIssue(p0);
      }
    });
  }

  /**
   * Only the six view fields are nulled here; the click listener set in bind stays attached to its
   * view.
   */
  @Override public void unbind(T target) {
    target.et_content = null;
    target.tv_finishtime = null;
    target.ActivityOrderComment$rating = null;
    target.tv_starttime = null;
    target.iv_comment_head = null;
    target.tv_company_name = null;
  }
}
