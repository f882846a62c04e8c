package cn.com.welnetro.driver.microchat;

/**
 * 消息类型
 */
public class ChatTypeMessage {
    /** 单人聊天  */
    public static final int TYPE_SINGLE = 0;

    /**  群组聊天 */
    public static final int TYPE_GROUP = 1;
    /** 系统消息  */
    public static final int TYPE_NOTICE = 2;
    /** 私信  */
    public static final int TYPE_PRIVATEMESSAGE = 3;
    /**  多端聊天-级联 */
    public static final int TYPE_MULTIPLE = 4;
    /** 部门群聊  */
    public static final int TYPE_DEPARTMENTGROUP = 5;

}
