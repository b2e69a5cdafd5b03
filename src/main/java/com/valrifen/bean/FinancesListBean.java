/*
 * Wraps a list of FinancesBean records together with a preformatted total credit line string.
 */
package com.valrifen.bean;

import java.util.List;

public class FinancesListBean {

    private List<FinancesBean> finances;
    private String totalCreditLineStr;

    /**
     * getList and setList back the finances field; the list is returned and stored by reference,
     * not copied.
     */
    public List<FinancesBean> getList() {
        return finances;
    }

    public String getTotalCreditLineStr() {
        return totalCreditLineStr;
    }

    public void setList(List<FinancesBean> list) {
        this.finances = list;
    }

    public void setTotalCreditLineStr(String totalCreditLineStr) {
        this.totalCreditLineStr = totalCreditLineStr;
    }

}
