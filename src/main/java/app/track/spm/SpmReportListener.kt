/*
 * Reporting callbacks taking nullable key, value and valueKey strings, one variant adding a
 * prefix.
 */
package app.track.spm

interface SpmReportListener {
    fun onReport(
        key: String?,
        value: String?,
        valueKey: String?
    )

    fun onPrefixedReport(
        prefix: String?,
        key: String?,
        value: String?,
        valueKey: String?
    )
}
