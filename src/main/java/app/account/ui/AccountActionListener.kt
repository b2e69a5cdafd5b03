/*
 * Callback contract for reacting when a user selects or deletes an account.
 */
package app.account.ui

import com.valrifen.bean.AccountBean

interface AccountActionListener {
    fun onAccountSelected(account: AccountBean)
    fun onAccountDeleted(account: AccountBean)
}
