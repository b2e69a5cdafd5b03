/*
 * Wraps the recommended-shop content; content may be null, so check it first.
 */
package com.valrifen.bean

data class RecommendShopInfoModule(var content: RecommendShopInfoContent?)
