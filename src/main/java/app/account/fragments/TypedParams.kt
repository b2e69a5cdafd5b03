/*
 * Holds a parameter string, typed as either plain text or a keyword.
 */
package app.account.fragments

sealed class TypedParams(val value: String) {
    class TextParams(private val params: String) : TypedParams(params)
    class KeywordParams(private val params: String) : TypedParams(params)
}
