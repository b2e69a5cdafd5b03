package event

/**
 * The search label whose selection just changed: its position in the label row, its parameter
 * key and label type, whether it is now selected, and the names chosen under it.
 */
data class SelectionEvent(
    val position: Int,
    val paramKey: String?,
    val labelType: Int,
    val selectedStatus: Boolean,
    val selectedItemNamesStr: String?
)
