/*
 * Connects a comment-list row's views to the matching fields of CommentManageAdapter.ViewHolder,
 * and later clears them. bind looks up each view by its resource id in source through the finder,
 * then casts it to the field's declared type. unbind sets the same fifteen fields back to null.
 * The holder's constructor reaches bind through ButterKnife.bind, so every field here is set
 * before the adapter reads it.
 */
package cn.com.welnetro.driver.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.view.CircularImage;

public class CommentManageAdapter$ViewHolder$$ViewBinder<T extends CommentManageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If source lacks any of these ids, findRequiredView throws an error
   * that names the quoted field, so the row layout must contain all fifteen ids. The steps run one
   * id at a time, and the view local is only reused between them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_comment_price_txt, "field 'tv_comment_price_txt'");
    target.tv_comment_price_txt = finder.castView(view, R.id.tv_comment_price_txt, "field 'tv_comment_price_txt'");
    // Field names and id names differ here. Each ItemOrderManage$txt_ field takes the view whose
    // id is the matching ItemTasksofCar$txt_ id. The quoted string names the field, not the id, so
    // error messages show the field name.
    view = finder.findRequiredView(source, R.id.ItemTasksofCar$txt_head2, "field 'ItemOrderManage$txt_head2'");
    target.ItemOrderManage$txt_head2 = finder.castView(view, R.id.ItemTasksofCar$txt_head2, "field 'ItemOrderManage$txt_head2'");
    view = finder.findRequiredView(source, R.id.tv_comment_btn1, "field 'tv_comment_btn1'");
    target.tv_comment_btn1 = finder.castView(view, R.id.tv_comment_btn1, "field 'tv_comment_btn1'");
    view = finder.findRequiredView(source, R.id.linear_loading_address, "field 'linear_loading_address'");
    target.linear_loading_address = finder.castView(view, R.id.linear_loading_address, "field 'linear_loading_address'");
    view = finder.findRequiredView(source, R.id.linear_cabinet, "field 'linear_cabinet'");
    target.linear_cabinet = finder.castView(view, R.id.linear_cabinet, "field 'linear_cabinet'");
    view = finder.findRequiredView(source, R.id.tv_comment_btn2, "field 'tv_comment_btn2'");
    target.tv_comment_btn2 = finder.castView(view, R.id.tv_comment_btn2, "field 'tv_comment_btn2'");
    view = finder.findRequiredView(source, R.id.ItemTasksofCar$txt_head1, "field 'ItemOrderManage$txt_head1'");
    target.ItemOrderManage$txt_head1 = finder.castView(view, R.id.ItemTasksofCar$txt_head1, "field 'ItemOrderManage$txt_head1'");
    view = finder.findRequiredView(source, R.id.linear_ordinary, "field 'linear_ordinary'");
    target.linear_ordinary = finder.castView(view, R.id.linear_ordinary, "field 'linear_ordinary'");
    // tv_extract_address is filled from the tv_cabinet_address id. Renaming either side means
    // keeping this pair in step with the @Bind on the holder field.
    view = finder.findRequiredView(source, R.id.tv_cabinet_address, "field 'tv_extract_address'");
    target.tv_extract_address = finder.castView(view, R.id.tv_cabinet_address, "field 'tv_extract_address'");
    view = finder.findRequiredView(source, R.id.ItemTasksofCar$txt_status, "field 'ItemOrderManage$txt_status'");
    target.ItemOrderManage$txt_status = finder.castView(view, R.id.ItemTasksofCar$txt_status, "field 'ItemOrderManage$txt_status'");
    view = finder.findRequiredView(source, R.id.linear_end, "field 'linear_end'");
    target.linear_end = finder.castView(view, R.id.linear_end, "field 'linear_end'");
    view = finder.findRequiredView(source, R.id.iv_comment_head, "field 'iv_comment_head'");
    target.iv_comment_head = finder.castView(view, R.id.iv_comment_head, "field 'iv_comment_head'");
    view = finder.findRequiredView(source, R.id.linear_start, "field 'linear_start'");
    target.linear_start = finder.castView(view, R.id.linear_start, "field 'linear_start'");
    view = finder.findRequiredView(source, R.id.tv_comment_price, "field 'tv_comment_price'");
    target.tv_comment_price = finder.castView(view, R.id.tv_comment_price, "field 'tv_comment_price'");
    view = finder.findRequiredView(source, R.id.tv_return_address, "field 'tv_return_address'");
    target.tv_return_address = finder.castView(view, R.id.tv_return_address, "field 'tv_return_address'");
  }

  /**
   * Drops each view reference bound above, so the holder no longer points at the row's views.
   * tv_star, tv_end, orderListView and btn1Colors are set elsewhere in the holder and are not
   * cleared here.
   */
  @Override public void unbind(T target) {
    target.tv_comment_price_txt = null;
    target.ItemOrderManage$txt_head2 = null;
    target.tv_comment_btn1 = null;
    target.linear_loading_address = null;
    target.linear_cabinet = null;
    target.tv_comment_btn2 = null;
    target.ItemOrderManage$txt_head1 = null;
    target.linear_ordinary = null;
    target.tv_extract_address = null;
    target.ItemOrderManage$txt_status = null;
    target.linear_end = null;
    target.iv_comment_head = null;
    target.linear_start = null;
    target.tv_comment_price = null;
    target.tv_return_address = null;
  }
}
