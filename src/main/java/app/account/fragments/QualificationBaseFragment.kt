/*
 * Shows one qualification section with a fixed title and fills it from a FreightTipViewModel.
 * onCreateView inflates the layout, passes the fragment arguments to the view model and subscribes
 * both of its live results to the same item view. It then calls initViews, and last calls
 * loadViewModelData, which subclasses override to choose which load runs. Whichever result arrives
 * dismisses the host progress indicator, then either fills the item with a single entry or reveals
 * the empty view.
 */
package app.account.fragments

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.FreightTipViewModel
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.view.GroupItemData
import com.valrifen.view.ShopQualificationItemView

open class QualificationBaseFragment : BaseMapFragment() {
    private var rootView: View? = null

    /**
     * By default this requests freight tips, whose result comes back through freightTipsLive;
     * override it to start a different load.
     */
    open fun loadViewModelData(viewModel: FreightTipViewModel) {
        viewModel.loadFreightTips()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = View.inflate(context, R.layout.item_home_pager, null)
        val itemContent = rootView!!.findViewById<ShopQualificationItemView>(R.id.sqivAfterSale)
        itemContent.setTitleWithStyle("配送售后")

        val viewModel =
            ViewModelProvider(this).get(FreightTipViewModel::class.java)
        // Arguments are handed over before any load is started, so they are in place when
        // loadViewModelData runs at the end.
        viewModel.readArguments(arguments)
        viewModel.freightTipsLive.observe(
            viewLifecycleOwner, Observer { bean: BaseBean<SpannableStringBuilder> ->
                showQualificationContent(itemContent, bean)
            }
        )
        viewModel.merchantDataLive.observe(
            viewLifecycleOwner, Observer { bean: BaseBean<String> ->
                showQualificationContentBordered(itemContent, bean)
            }
        )
        initViews()
        // Runs after both observers are attached, so a result posted by this load reaches them.
        loadViewModelData(viewModel)
        return rootView!!
    }

    private fun showQualificationContent(itemContent: ShopQualificationItemView, bean: BaseBean<out CharSequence>) {
        dismissHostProgress()
        // A failed response or one with no data shows the empty view and leaves the item content
        // as it was.
        if (!bean.isSuccess || bean.data == null) {
            showEmptyView()
            return
        }

        val content = GroupItemData(null, bean.data)
        itemContent.setContent(mutableListOf(content))
    }

    private fun showQualificationContentBordered(
        itemContent: ShopQualificationItemView,
        bean: BaseBean<String>
    ) {
        dismissHostProgress()
        if (!bean.isSuccess || bean.data == null) {
            showEmptyView()
            return
        }

        // Unlike the freight-tip path, this entry is flagged as HTML for the item view.
        val data = GroupItemData(null, bean.data, isHtml = true)
        itemContent.setContent(mutableListOf(data))
    }

    fun showEmptyView() {
        // Does nothing if the root view has not been inflated yet or the layout has no fl_empty
        // view.
        rootView?.findViewById<View>(R.id.fl_empty)?.visibility = View.VISIBLE
    }
}
