package app.analytics

/**
 * Every field defaults to null, so it can be built with no arguments.
 */
class ActionInfo(
    var actionKey:String? = null,
    var action: String? = null,
    var offset: String? = null,
    var image_url: String? = null,
    var text: String? = null,
    var id: String? = null,
    var sku_id: String? = null,
    val extra: Map<String, String>? = null
) {

}
