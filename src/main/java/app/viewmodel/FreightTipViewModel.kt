/*
 * Reads the previous screen's params from a Bundle, then fetches a merchant's org name and its
 * freight template tips on the IO dispatcher and posts each as a BaseBean. readArguments must run
 * before either load call, because both send the stored strings and would otherwise send empty
 * ones. Freight tips are rendered into one styled SpannableStringBuilder, with titles and tip
 * lines in distinct colors and sizes.
 */
package app.viewmodel

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.FreightTipItem
import com.valrifen.utils.UserSessionStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.net.MerchantApi

class FreightTipViewModel : ViewModel() {

    val freightTipsLive = MutableLiveData<BaseBean<SpannableStringBuilder>>()
    val merchantDataLive = MutableLiveData<BaseBean<String>>()

    /**
     * Passed to fetchFreightTip; set only by readArguments.
     */
    var paramsArg: String = ""
        private set
    /**
     * Passed to fetchOrgName; read from the same bundle key as paramsArg.
     */
    var params: String = ""
        private set

    /**
     * Builds one block per item: the title in color_666666 at 14dp, then each tip line in
     * color_a0a0a0 at 12dp, with every line ending in a newline. A null list gives an empty
     * builder.
     */
    private fun buildFreightTips(content: List<FreightTipItem>?): SpannableStringBuilder {
        val sb = SpannableStringBuilder("")
        content?.forEach {
            sb.append(SpannableStringBuilder(it.title).apply {
                val contentSpan = ForegroundColorSpan(
                    ContextCompat.getColor(
                        BaseYBMApp.getAppContext(),
                        R.color.color_666666
                    )
                )
                val contentTextSize = AbsoluteSizeSpan(14, true)
                // The spans cover only the text present now; with SPAN_EXCLUSIVE_EXCLUSIVE, the
                // newline appended next stays unstyled.
                setSpan(contentSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(contentTextSize, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                append("\n")
            })
            it.freightTips?.forEach {
                sb.append(SpannableStringBuilder(it).apply {
                    val contentSpan = ForegroundColorSpan(
                        ContextCompat.getColor(
                            BaseYBMApp.getAppContext(),
                            R.color.color_a0a0a0
                        )
                    )
                    val contentTextSize = AbsoluteSizeSpan(12, true)
                    setSpan(contentSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(contentTextSize, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    append("\n")
                })
            }
            // Adds a blank line between blocks but not after the last one; e.g. two items yield
            // title, tips, blank line, title, tips.
            if (content.indexOf(it) != (content.size - 1)) {
                sb.append("\n")
            }
        }
        return sb
    }

    /**
     * 读取上个界面传递的参数
     */
    fun readArguments(bundle: Bundle?) {
        // A null bundle leaves both fields unchanged.
        bundle?.let {
            paramsArg = bundle.getString("params") ?: ""
            params = bundle.getString("params") ?: ""
        }
    }

    /**
     * 加载商家信息
     */
    fun loadMerchantData() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = MerchantApi.getInstance2().fetchOrgName(
                params
            )
            // postValue is needed because this runs off the main thread; a null org name becomes
            // an empty string, while code and status are copied through.
            merchantDataLive.postValue(
                BaseBean<String>().also {
                    it.code = result.code
                    it.status = result.status
                    it.data = result.data ?: ""
                }
            )
        }
    }

    /**
     * 加载运费提示
     */
    fun loadFreightTips() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = MerchantApi.getInstance2().fetchFreightTip(
                UserSessionStore.getMerchantid(),
                paramsArg
            )
            freightTipsLive.postValue(
                BaseBean<SpannableStringBuilder>().also {
                    it.code = result.code
                    it.status = result.status
                    // The spans are built on the IO thread; a missing result or tips list yields
                    // empty text.
                    it.data = buildFreightTips(result.data?.freightTemplateTipsList)
                }
            )
        }
    }
}
