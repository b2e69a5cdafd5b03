/*
 * Menu screen that sends the user to one of three correction forms: price, goods or others. It
 * keeps the skuId and price extras it was started with and forwards them. Every form receives the
 * skuId, and only the price form also receives the price.
 */
package com.valrifen.business.correction.ui.activity

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.constant.IntentKeys
import com.valrifen.R
import com.valrifen.common.BaseActivity

class MainCorrectionActivity : BaseActivity(), View.OnClickListener {
    /**
     * Either may become null if the starting intent lacks that extra; the value is passed on as
     * is.
     */
    private var skuId: String? = ""
    private var priceExtra: String? = ""

    override fun getContentViewId(): Int {
        return R.layout.activity_main_correction
    }

    override fun initData() {
        setTitle(getString(R.string.correctionFeedback))
        priceExtra = intent.getStringExtra(IntentKeys.skuPrice)
        skuId = intent.getStringExtra(IntentKeys.skuId)

        findViewById<AppCompatTextView>(R.id.priceTv)!!.setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.goodsTv)!!.setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.othersTv)!!.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        var intent: Intent? = null
        // Matches the clicked view against each of the three text views; any other view leaves
        // intent null, and nothing starts.
        when (view) {
            findViewById<AppCompatTextView>(R.id.priceTv) -> {
                intent = Intent(this, PriceCorrectionActivity::class.java).apply {
                    putExtra(IntentKeys.skuPrice, priceExtra)
                }
            }

            findViewById<AppCompatTextView>(R.id.goodsTv) -> {
                intent = Intent(this, GoodsCorrectionActivity::class.java)
            }

            findViewById<AppCompatTextView>(R.id.othersTv) -> {
                intent = Intent(this, OthersCorrectionActivity::class.java)
            }
        }
        // The skuId is added here, once, for whichever form was chosen.
        intent?.apply {
            putExtra(IntentKeys.skuId, skuId)
            startActivity(this)
        }
    }
}
