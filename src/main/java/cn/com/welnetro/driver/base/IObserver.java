package cn.com.welnetro.driver.base;

/***
 * 观察者接口
 */
public interface IObserver {
    /**
     * 更新
     */
    public void update();
}
