/*
 * Holds a drug's reference texts (symptoms, general effect, medication principles, approval
 * number, keywords, common sense, advice) and the product rows linked to it, all behind plain
 * getters and setters with no checks. Alongside this data it keeps an expand flag for the view,
 * read by isExtendsStatus and written by setExtendsStatus.
 */
package com.valrifen.bean;

import java.util.List;

public class AllianceGoodsBean {
    private String advisePatients;
    private String approvalNumber;
    private String branchCode;
    private String commonSense;
    private String drugId;
    private String generalEffect;
    private String keyWord;
    private String medicationPrinciple;
    private String patientSymptoms;
    private String title;
    /**
     * Null until setProducts is called. getProducts returns this same list object, so changes made
     * through it show up in the bean.
     */
    private List<RowsBean> products;
    /**
     * Starts false, meaning collapsed; nothing in this class changes it except setExtendsStatus.
     */
    private boolean isExtendsStatus = false;//是否展开

    public String getAdvisePatients() {
        return advisePatients;
    }

    public String getApprovalNumber() {
        return approvalNumber;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getCommonSense() {
        return commonSense;
    }

    public String getDrugId() {
        return drugId;
    }

    public String getGeneralEffect() {
        return generalEffect;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getMedicationPrinciple() {
        return medicationPrinciple;
    }

    public String getPatientSymptoms() {
        return patientSymptoms;
    }

    public String getTitle() {
        return title;
    }

    public List<RowsBean> getProducts() {
        return products;
    }

    public boolean isExtendsStatus() {
        return isExtendsStatus;
    }

    public void setAdvisePatients(String advisePatients) {
        this.advisePatients = advisePatients;
    }

    public void setApprovalNumber(String approvalNumber) {
        this.approvalNumber = approvalNumber;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setCommonSense(String commonSense) {
        this.commonSense = commonSense;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public void setGeneralEffect(String generalEffect) {
        this.generalEffect = generalEffect;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setMedicationPrinciple(String medicationPrinciple) {
        this.medicationPrinciple = medicationPrinciple;
    }

    public void setPatientSymptoms(String patientSymptoms) {
        this.patientSymptoms = patientSymptoms;
    }

    public void setProducts(List<RowsBean> products) {
        this.products = products;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The setter name drops the is prefix that the field and getter keep, so as a bean property it
     * reads as extendsStatus.
     */
    public void setExtendsStatus(boolean extendsStatus) {
        isExtendsStatus = extendsStatus;
    }
}
