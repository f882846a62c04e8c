/*
 * Serializable record for one advertisement in a list: its slot id and number, title, large image
 * path, link and content, the ad type, and a urlType saying how the link opens.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

/**
 *(广告列表返回类)
 */

public class CommonGetAdFigure implements Serializable {

    /**
     * Explicit UID, so a changed field set does not alter serialization compatibility on its own.
     */
    private static final long serialVersionUID = 7698073265835131649L;

    /**
     * 广告位置信息ID,用于查询广告以及点击量统计
     */
    private String adId;

    /**
     * 广告位置信息
     */
    private int adNum;

    /**
     * 广告标题
     */
    private String title;

    /**
     * 广告图片地址(大图)
     */
    private String adBigPic;

    /**
     * 跳转地址
     */
    private String url;


    /**
     * 广告类型
     */
    private int adType;


    /**
     * 广告内容
     */
    private String adContent;
    /**
     * 判断跳转类型（0:跳转固定界面   1:跳转H5界面）
     */
    private int  urlType;

    /**
     * Per the field's comment, this id is used both to query the ad and to count clicks.
     */
    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getAdNum() {
        return adNum;
    }

    public void setAdNum(int adNum) {
        this.adNum = adNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdBigPic() {
        return adBigPic;
    }

    public void setAdBigPic(String adBigPic) {
        this.adBigPic = adBigPic;
    }

    /**
     * How the link is used depends on urlType.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdContent() {
        return adContent;
    }

    public void setAdContent(String adContent) {
        this.adContent = adContent;
    }

    /**
     * Per the field's comment, 0 opens a fixed in-app screen and 1 opens an H5 page; no other
     * values are handled here.
     */
    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    /**
     * String fields are printed in single quotes, so null shows as 'null' and an empty value as
     * ''.
     */
    @Override
    public String toString() {
        return "CommonGetAdFigure{" +
                "adId='" + adId + '\'' +
                ", adNum=" + adNum +
                ", title='" + title + '\'' +
                ", adBigPic='" + adBigPic + '\'' +
                ", url='" + url + '\'' +
                ", adType=" + adType +
                ", adContent='" + adContent + '\'' +
                ", urlType=" + urlType +
                '}';
    }
}
