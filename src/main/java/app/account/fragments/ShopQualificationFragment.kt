/*
 * Reuses the qualification screen but loads merchant data, shown as HTML, instead of freight tips.
 */
package app.account.fragments

import app.viewmodel.FreightTipViewModel

class ShopQualificationFragment : QualificationBaseFragment() {

    override fun loadViewModelData(viewModel: FreightTipViewModel) {
        viewModel.loadMerchantData()
    }
}
