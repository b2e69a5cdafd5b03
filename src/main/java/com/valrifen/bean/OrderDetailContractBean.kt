/*
 * Holds a contract display flag plus nullable contract name, address and number.
 */
package com.valrifen.bean

data class OrderDetailContractBean(
    val showContract: Boolean,
    val contractName: String?,      // 合同名称
    val contractUrl: String?,       // 合同地址
    val contractNo: String?,        // 合同编号
)
