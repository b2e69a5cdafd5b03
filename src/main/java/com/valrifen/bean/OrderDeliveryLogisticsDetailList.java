/*
 * Extends ExpandableItem with one logistics step: waybill number, delivery and creation
 * timestamps, description texts and a sign flag. isLast starts false and has no logic here.
 */
package com.valrifen.bean;

/**
 * 信息详情
 */

public class OrderDeliveryLogisticsDetailList extends ExpandableItem {

    private static final long serialVersionUID = 2260101202547797165L;

    /**
     * waybillNo : 15022021001681
     * descriptionCustomOne : DX_SIGN_20200623180328
     * deliveryTime : 1592904208000
     * description : 已签收,签收人:门卫,已签收,签收人:门卫,---
     * createDate : 1592921832507
     */

    public String waybillNo;
    public String descriptionCustomOne;
    public long deliveryTime;
    public String description;
    public String descriptionCustomTwo;
    public long createDateCustomOne;
    public long createDateCustomTwo;
    public int isSign;

    public boolean isLast = false;
}
