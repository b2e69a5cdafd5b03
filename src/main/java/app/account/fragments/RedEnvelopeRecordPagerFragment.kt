/*
 * Shows red-envelope records in three tabs whose titles line up by index with sub-tab fragments
 * created with 0, 1 and 2.
 */
package app.account.fragments

import androidx.fragment.app.Fragment
import com.valrifen.fragments.MyRedEnvelopeRecordSubTabFragment

/**
 * 我的红包记录页面
 */
class RedEnvelopeRecordPagerFragment : BaseTabFragment() {

    override fun getTabTitles(): Array<String> {
        //全部记录，收入记录，支出记录
        return arrayOf("全部记录", "收入记录", "支出记录")
    }

    private var pageFragments: Array<Fragment>? = null

    override fun getTabFragments(): Array<Fragment> {
        // The fragments are built once and cached, so repeated calls return the same instances.
        if (pageFragments == null) {
            pageFragments = arrayOf(
                MyRedEnvelopeRecordSubTabFragment.FACTORY.create(0),
                MyRedEnvelopeRecordSubTabFragment.FACTORY.create(1),
                MyRedEnvelopeRecordSubTabFragment.FACTORY.create(2)
            )
        }
        return pageFragments!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
