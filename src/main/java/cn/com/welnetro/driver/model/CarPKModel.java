/*
 * Serializable result of a car-versus-car comparison. It extends ResultBase, so the call's result,
 * description and tips come with paired figures for this car and another one: trade count and
 * attitude, safety and standard scores, plus the other car's plate. The class has no toString of
 * its own, so the inherited ResultBase.toString prints only the base fields.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

/**
 *(车辆PK排行接口信息实体类)
 */
public class CarPKModel extends ResultBase implements Serializable {
    /**
     * Kept separate from ResultBase's own serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 车辆PK结果（0：失败，1：胜利。）
     */
    private int ifWin;

    /**
     * 本车交易总量
     */
    private int myTradeNum;

    /**
     * 本车服务态度
     */
    private double myAttitude;

    /**
     * 本车安全驾驶
     */
    private double mySafe;

    /**
     * 本车车辆规范
     */
    private double myStandard;

    /**
     * 异地车辆交易总量
     */
    private int otherTradeNum;

    /**
     * 异地车辆服务态度
     */
    private double otherAttitude;

    /**
     * 异地车辆安全驾驶
     */
    private double otherSafe;

    /**
     * 异地车辆车辆规范
     */
    private double otherStandard;
    /**
     * 异地车辆 车牌号
     */
    private String otherLicensePlate;


    /**
     * Per the field's comment, 0 means a loss and 1 a win; the int takes any value unchecked.
     */
    public int getIfWin() {
        return ifWin;
    }

    public void setIfWin(int ifWin) {
        this.ifWin = ifWin;
    }

    /**
     * Counts are ints and scores are doubles, the same for both cars, so each "my" getter has an
     * "other" counterpart.
     */
    public int getMyTradeNum() {
        return myTradeNum;
    }

    public void setMyTradeNum(int myTradeNum) {
        this.myTradeNum = myTradeNum;
    }

    public double getMyAttitude() {
        return myAttitude;
    }

    public void setMyAttitude(double myAttitude) {
        this.myAttitude = myAttitude;
    }

    public double getMySafe() {
        return mySafe;
    }

    public void setMySafe(double mySafe) {
        this.mySafe = mySafe;
    }

    public double getMyStandard() {
        return myStandard;
    }

    public void setMyStandard(double myStandard) {
        this.myStandard = myStandard;
    }

    public int getOtherTradeNum() {
        return otherTradeNum;
    }

    public void setOtherTradeNum(int otherTradeNum) {
        this.otherTradeNum = otherTradeNum;
    }

    public double getOtherAttitude() {
        return otherAttitude;
    }

    public void setOtherAttitude(double otherAttitude) {
        this.otherAttitude = otherAttitude;
    }

    public double getOtherSafe() {
        return otherSafe;
    }

    public void setOtherSafe(double otherSafe) {
        this.otherSafe = otherSafe;
    }

    public double getOtherStandard() {
        return otherStandard;
    }

    public void setOtherStandard(double otherStandard) {
        this.otherStandard = otherStandard;
    }

    /**
     * Only the other car's plate is carried; this car's plate is not part of the model.
     */
    public String getOtherLicensePlate() {
        return otherLicensePlate;
    }

    public void setOtherLicensePlate(String otherLicensePlate) {
        this.otherLicensePlate = otherLicensePlate;
    }


}
