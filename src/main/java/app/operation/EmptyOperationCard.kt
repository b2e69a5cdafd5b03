/*
 * A header strategy whose exposure and binding hooks do nothing.
 */
package app.operation

/**
 * 运营位，不展示
 */
class EmptyOperationCard() : HeaderStrategy {
    override fun onExposed() {

    }

    override fun bindViews() {

    }
}
