package cn.com.welnetro.driver.microchat;

public class ChatTypeErr {
    /** 成功  */
    public static final int TYPE_SUCCESS = 0;
    /** 失败  */
    public static final int TYPE_FAILURE = 1;
}
