/*
 * Binds CommentManageActivity's ViewPager and ViewFlipper from the layout into its public fields,
 * and clears both fields on unbind.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;

import cn.com.welnetro.driver.R;

public class CommentManageActivity$$ViewBinder<T extends cn.com.welnetro.driver.activity.CommentManageActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The ids carry layout-prefixed names, while the error strings name the fields pagerCar and
    // mViewFlipper.
    view = finder.findRequiredView(source, R.id.LayoutOrderManageOwnerOfCar$viewpager, "field 'pagerCar'");
    target.pagerCar = finder.castView(view, R.id.LayoutOrderManageOwnerOfCar$viewpager, "field 'pagerCar'");
    view = finder.findRequiredView(source, R.id.ActivityOrderManage$viewflipper, "field 'mViewFlipper'");
    target.mViewFlipper = finder.castView(view, R.id.ActivityOrderManage$viewflipper, "field 'mViewFlipper'");
  }

  @Override public void unbind(T target) {
    target.pagerCar = null;
    target.mViewFlipper = null;
  }
}
