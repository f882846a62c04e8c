package cn.com.welnetro.driver.base;

/**
 * 主题接口
 */
public interface ISubject
{
    /** 添加 */
    void add(IObserver observer);

    /** 删除 */
    void remove(IObserver observer);

    /** 删除所有 */
    void removeAll();

    /** 更新某个观察者 */
    public void update(IObserver observer);

    /** 更新全部 */
    void updateAll();
}
