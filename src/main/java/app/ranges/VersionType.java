/*
 * Lists three kinds of version, and builds an EnumEntries list of its values once when the class
 * loads.
 */
package app.ranges;

import kotlin.SinceKotlin;

@SinceKotlin(version = "1.2")
public enum VersionType {
    LANGUAGE_VERSION,
    COMPILER_VERSION,
    API_VERSION;

    private static final kotlin.enums.EnumEntries<VersionType> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
