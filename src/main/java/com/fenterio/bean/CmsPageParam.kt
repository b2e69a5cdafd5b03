/*
 * Groups three nullable, mutable string values passed as page parameters.
 */
package com.fenterio.bean

data class CmsPageParam(
    var sptype: String?,
    var spid: String?,
    var sid: String?,
)
