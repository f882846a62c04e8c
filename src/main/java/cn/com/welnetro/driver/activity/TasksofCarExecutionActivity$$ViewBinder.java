/*
 * Binds TasksofCarExecutionActivity's view flipper and non-swipeable pager by id into its public
 * fields, casting each view to the field's type; unbind sets both back to null. A missing id makes
 * binding fail with the quoted field name.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;

public class TasksofCarExecutionActivity$$ViewBinder<T extends TasksofCarExecutionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ActivityOrderManage$viewflipper, "field 'mViewFlipper'");
    target.mViewFlipper = finder.castView(view, R.id.ActivityOrderManage$viewflipper, "field 'mViewFlipper'");
    view = finder.findRequiredView(source, R.id.LayoutOrderManageOwnerOfCar$viewpager, "field 'pagerCar'");
    target.pagerCar = finder.castView(view, R.id.LayoutOrderManageOwnerOfCar$viewpager, "field 'pagerCar'");
  }

  @Override public void unbind(T target) {
    target.mViewFlipper = null;
    target.pagerCar = null;
  }
}
