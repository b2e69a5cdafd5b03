package com.valrifen.utils

import android.content.Context
import com.calvaria.app.common.BaseYBMApp
import com.google.gson.Gson
import com.valrifen.home.newpage.bean.HomeFeedStreamResponse
import com.valrifen.home.newpage.bean.HomeModulesResponse
import com.valrifen.home.newpage.bean.TabBeanResponse

/**
 * Keeps the last home page the server sent (tabs, floors and feed) as JSON in the app's
 * "home_page_cache" preferences; each save replaces the one before.
 */
object HomePageCache {
    private const val PREFS = "home_page_cache"

    fun save(tabs: TabBeanResponse?) = put("tabs", tabs)

    fun saveModules(modules: HomeModulesResponse?) = put("modules", modules)

    fun saveFeedStream(feed: HomeFeedStreamResponse?) = put("feed", feed)

    private fun put(key: String, value: Any?) {
        if (value == null) return
        BaseYBMApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putString(key, Gson().toJson(value)).apply()
    }
}
