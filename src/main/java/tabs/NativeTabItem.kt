package tabs

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.valrifen.home.newpage.bean.TabBean

class NativeTabItem : TabLayout.Tab() {
    /** The tab's view id. The Tab of material 1.2.1 carries none, so it stays View.NO_ID. */
    var id: Int = View.NO_ID

    /**
     * A tab tagged with a TabBean whose isH5Url() is true skips the base select(). Any other tag, or
     * none, falls through.
     */
    override fun select() {
        val t = tag
        if (t is TabBean && t.isH5Url()) {
            return
        }
        super.select()
    }
}
