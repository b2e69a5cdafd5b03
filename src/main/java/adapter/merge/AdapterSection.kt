package adapter.merge

/**
 * A part of a screen's concatenated list: setup() adds its adapters to the list's builder. A section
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
