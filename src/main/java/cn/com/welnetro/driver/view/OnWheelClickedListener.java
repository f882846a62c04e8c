package cn.com.welnetro.driver.view;

/**
 * Wheel clicked listener interface. <br/>
 * The onItemClicked() method is called whenever a wheel item is clicked.
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     * 点击的回调方法
     * @param wheel
     *            the wheel view
     * @param itemIndex
     *            the index of clicked item
     */
    void onItemClicked(WheelView_addr wheel, int itemIndex);
}
