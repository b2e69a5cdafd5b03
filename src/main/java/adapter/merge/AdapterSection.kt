package adapter.merge

/**
 * A part of a screen's ConcatAdapterBuilder: setup() adds its adapters to the builder. A section
 * puts them in addSections() (or, in the older form, buildAdapters()).
 */
interface AdapterSection {
    fun setup() {
        addSections()
    }

    fun addSections() {
        buildAdapters()
    }

    fun buildAdapters() {
    }
}
