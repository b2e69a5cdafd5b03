/*
 * Holds optional, mutable fields describing one user action, plus an optional read-only map of
 * extra string pairs.
 */
package app.analytics

class ActionInfo(
    var actionKey:String? = null,
    var action: String? = null,
    var offset: String? = null,
    var imageUrl: String? = null,
    var text: String? = null,
    var id: String? = null,
    var skuId: String? = null,
    val extra: Map<String, String>? = null
) {

}
