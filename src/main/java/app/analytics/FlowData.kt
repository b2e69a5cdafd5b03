/*
 * Data-class form of BaseFlowData that overrides every property and adds a private, transient
 * sub-flow field; empty() gives all-empty strings and no sub-flow.
 */
package app.analytics

data class FlowData(
    override var spType: String?,
    override var spId: String?,
    override var sId: String?,
    override var nsid: String? = "",
    override val sdata: String? = "",
    @Transient private var subFlowData: BaseFlowData?
) : BaseFlowData(spType, spId, sId, nsid, sdata) {

    companion object {
        fun empty() = FlowData("", "", "", "", "", null)
    }

}
