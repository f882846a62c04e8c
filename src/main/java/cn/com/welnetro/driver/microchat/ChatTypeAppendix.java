package cn.com.welnetro.driver.microchat;

public class ChatTypeAppendix {
    /** 文本消息  */
    public static final int TYPE_TEXT = 1;

    public static final int TYPE_IMAGE = 2;

    public static final int TYPE_VOICE = 3;

    public static final int TYPE_VIDEO = 4;

    public static final int TYPE_FILE = 5;

    public static final int TYPE_DOCUMENT = 6;

}
