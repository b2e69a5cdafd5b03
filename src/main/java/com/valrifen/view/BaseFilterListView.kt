package com.valrifen.view

/**
 * Both overrides throw AbstractMethodError, so calling either always fails.
 */
class BaseFilterListView : BaseFilterPopup() {

    override fun initViews() { throw AbstractMethodError() }

    override fun getLayoutId(): Int { throw AbstractMethodError() }
}
