package com.valrifen.bean

/**
 * 填写信息处交互数据Bean
 */
data class ClientAccountVo(
    var electronicName: String?,          //电票收件人姓名
    var electronicType: Int,              //电票收件类型
    var electronicExplain: String?,       //电票收件说明
    var pagerName: String?,               //纸质版收件人姓名
    var pagerType: Int,                   //纸质版收件类型
    var pagerExplain: String?,            //纸质版收件说明
    var receiver: String?,                //收件人
    var phone: String?,                   //客户账期申请手机号
    var address: String?,                 //邮寄地址
    var remark: String?,                  //备注
    var explanationContent: String?,
)
