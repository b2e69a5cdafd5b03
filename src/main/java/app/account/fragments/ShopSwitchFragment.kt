/*
 * Hosts one shop-qualification child fragment chosen by a TypedParams value and passes on the
 * orgId and shopCode from its own arguments. setInitStateAndSwitch only stores the state, and the
 * switch happens on lazy load. mInitState must therefore be set before then, or the lateinit read
 * throws.
 */
package app.account.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.baidu.location.R
import com.valrifen.common.LazyFragment
import com.valrifen.fragments.ShopQualificationSelfFragment

class ShopSwitchFragment : LazyFragment() {

    lateinit var mInitState: TypedParams

    fun switchChildFragment(state: TypedParams) {
        val orgId = arguments?.getString("orgId")
        val shopCode = arguments?.getString("shopCode")
        // The when covers both subtypes without an else, so any new TypedParams subtype must be
        // added here.
        val fragment = when (state) {
            is TypedParams.TextParams -> {
                ShopQualificationSelfFragment()
            }

            is TypedParams.KeywordParams -> {
                ShopQualificationSelfRouteFragment()
            }
        }
        val bundle = Bundle()
        bundle.putString("params", state.value)
        if (orgId != null) bundle.putString("orgId", orgId)
        if (shopCode != null) bundle.putString("shopCode", shopCode)
        fragment.arguments = bundle

        val transaction = childFragmentManager.beginTransaction()
        // All existing children are removed before the replace so only the new fragment remains.
        // The commit is asynchronous.
        for (frag in childFragmentManager.fragments) {
            transaction.remove(frag)
        }
        transaction.replace(R.id.container, fragment)
        transaction.commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(context, R.layout.fragment_shop_switch, null)
    }

    fun setInitStateAndSwitch(state: TypedParams) {
        mInitState = state
    }

    override fun lazyLoadData() {
        switchChildFragment(mInitState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
