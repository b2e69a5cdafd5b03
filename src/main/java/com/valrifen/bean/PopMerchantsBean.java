/*
 * Describes one shop for listing: identity and address, contact fields, activity and tag lists,
 * sales text, two SKU counts and a list of SKU rows.
 */
package com.valrifen.bean;

import java.util.List;

public class PopMerchantsBean {
    public String orgId;//店铺id
    public String orgName;//店铺名称
    public String addr;
    public String orgLogo;



    /**
     * An array, unlike the List used for shopPropTags and skuVOs.
     */
    public String[] activityInfo;//店铺活动
    public List<TagBean> shopPropTags;//店铺标签
    public String webUrl;//店铺yp链接
    public String corporat;
    public String brief;
    public String email;
    public String phone;

    public String salesVolume;//销量展示
    public String salesVolumeDesc;
    public String fixPhone;//客服电话
    public TagBean qualityTag;
    public int upSkuNum;
    public int saleSkuNum;
    public List<RowsBean> skuVOs;
}
