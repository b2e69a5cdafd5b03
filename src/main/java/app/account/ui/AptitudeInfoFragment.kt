/*
 * Shows the account's qualification details as read-only text. The fragment observes its own
 * AccountViewModel from onCreateView and calls loadBasicInfo on every resume, so each return to
 * the screen refills the text views from basicInfoLiveData.
 */
package app.account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.valrifen.R
import com.valrifen.bean.AptitudeBasicInfoBean

/**
 * 资质信息
 */
class AptitudeInfoFragment : Fragment() {

    private lateinit var viewModel: AccountViewModel


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_account_aptitude_info, container, false)

        viewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        viewModel.basicInfoLiveData.observe(viewLifecycleOwner) {
            fillInfo(view, it)
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadBasicInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * A null bean or null info leaves the views unchanged. Fields are set by pairing view ids with
     * info values; in mapOf a repeated key keeps only its last value, so each id is written once.
     */
    private fun fillInfo(contentView: View, bean: AptitudeBasicInfoBean?) {

        bean?.info?.also { info ->
            val textMap = mapOf(
                R.id.tvName to info.realName,
                R.id.tvCodeId to info.realName,
                R.id.tvRange to info.customerTypeName,
                R.id.tvShopAddress to info.registerAddress,
                R.id.tvShopMainRange to info.scopeOfExperience,
                R.id.tvCodeId to info.realName,
                R.id.tvInvoiceTitle to info.invoiceName,
            )

            for ((id, text) in textMap) {
                contentView.findViewById<TextView>(id).setText(text)
            }

        }

    }

}
