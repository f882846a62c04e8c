package cn.com.welnetro.driver.view;

/**
 * Wheel scrolled listener interface. <br/>
 * The onScrollingStarted() method is called when wheel view scrolling is
 * started. The onScrollingFinished() method is called when wheel view scrolling
 * is finished.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * 滚动开始
     * @param wheel
     *            the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView_addr wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     * 滚动结束
     * @param wheel
     *            the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView_addr wheel);
}
