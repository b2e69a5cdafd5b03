package app.dialog2

/**
 * The dialogs waiting to be shown, in the order they were queued; an item is queued once.
 */
object DialogQueue {
    private val items = ArrayList<DialogItem>()

    @Synchronized
    fun enqueueDialog(item: DialogItem) {
        if (!items.contains(item)) items.add(item)
    }

    @Synchronized
    fun removeDialog(item: DialogItem) {
        items.remove(item)
    }

    /** Drops every waiting dialog, e.g. when the merchant changes. */
    @Synchronized
    fun clearAll() {
        items.clear()
    }
}
