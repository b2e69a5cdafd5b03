/*
 * Records per account whether two guides have been shown, in a private SharedPreferences file.
 * Each key is a guide prefix plus the account id, or "default_user" when the id is empty. For
 * example, account a1 uses group_buy_guide_show_flag_a1. The set methods write 1, and the
 * should-show checks return true unless the stored value is 1.
 */
package com.valrifen.utils

import android.content.Context

object SearchGuidePrefs {
    /**
     * “拼”功能引导显示记录
     */
    fun setGroupBuyGuideShown(context: Context) {
        val accountKey = getAccountKey()
        // apply writes in the background, so a crash right after may lose the flag.
        getPrefs(context).edit().putInt(GROUP_BUY_GUIDE_SHOW_FLAG_KEY + accountKey, 1).apply()
    }

    fun setGroupMedicineGuideShown(context: Context) {
        val accountKey = getAccountKey()
        getPrefs(context).edit().putInt(GROUP_MEDICINE_GUIDE_SHOW_FLAG_KEY + accountKey, 1).apply()
    }

    fun shouldShowGroupBuyGuide(context: Context) = GROUP_BUY_GUIDE_VALUE != getPrefs(context).getInt(
        GROUP_BUY_GUIDE_SHOW_FLAG_KEY + getAccountKey(),
        0
    )

    /**
     * Uses the same value 1 as the buy guide, so both flags share one meaning.
     */
    fun shouldShowGroupMedicineGuide(context: Context) = GROUP_BUY_GUIDE_VALUE != getPrefs(context).getInt(
        GROUP_MEDICINE_GUIDE_SHOW_FLAG_KEY + getAccountKey(),
        0
    )

    /**
     * 获取账户唯一key
     */
    private fun getAccountKey(): String {
        val accountId = UserSessionStore.getAccountId()
        return if (accountId.isNotEmpty()) accountId else "default_user"
    }

    private fun getPrefs(context: Context) = context.getSharedPreferences(SEARCH_GUIDE_PREFERENCES_NAME, Context.MODE_PRIVATE)

    private const val GROUP_BUY_GUIDE_SHOW_FLAG_KEY = "group_buy_guide_show_flag_"
    private const val GROUP_MEDICINE_GUIDE_SHOW_FLAG_KEY = "group_medicine_guide_show_flag_"

    // 引导已展示标识
    private const val GROUP_BUY_GUIDE_VALUE = 1

    // 用于存储引导相关数据的SharedPreferences名称
    private const val SEARCH_GUIDE_PREFERENCES_NAME = "search_guide_prefs"
}
