package com.valrifen.bean

data class LicenseStatusData(
        var title: String = "", /*提示title*/
        var msg: String = "", /*消息*/
        var status: Int = 0, /*状态:1 未提交 2已提交 3已到期 4 提交结果 5认证失败*/
        var applyStatus: Int = 0, /*申请状态*/
        var needTip: Boolean = false/*是否需要提示 true 需要 false 不需要*/) {

    companion object {

        const val STATUS_UNSUBMIT = 1 /*未提交*/
        /**
         * Checked against applyStatus, not status, so sharing 2 with STATUS_SUBMITED causes no
         * clash.
         */
        const val APPLY_STATUS_ING = 2 /*正在提资质*/
        const val STATUS_SUBMITED = 2 /*资质已提交*/
        const val STATUS_EXPIERED = 3 /*到期*/
        const val STATUS_RESULT = 4 /*提交结果*/

        const val STATUS_ING_REFUSED = 5/*提交结果 -- 认证失败*/
        /**
         * editFirst accepts either of these applyStatus values.
         */
        const val APPLY_STATUS_1 = 10
        const val APPLY_STATUS_2 = 20

        const val STATUS_SUCCESS_1 = 6/*提交结果 -- 认证成功*/
    }
}
