/*
 * Hosts a purchase list screen whose list is an OftenBuyFragment placed in listContainer, rebuilt
 * from three flags each time the checkbox or the radio group changes. onDataReceived sets the
 * title, wires the listeners, adds the first list and then starts observing the activity-scoped
 * RefreshViewModel. Each rebuild adds a new list fragment through the activity's fragment manager
 * without removing the earlier one. Earlier ones are removed only when refreshResult emits, and
 * cartListFragment, the one added last, is kept.
 */
package app.restock

import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.crypto.InvoiceNavigator
import app.viewmodel.OftenBuyViewModel
import app.viewmodel.RefreshViewModel
import com.valrifen.R
import com.valrifen.common.SimpleListFragment
import kotlinx.android.synthetic.main.activity_often_buy_list.*

class FrequentBuyFragment : SimpleListFragment() {
    // Points at the list fragment added last, which is how refreshFragments tells which
    // OftenBuyFragment to keep.
    private var cartListFragment: Fragment? = null
    private val fragmentManagerLazy = lazy { activity?.supportFragmentManager }
    val hostFragmentManager: FragmentManager?
        get() = fragmentManagerLazy.value
    private val filterViewModelLazy = activityViewModels<RefreshViewModel>()
    val filterViewModel: RefreshViewModel
        get() = filterViewModelLazy.value
    private val cartViewModelLazy = viewModels<OftenBuyViewModel>()
    private val cartViewModel: OftenBuyViewModel
        get() = cartViewModelLazy.value
    // Values handed to each new list: oftenBuyFlag is "1" while cbOftenBuy is checked and "0"
    // otherwise, filterTypeFlag is "1" for the default sort and "2" otherwise, and filterLabel
    // changes together with filterTypeFlag.
    private var oftenBuyFlag: String = "0"
    private var filterTypeFlag: String = "1"
    private var filterLabel: String = "最常购买"

    override fun getLayoutId(): Int {
        return R.layout.activity_often_buy_list
    }

    override fun onDataReceived(data: String?) {
        tv_title.text = "常购清单"
        bindListeners()
        observeCart()
    }

    private fun bindListeners() {
        updateCartBadge()
        rgFilter.setOnCheckedChangeListener { _, checkedId -> onFilterChecked(checkedId) }
        cbOftenBuy.setOnCheckedChangeListener { _, isChecked -> onOftenBuyChecked(isChecked) }
        ivBack.setOnClickListener { onBackClick(it) }
        ivCart.setOnClickListener { onCartClick(it) }
        showListFragment()
    }

    private fun observeCart() {
        filterViewModel.refreshResult.observe(this) {
            refreshFragments(it)
        }
    }

    // Drops every list fragment except the one shown last.
    private fun refreshFragments(bean: Any?) {
        // Any OftenBuyFragment in the activity's manager other than cartListFragment is removed,
        // each in its own commit, and nothing happens when there is no activity.
        hostFragmentManager?.let { manager ->
            for (fragment in manager.fragments) {
                if (fragment != cartListFragment && fragment is OftenBuyFragment) {
                    manager.beginTransaction().remove(fragment).commit()
                }
            }
        }
    }

    private fun showListFragment() {
        val transaction = hostFragmentManager?.beginTransaction()
        // The field is replaced even when there is no manager, in which case nothing is added. The
        // !! holds because the field is set on the line above.
        cartListFragment = OftenBuyFragment(oftenBuyFlag, filterTypeFlag, filterLabel)
        transaction?.add(R.id.listContainer, cartListFragment!!)
        transaction?.commit()
    }

    private fun onOftenBuyChecked(checked: Boolean) {
        showHostProgress()
        oftenBuyFlag = if (checked) "1" else "0"
        // Here the sort flags come from the first radio child rather than the checked id. For
        // example, a checked box with the second button selected gives "1", "2" and the second
        // label.
        filterTypeFlag = if ((rgFilter.getChildAt(0) as RadioButton).isChecked) "1" else "2"
        filterLabel = if ((rgFilter.getChildAt(0) as RadioButton).isChecked) "最常购买" else "最近购买"
        showListFragment()
    }

    private fun onFilterChecked(checkedId: Int) {
        showHostProgress()
        oftenBuyFlag = if (cbOftenBuy.isChecked) "1" else "0"
        filterTypeFlag = if (checkedId == R.id.rbDefaultSort) "1" else "2"
        filterLabel = if (checkedId == R.id.rbDefaultSort) "最常购买" else "最近购买"
        showListFragment()
    }

    private fun updateCartBadge() {
        val cartNum = cartViewModel.cartNumText
        tvCartNum.visibility = if (cartNum.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvCartNum.text = cartNum
    }

    private fun onBackClick(view: View) {
        activity?.finish()
    }

    private fun onCartClick(view: View) {
        InvoiceNavigator.openMainTab()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
