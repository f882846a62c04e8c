/*
 * Serializable wrapper for a bill's detail view. It pairs one AgreementBillModel with three lists:
 * settlement items, revenue calculation items and fee payments.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;
import java.util.List;

/**
 * 运费契约详情实例
 */
public class AgreementBillModels implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 运费契约实例 	 */
    private AgreementBillModel bill;
    /** 运费结算项列表实例 	 */
    private List<AgreementBillSubModel> items;
    /** 运费计算项列表实例 	 */
    private List<AgreementRevenue> revenues;
    /** 费用明细缴纳列表实例 	 */
    private List<AgreementFee> fees;

    /**
     * All four parts start null; callers must check them before use.
     */
    public AgreementBillModels () {
    }

    /**
     * The lists are stored by reference, so later changes the caller makes to them show up here.
     */
    public AgreementBillModels(AgreementBillModel bill, List<AgreementBillSubModel> items,
                               List<AgreementRevenue> revenues, List<AgreementFee> fees) {
        super();
        this.bill = bill;
        this.items = items;
        this.revenues = revenues;
        this.fees = fees;
    }

    public AgreementBillModel getBill () {
        return bill;
    }
    public void setBill (AgreementBillModel bill) {
        this.bill = bill;
    }

    public List<AgreementBillSubModel> getItems () {
        return items;
    }
    public void setItems (List<AgreementBillSubModel> items) {
        this.items = items;
    }

    public List<AgreementRevenue> getRevenues () {
        return revenues;
    }
    public void setRevenues (List<AgreementRevenue> revenues) {
        this.revenues = revenues;
    }

    public List<AgreementFee> getFees () {
        return fees;
    }
    public void setFees (List<AgreementFee> fees) {
        this.fees = fees;
    }

    /**
     * Nests the bill's bracketed toString, and each list prints through its elements' own
     * toString.
     */
    @Override
    public String toString () {
        return "AgreementBillModels [bill=" + bill + ", items=" + items + ", revenues="
                + revenues + ", fees=" + fees + "]";
    }
}
