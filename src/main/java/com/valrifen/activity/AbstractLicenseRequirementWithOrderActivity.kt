/*
 * Shows the company license requirements and the products of one order for a shop, letting a
 * subclass decide how products are listed and whether licenses can be picked. initData reads
 * shopCode from the intent, wires the search box, close icon and confirm button, then registers
 * observers before calling getCompanyLicense. A successful license result is drawn as tappable
 * chips in a FlexboxLayout, and each productList emission replaces the RecyclerView adapter built
 * by getGoodsLicenseAdapter. Typing, chip taps and confirm all act on the shared
 * RefundLicenseViewModel, always keyed by shopCode.
 */
package com.valrifen.activity

import android.graphics.Color
import android.os.Bundle
import android.os.PersistableBundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.calvaria.app.adapter.YBMBaseAdapter
import com.valrifen.R
import com.valrifen.bean.CompanyLicenseBean
import com.valrifen.bean.CompanyLicenseItem
import com.valrifen.bean.RefundProductListBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.widget.RoundTextView
import app.core.ViewModelStoreHolder
import app.viewmodel.CompanyLicenseViewModel
import app.viewmodel.RefundLicenseViewModel

abstract class AbstractLicenseRequirementWithOrderActivity : BaseActivity() {

    /**
     * 资质需求接口
     */
    abstract fun getCompanyLicense()

    /**
     * When false, chips show their selected state but ignore taps.
     */
    abstract fun canClickCompanyLicense(): Boolean

    /**
     * Called on every productList emission with a mutable copy of the list, so it must build a
     * fresh adapter each time.
     */
    abstract fun getGoodsLicenseAdapter(
            paymentGoodsList: MutableList<RefundProductListBean>
    ): YBMBaseAdapter<RefundProductListBean>

    /**
     * Decides whether clConfirmLayout, which holds the confirm button, is shown.
     */
    abstract fun isShowConfirmButton(): Boolean

    /**
     * Hook run after a successful license response, once the chips are built; it does nothing
     * unless overridden.
     */
    open fun onLicenseRequirement(companyLicenseBean: CompanyLicenseBean?) = Unit

    override fun getContentViewId() = R.layout.activity_license_requirement_with_order

    /**
     * 资质需求的 ViewModel
     */
    val licenseRequirementViewModel: CompanyLicenseViewModel by viewModels()

    /**
     * 回显商品
     */
    val paymentGoodsViewModel: RefundLicenseViewModel by lazy {
        // Built from the store held by ViewModelStoreHolder, not this activity's own store, so the
        // same RefundLicenseViewModel and its selections outlive this screen and are seen by
        // anything else using that store.
        ViewModelProvider(
                ViewModelStoreHolder.getInstance().getViewModelStore(),
                SavedStateViewModelFactory(
                        this.application,
                        this
                )
        ).get(RefundLicenseViewModel::class.java)
    }

    // 店铺编码
    var shopCode: String? = null

    override fun initData() {
        title = "随货资质需求"
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // Stays null if the extra is missing; the null is passed unchanged to every view model
        // call below.
        shopCode = intent.getStringExtra("shopCode")
        val editText = findViewById<EditText>(R.id.etLicense)
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Runs on every edit, clearing included: the close icon shows only for non-empty text,
            // and the products are filtered again, with "" when the box is empty.
            override fun afterTextChanged(s: Editable?) {
                if ((s?.length ?: 0) > 0) {
                    findViewById<ImageView>(R.id.ivEditClose).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.ivEditClose).visibility = View.GONE
                }
                paymentGoodsViewModel.filterProducts(shopCode,s?.toString())
            }
        })
        findViewById<ImageView>(R.id.ivEditClose).setOnClickListener {
            // Clearing the text fires afterTextChanged, which hides this icon and filters the
            // products again.
            findViewById<EditText>(R.id.etLicense).setText("")
        }
        findViewById<RoundTextView>(R.id.rtvConfirm).setOnClickListener {
            // The license string is saved only here; leaving with back skips this call.
            paymentGoodsViewModel.updateLicenseString(shopCode)
            finish()
        }
        findViewById<RecyclerView>(R.id.rvLicense).layoutManager = LinearLayoutManager(
                this,
                RecyclerView.VERTICAL,
                false
        )
        findViewById<ConstraintLayout>(R.id.clConfirmLayout).visibility = if (isShowConfirmButton()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Observers are set up before the request so its result is handled here.
        setObserver()
        getCompanyLicense()
    }

    /**
     * This two-argument overload runs only for activities started in persistable mode; the soft
     * keyboard is kept hidden before the base class sets up.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        super.onCreate(savedInstanceState, persistentState)
    }

    private fun setObserver() {
        licenseRequirementViewModel.license.observe(this) {
            // The progress indicator closes on every response, but on failure nothing else
            // changes.
            dismissProgress()
            if (it.isSuccess) {
                val item = it.data as CompanyLicenseBean
                // The shop name label gets the view model's searchText, not a field of the license
                // response.
                findViewById<TextView>(R.id.tvShopName).text = paymentGoodsViewModel.searchText
                showLicenseItems(item.items)
                onLicenseRequirement(it.data as CompanyLicenseBean)
            }
        }
        paymentGoodsViewModel.productList.observe(this) {
            // An empty list still gets an adapter, which shows the "no matching goods" empty
            // layout.
            val adapter = getGoodsLicenseAdapter(it.toMutableList())
            adapter.setEmptyLayout(
                    this,
                    R.layout.item_empty_for_license,
                    com.valrifen.xyyreport.R.drawable.icon_empty,
                    "未在当前订单找到相关商品～"
            )
            findViewById<RecyclerView>(R.id.rvLicense).adapter = adapter
        }
    }

    private fun showLicenseItems(items: List<CompanyLicenseItem>?) {
        // With null or empty items, both the chip area and its title are hidden.
        if (items.isNullOrEmpty()) {
            findViewById<FlexboxLayout>(R.id.flLicense).visibility = View.GONE
            findViewById<TextView>(R.id.tvCompanyLicenseTitle).visibility = View.GONE
            return
        }
        // Each item becomes one inflated chip view, added to flLicense in list order.
        items.map {
            val v = View.inflate(this, R.layout.item_license, null)
            val tvLicense = v.findViewById<TextView>(R.id.tvSubTitle)
            tvLicense.text = it.itemName
            refreshLicenseItemState(it, tvLicense)
            if (canClickCompanyLicense()) {
                // The inner it is still the license item, since the click parameter is named v;
                // after toggling, the state is read back from the view model, so the chip follows
                // what is stored.
                v.setOnClickListener {v ->
                    paymentGoodsViewModel.toggleLicenseItem(shopCode,it)
                    refreshLicenseItemState(it, tvLicense)
                }
            }
            v
        }.forEach {
            findViewById<FlexboxLayout>(R.id.flLicense).addView(it)
        }
    }

    /**
     * For example, if hasLicenseItem returns true, the text becomes activated and green (#00B377);
     * if false, it becomes dark (#292933).
     */
    private fun refreshLicenseItemState(licenseItem: CompanyLicenseItem, tv: TextView) {
        paymentGoodsViewModel.hasLicenseItem(shopCode,licenseItem).apply {
            tv.isActivated = this
            tv.setTextColor(Color.parseColor(if (this) "#00B377" else "#292933"))
        }
    }
}
