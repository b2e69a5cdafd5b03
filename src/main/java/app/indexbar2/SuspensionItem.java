package app.indexbar2;

/**
 * An item of an indexed list whose section header floats at the top while the list scrolls.
 */
public interface SuspensionItem {
    /** The header text of the item's section. */
    String getSuspensionTag();

    /** Whether the item's section shows a header at all. */
    boolean isShowSuspension();
}
