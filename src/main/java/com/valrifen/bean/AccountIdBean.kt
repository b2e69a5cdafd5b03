/*
 * Holds a mutable, nullable account identifier string.
 */
package com.valrifen.bean

data class AccountIdBean(var accountId: String?)
