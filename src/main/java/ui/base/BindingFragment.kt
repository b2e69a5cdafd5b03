/*
 * Fragment base that builds a ViewBinding with the constructor's factory in createContentView and
 * hands it to subclasses through the accessors below. It also supplies an empty request URL, empty
 * request params and an empty initViews.
 */
package ui.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.valrifen.common.LoadingFragment
import com.valrifen.common.RequestParams

/**
 * ViewBinding 的 BaseFragment 封装
 */
abstract class BindingFragment<VB: ViewBinding>(private val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> VB) : LoadingFragment() {

    /**
     * Stays null until createContentView runs, and nothing in this class sets it back to null.
     */
    private var _binding: VB? = null

    protected fun requireBinding(): VB = _binding!!

    /**
     * Throws if read before createContentView.
     */
    protected val binding: VB
        get() = _binding!!

    protected val bindingOrNull: VB?
        get() = _binding

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // attachToParent is false, so the inflater does not add the root to container.
        _binding = bindingFactory(inflater, container, false)
        return _binding!!.root
    }

    override fun getRequestUrl(): String = ""

    override fun getRequestParams(): RequestParams = RequestParams()

    override fun initViews() {
    }
}
