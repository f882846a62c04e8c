package cn.com.welnetro.driver.microchat;

/**
 * 加入小组人群成员
 */
public class ChatTypeRole {
    /**
     * 创建者
     */
    public static final int TYPE_CREATOR = 0;

    /**
     * 管理员
     */
    public static final int TYPE_MANAGER = 1;

    /**
     * 成员
     */
    public static final int TYPE_MEMBER = 2;
}
