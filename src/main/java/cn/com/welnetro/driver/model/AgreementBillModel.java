/*
 * Serializable holder for one freight-contract bill as a list entry: IDs, period, vehicle and
 * fleet, driver, the income, deduction and settlement amounts, the status and its text, the
 * contract, and company details. Every field is a String, money included, and nothing is parsed or
 * checked here.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

/**
 * 运费契约列表实例
 */
public class AgreementBillModel implements Serializable {
    /**
     * Fixed at 1 so serialized copies stay readable while the field set stays compatible.
     */
    private static final long serialVersionUID = 1L;
    /** ID（主键） 	 */
    private String id;
    /** 账期 	 */
    private String period;
    /** 车牌号 	 */
    private String carLicense;
    /** 车队ID 	 */
    private String fleetId;
    /** 车队名称 	 */
    private String fleetName;
    /** 货主ID 	 */
    private String consignorId;
    /** 用户ID 	 */
    private String userId;
    /** 用户名 	 */
    private String driverName;
    /** 运费收入 	 */
    private String inputMoney;
    /** 扣款支出 	 */
    private String outputMoney;
    /** 结算金额 	 */
    private String settleMoney;
    /** 处理状态 	 */
    private String status;
    /** 契约文档 	 */
    private String contract;
    /** 状态文本 	 */
    private String statusText;
    /** 司机名称 	 */
    private String realName;
    /** 公司logo 	 */
    private String companyLogo;
    /** 公司名称 	 */
    private String companyName;

    /**
     * Leaves every field null for a caller or deserializer to fill through the setters.
     */
    public AgreementBillModel () {
    }

    /**
     * Takes 16 values in field order except companyName, which is not a parameter and stays null
     * until setCompanyName is called.
     */
    public AgreementBillModel(String id, String period, String carLicense,
                              String fleetId, String fleetName, String consignorId, String userId,
                              String driverName, String inputMoney, String outputMoney,
                              String settleMoney, String status, String contract, String statusText,
                              String realName, String companyLogo) {
        // super() here is Object's constructor and has no effect on the fields.
        super();
        this.id = id;
        this.period = period;
        this.carLicense = carLicense;
        this.fleetId = fleetId;
        this.fleetName = fleetName;
        this.consignorId = consignorId;
        this.userId = userId;
        this.driverName = driverName;
        this.inputMoney = inputMoney;
        this.outputMoney = outputMoney;
        this.settleMoney = settleMoney;
        this.status = status;
        this.contract = contract;
        this.statusText = statusText;
        this.realName = realName;
        this.companyLogo = companyLogo;
    }

    public String getId () {
        return id;
    }
    public void setId (String id) {
        this.id = id;
    }

    public String getPeriod () {
        return period;
    }
    public void setPeriod (String period) {
        this.period = period;
    }

    public String getCarLicense () {
        return carLicense;
    }
    public void setCarLicense (String carLicense) {
        this.carLicense = carLicense;
    }

    public String getFleetId () {
        return fleetId;
    }
    public void setFleetId (String fleetId) {
        this.fleetId = fleetId;
    }

    public String getFleetName () {
        return fleetName;
    }
    public void setFleetName (String fleetName) {
        this.fleetName = fleetName;
    }

    public String getConsignorId () {
        return consignorId;
    }
    public void setConsignorId (String consignorId) {
        this.consignorId = consignorId;
    }

    public String getUserId () {
        return userId;
    }
    public void setUserId (String userId) {
        this.userId = userId;
    }

    public String getDriverName () {
        return driverName;
    }
    public void setDriverName (String driverName) {
        this.driverName = driverName;
    }

    /**
     * Stored as text exactly as supplied; callers that sum or compare amounts must parse it
     * themselves.
     */
    public String getInputMoney () {
        return inputMoney;
    }
    public void setInputMoney (String inputMoney) {
        this.inputMoney = inputMoney;
    }

    public String getOutputMoney () {
        return outputMoney;
    }
    public void setOutputMoney (String outputMoney) {
        this.outputMoney = outputMoney;
    }

    /**
     * Not derived from inputMoney and outputMoney here; it holds whatever value was set.
     */
    public String getSettleMoney () {
        return settleMoney;
    }
    public void setSettleMoney (String settleMoney) {
        this.settleMoney = settleMoney;
    }

    /**
     * status and statusText are separate fields, and nothing here maps one to the other or keeps
     * them consistent.
     */
    public String getStatus () {
        return status;
    }
    public void setStatus (String status) {
        this.status = status;
    }

    /**
     * Holds the contract value as a plain string with no format check.
     */
    public String getContract () {
        return contract;
    }
    public void setContract (String contract) {
        this.contract = contract;
    }

    public String getStatusText () {
        return statusText;
    }
    public void setStatusText (String statusText) {
        this.statusText = statusText;
    }

    /**
     * realName and driverName are separate fields, each set on its own with no link between them.
     */
    public String getRealName () {
        return realName;
    }
    public void setRealName (String realName) {
        this.realName = realName;
    }

    public String getCompanyLogo () {
        return companyLogo;
    }
    public void setCompanyLogo (String companyLogo) {
        this.companyLogo = companyLogo;
    }


    /**
     * The only way to fill this field, since the full constructor skips it.
     */
    public String getCompanyName () {
        return companyName;
    }
    public void setCompanyName (String companyName) {
        this.companyName = companyName;
    }

    /**
     * Prints all 17 fields, companyName included, with null shown as "null".
     */
    @Override
    public String toString () {
        return "AgreementBillModel [id=" + id + ", period=" + period + ", carLicense="
                + carLicense + ", fleetId=" + fleetId + ", fleetName=" + fleetName
                + ", consignorId=" + consignorId + ", userId=" + userId + ", driverName="
                + driverName + ", inputMoney=" + inputMoney + ", outputMoney=" + outputMoney
                + ", settleMoney=" + settleMoney + ", status=" + status + ", contract=" + contract
                + ", statusText=" + statusText + ", realName=" + realName
                + ", companyLogo=" + companyLogo + ", companyName=" + companyName + "]";
    }
}
