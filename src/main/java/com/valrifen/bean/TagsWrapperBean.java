/*
 * Groups a product's tags by role, some as lists of TagBean and some as single tags, with
 * markerTag as a plain string; Serializable like TagBean. productTagsNoCoupon is mapped by Gson to
 * the JSON key activityTags, so its Java name differs from the name on the wire, and renaming the
 * Java field leaves the mapping unchanged.
 */
package com.valrifen.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TagsWrapperBean implements Serializable {
    //赛事标签
    public ArrayList<TagBean> productMainTagList;
    //活动标签
    public ArrayList<TagBean> productOtherTagList;
    //优惠标签
    public TagBean couponTag;
    //资质标签
    public String markerTag;
    //企业签协标签，通用标签，经销商标签
    public ArrayList<TagBean> purchaseTags;
    //购物车标签
    public ArrayList<TagBean> orderFreeShippingTags;
    //购物车包邮活动标签
    public TagBean orderFreeShippingTag;
    /**
     * Holds a single TagBean, not a list, even though the name ends in Tags.
     */
    public TagBean recentPurchaseTags;
    public TagBean manJiangTag;
    //标题前面标签，部分立减以及满赠
    public ArrayList<TagBean> titleTags;
    //用户购买专属标签
    public TagBean userPurchasedSearchedTag;
    public ArrayList<TagBean> dataTags;
    /**
     * A separate type from the activityTags list, which maps to productTagsNoCoupon.
     */
    public ActivityTagBean activityTag;
    //普通标签（筛选项除履约时效以外标签）
    @SerializedName("activityTags")
    public List<TagBean> productTagsNoCoupon;
    //特权商品标签
    public ArrayList<TagBean> productTags;
}
