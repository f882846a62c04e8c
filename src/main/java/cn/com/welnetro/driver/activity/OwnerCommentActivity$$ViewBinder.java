/*
 * Wires the views of the owner comment screen into an OwnerCommentActivity. bind looks up each
 * view by its resource id in the given source, casts it to the field's type and stores it. unbind
 * clears the same six fields. Every lookup is required, so bind can only run once the layout
 * holding all six ids has been set.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;

public class OwnerCommentActivity$$ViewBinder<T extends OwnerCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only in the error raised when the view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.iv_comment_head, "field 'iv_comment_head'");
    target.iv_comment_head = finder.castView(view, R.id.iv_comment_head, "field 'iv_comment_head'");
    view = finder.findRequiredView(source, R.id.rb_comment$operate, "field 'rb_comment$operate'");
    target.rb_comment$operate = finder.castView(view, R.id.rb_comment$operate, "field 'rb_comment$operate'");
    view = finder.findRequiredView(source, R.id.ItemOrderManage$txt_time, "field 'ItemOrderManage$txt_time'");
    target.ItemOrderManage$txt_time = finder.castView(view, R.id.ItemOrderManage$txt_time, "field 'ItemOrderManage$txt_time'");
    view = finder.findRequiredView(source, R.id.rb_comment$service, "field 'rb_comment$service'");
    target.rb_comment$service = finder.castView(view, R.id.rb_comment$service, "field 'rb_comment$service'");
    view = finder.findRequiredView(source, R.id.rb_comment$safety, "field 'rb_comment$safety'");
    target.rb_comment$safety = finder.castView(view, R.id.rb_comment$safety, "field 'rb_comment$safety'");
    view = finder.findRequiredView(source, R.id.tv_comment$txt_comment, "field 'tv_comment$txt_comment'");
    target.tv_comment$txt_comment = finder.castView(view, R.id.tv_comment$txt_comment, "field 'tv_comment$txt_comment'");
  }

  @Override public void unbind(T target) {
    // Nulling each field drops the activity's references to the views, so none are held after
    // unbind.
    target.iv_comment_head = null;
    target.rb_comment$operate = null;
    target.ItemOrderManage$txt_time = null;
    target.rb_comment$service = null;
    target.rb_comment$safety = null;
    target.tv_comment$txt_comment = null;
  }
}
