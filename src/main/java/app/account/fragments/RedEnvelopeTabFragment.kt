/*
 * Supplies three red-envelope sub-tab fragments, created with codes 1, 2 and 3, which pair by
 * index with three fixed titles.
 */
package app.account.fragments

import androidx.fragment.app.Fragment
import com.valrifen.fragments.MyRedEnvelopeSubTabFragment

class RedEnvelopeTabFragment : BaseTabFragment() {
    private var tabFragments: Array<Fragment>? = null

    override fun getTabFragments(): Array<Fragment> {
        // Built on first call and cached, so later calls return the same fragment instances.
        if (tabFragments == null) {
            tabFragments = arrayOf(
                MyRedEnvelopeSubTabFragment.FACTORY.create(1),
                MyRedEnvelopeSubTabFragment.FACTORY.create(2),
                MyRedEnvelopeSubTabFragment.FACTORY.create(3)
            )
        }
        return tabFragments!!
    }

    override fun getTabTitles(): Array<String> = arrayOf("可使用", "已用完", "已失效")
}
