package app.operation

/**
 * The header of an operation-position card: shows its header views, then fills them.
 */
interface HeaderStrategy {
    fun onExposed()

    fun bindViews()
}
