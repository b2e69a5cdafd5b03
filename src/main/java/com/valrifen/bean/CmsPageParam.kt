/*
 * Holds the three nullable CMS page jump parameters as a data class.
 */
package com.valrifen.bean

data class CmsPageParam(
    var sptype: String?,
    var spid: String?,
    var sid: String? //来源分布式方案
)
