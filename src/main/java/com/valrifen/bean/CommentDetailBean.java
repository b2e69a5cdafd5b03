package com.valrifen.bean;

import java.util.List;

/**
 * Description： 订单评价详情
 */
public class CommentDetailBean {
    public String appellation; // 称呼
    public String clientServiceLabel; // 客服服务标签,客服服务文字评价,多个","隔点
    public String clientServiceLabelIds; // 客服服务标签列表
    public List<String> clientServiceLabelList; // 客服服务标签列表
    public int clientServiceLabelProperty; // 客服服务标签星级评分
    public List<String> clientServicePhotoUrl; // 客服服务图片url列表
    public String clientServiceText; // 客服服务文字评价
    public String contactNo; // 联系方式
    /**
     * Boxed Long, so id can be null; auto-unboxing a null value throws NullPointerException.
     */
    public Long id; // 唯一id
    public Long merchantId; // 商家id
    public String merchantName; // 商家名称
    /**
     * Boxed Integer, so it can be null; check before comparing it as an int.
     */
    public Integer needContact; // 是否需要客服电话回访
    public String orderNo; // 订单号
    /**
     * Both codings, 11/12 and 1/2, may appear, so readers must accept all four values.
     */
    public int sex; // 称呼类型,11-先生,12-女士,1-先生,2-女士
    public String saleServiceLabel; // 商品服务标签,以逗号分隔
    public String saleServiceLabelIds; // 商品服务标签id集合
    public List<String> saleServiceLabelList; // 商品服务标签列表
    public int saleServiceLabelProperty; // 商品服务标签星级评分
    public List<String> saleServicePhotoUrl; // 商品照片url列表
    public String saleServiceText; // 商品服务文字评价
    public int transportServiceLabelProperty; // 配送服务标签星级评分
    public String transportServiceLabel; // 配送服务标签,以逗号分隔
    public String transportServiceLabelIds; // 配送服务标签id集合
    public List<String> transportServiceLabelList; // 配送服务标签列表
    public List<String> transportServicePhotoUrl; // 配送服务图片url列表
    public String transportServiceText; // 配送服务文字说明
}
