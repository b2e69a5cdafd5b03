package com.valrifen.bean;

/**
 * One replenishment plan: its name, the count of products in it and when it was last changed; a
 * photo plan has the purchase name, the count of pictures and the time it was sent.
 */
public class PlanListData {
    public int id;
    public String planningName;
    public int productAmount;
    public String updateTimeString;
    public String purchaseName;
    public int picNum;
    public long subTime;
}
