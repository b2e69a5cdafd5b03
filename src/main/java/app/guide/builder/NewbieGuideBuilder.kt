package app.guide.builder

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.guide.controller.GuideController
import app.guide.page.GuidePage

/**
 * Builds a newbie guide for a fragment's screen. The guide shows once per key: the key's count
 * in the "NewbieGuide" preferences goes up on each show, and a count above 0 skips it.
 */
class NewbieGuideBuilder private constructor(private val fragment: Fragment) {
    private var key = ""
    private var onShow: ((Int) -> Unit)? = null
    private val pages = mutableListOf<GuidePage>()

    fun key(key: String) = apply { this.key = key }

    /** Called with the position of each page as it is shown. */
    fun onShow(listener: (Int) -> Unit) = apply { this.onShow = listener }

    fun addPage(page: GuidePage) = apply { pages.add(page) }

    fun show(): GuideController? {
        val activity = fragment.activity ?: return null
        if (pages.isEmpty()) return null
        val sp = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE)
        val count = sp.getInt(key, 0)
        if (count > 0) return null
        sp.edit().putInt(key, count + 1).apply()
        val root = activity.findViewById<ViewGroup>(android.R.id.content) ?: return null
        return GuideController(root, pages.toList(), onShow).also { it.goTo(0) }
    }

    companion object {
        @JvmStatic
        fun of(fragment: Fragment) = NewbieGuideBuilder(fragment)
    }
}
