/*
 * Adds a back arrow to a TextView when the given url parses to a non-empty route, and opens that
 * route when the text is clicked. Each click tries again until an open succeeds.
 */
package app.restock

import android.text.TextUtils
import android.widget.TextView
import com.valrifen.common.util.Abase
import com.valrifen.utils.RoutersUtils
import com.valrifen.xyyreport.R

interface TextViewRouteHelper {
    fun bindBackArrow(textView: TextView?, url: String?) {
        // A var because the click listener captures it and clears it after a successful open, so
        // later clicks try to open an empty route.
        var routeUrl = RoutersUtils.parseUrl(url)
        when {
            textView != null -> {
                when {
                    // With an empty route all compound drawables are removed and no click listener
                    // is set.
                    TextUtils.isEmpty(routeUrl) -> {
                        textView.setCompoundDrawables(null, null, null, null)
                    }
                    else -> {
                        val drawable =
                            Abase.getResources().getDrawable(R.drawable.ic_back)
                        // setCompoundDrawables uses the drawable's bounds as they are, so they are
                        // set to its minimum size first or the arrow would not appear.
                        drawable.setBounds(
                            0,
                            0,
                            drawable.minimumWidth,
                            drawable.minimumHeight
                        )
                        textView.setCompoundDrawables(drawable, null, null, null)
                        // 跳转成功后清空链接并隐藏返回箭头
                        textView.setOnClickListener {
                            when {
                                // When open returns false, the route and the arrow stay, so the
                                // next click retries.
                                RoutersUtils.open(routeUrl) -> {
                                    routeUrl = ""
                                    textView.setCompoundDrawables(
                                        null,
                                        null,
                                        null,
                                        null
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
