/*
 * Prefixes ApiUrls.CDN_ROOT_URL to any picUrl not starting with "http".
 */
package com.valrifen.utils

import app.constant.ApiUrls

fun toAbsoluteUrl(picUrl: String): String = if (picUrl.startsWith("http")) picUrl else ApiUrls.CDN_ROOT_URL + picUrl
