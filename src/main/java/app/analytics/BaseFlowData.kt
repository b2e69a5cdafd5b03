/*
 * Carries the flow values spType, spId and sId, plus nsid and sdata, which default to empty
 * strings; toMap turns each null into an empty string.
 */
package app.analytics

open class BaseFlowData(
    open var spType: String?,
    open var spId: String?,
    open var sId: String?,
    open var nsid: String? = "",
    open val sdata: String? = ""
) {

    fun toMap(): Map<String, String> = mapOf(
        "sptype" to (spType ?: ""),
        "spId" to (spId ?: ""),
        "sId" to (sId ?: ""),
        "nsid" to (nsid ?: ""),
        "sdata" to (sdata ?: "")
    )

    override fun toString(): String {
        return "sptype = $spType spId = $spId sId = $sId nsid = $nsid sdata = $sdata "
    }
}
