/*
 * Holds hour, minute and second as strings, with hourLong as Long.
 */
package app.crypto

data class OPTime(val hour: String, val minute: String, val second: String, val hourLong: Long) {

}
