package com.valrifen.view

/**
 * Both overrides throw AbstractMethodError, so calling either always fails.
 */
class BaseFilterListView : BaseFilterPopup() {

    override fun initViews() { throw AbstractMethodError() }

    override fun getLayoutId(): Int { throw AbstractMethodError() }

    companion object {
        /** The manufacturer names picked in the list, shared by every list. */
        private val items = mutableListOf<String?>()

        @JvmStatic
        fun getItems(view: BaseFilterListView?): MutableList<String?> = items
    }
}
