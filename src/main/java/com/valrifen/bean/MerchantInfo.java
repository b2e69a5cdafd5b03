package com.valrifen.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MerchantInfo {

    public AccountInfo accountInfo;
    public BaseInfo baseInfo;
    public int enableMyFinance;//账户是否能使用 ”我的金融“。
    public boolean isKa;
    @Deprecated
    public String assignment; //委托
    public int iousIsOpen;//白条是否开启
    public String totalQuota;//总额度
    public String creditExtensionUrl;//账户信息提额中心入口地址
    /**
     * Stays 0 unless the response sets it, since int fields default to 0.
     */
    public int isBlack;//1为商家为外成名单，0非外层名单商家 默认为0
    public String notice;
    @Deprecated
    public String naturePersonUrl;//自然人开关
    @Deprecated
    public String naturePersonSwitch;//自然人体系开关 1为开启 其他关闭
    @Deprecated
    public String inviteSwitch; //邀请码功能开关是否拉取  1 拉取  0不拉取
    @Deprecated
    public String orderEscortSwitch;//订单护航功能开关
    public List<String> tagList;//商家证照标签列表
    public int saasUser;//是否是saas用户(0 否 1是)
    public int licenseDownStatus;//1表示 全部多证一码证照都上传了，0表示没有多证一码证照
    public int validity;//是否校验业务员  1是

    public static class AccountInfo {
        /**
         * Balances are Strings and must be parsed before any arithmetic; the counts below are ints
         * and default to 0.
         */
        public String balance;
        public String redPacketBalance;
        public String pingAnCredBalance;//平安外层余额
        public String virtualGold; // 	虚拟金币
        public int unReadNum; // 有未读未读消息
        public int wishListCount;
        public int voucherCount;//卡券的总数
        public int signPointCount;
        public int virtualGoldShowFlag;//金币首页展示 0不展示 1展示 （区分 首页和切换账号）
        public int pingAnCredShowFlag;// 平安外层余额显示标识
    }

    public static class BaseInfo {
        public String id;//
        public String nickname;//昵称
        public String password;//登录密码
        public String mobile;//商家电话
        public String realName;//姓名
        public String businessType;//业务类型
        public String businessTypeName;//业务类型名称
        public long createTime;
        public int status;
        public String lastLoginTime;
        public String channelNames;
        public String registerCode;
        public String province;//省
        public String provinceCode;//省
        public String city;//市
        public String cityCode;//市
        public String district;//区
        /**
         * The JSON key districtCode fills areaCode; the field can be renamed only while this
         * annotation stays.
         */
        @SerializedName("districtCode")
        public String areaCode;//区
        public String address;//详细的地址
        public String email;//邮箱地址
    }
}
