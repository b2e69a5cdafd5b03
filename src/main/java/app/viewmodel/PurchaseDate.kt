/*
 * Carries a chosen year and month, a timestamp, and the year and month option lists.
 */
package app.viewmodel

data class PurchaseDate(
    val year: String,
    val month: String,
    val timeStamp: Long,
    val yearList: List<String>,
    val monthList: List<String>,
    val currentMonthList: List<String>,
)
