package dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.binding.TabPagerBinding3
import com.google.android.material.tabs.TabLayoutMediator
import com.valrifen.bean.GoodsSearchRecommendInfo
import search.ui.SearchGoodsFragment

/**
 * The dialog that the search page's "buy more" row opens: the recommendation's title, and one tab
 * per label, each a page of goods searched with that label's parameter. The context its opener
 * passes is not kept: the dialog uses the one it is attached to.
 */
class SessionState(@Suppress("UNUSED_PARAMETER") context: Context? = null) : DialogFragment() {

    private var recommendInfo: GoodsSearchRecommendInfo? = null

    fun setRecommendInfo(info: GoodsSearchRecommendInfo?) {
        recommendInfo = info
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TabPagerBinding3.inflate(inflater, container, false)
        val labels = recommendInfo?.labels ?: emptyList()
        binding.textView.text = recommendInfo?.title
        binding.imageView.setOnClickListener { dismiss() }
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = labels.size

            override fun createFragment(position: Int): Fragment = SearchGoodsFragment().apply {
                arguments = Bundle().apply {
                    putInt("index", position)
                    putString("labelKey", labels[position].paramKey)
                    putString("labelValue", labels[position].selectedParamValue)
                    putString("labelName", labels[position].labelName)
                }
            }
        }
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = labels[position].labelName
        }.attach()
        return binding.root
    }
}
