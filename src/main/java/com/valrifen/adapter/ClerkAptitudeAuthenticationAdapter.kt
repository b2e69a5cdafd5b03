/*
 * Binds one section of the clerk qualification screen: a title with an optional colored clickable
 * suffix, and a vertical list of the section's photos handed to LicensePicListAdapter. Each image
 * path becomes a picture item, and an add item is appended while fewer than three are present. The
 * inner adapter is capped at three. When the context is ClerkAptitudeAuthenticationActivity, that
 * activity receives add-image events.
 */
package com.valrifen.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.activity.ClerkAptitudeAuthenticationActivity
import com.valrifen.bean.ClerkAptitudeAuthenticationLayoutData
import com.valrifen.view.WrapContentLinearLayoutManager
import text.bindItem

class ClerkAptitudeAuthenticationAdapter protected constructor() : YBMBaseAdapter<ClerkAptitudeAuthenticationLayoutData>(
    0,
    null
) {

    override fun convertItem(holder: YBMBaseHolder?, data: ClerkAptitudeAuthenticationLayoutData?) {
        bindItem(holder, data) { holder, data ->
            val context = mContext
            holder.getView<TextView>(com.pingan.pabrlib.R.id.tv_title).text = SpannableStringBuilder(data.title).apply {
                // The suffix gets base_color over its whole length with an exclusive-exclusive
                // span, so only that text is colored and the title before it keeps its default
                // color.
                if (data.clickableText != null) {
                    append(
                        SpannableStringBuilder(data.clickableText)
                            .apply {
                                setSpan(
                                    ForegroundColorSpan(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.base_color
                                        )
                                    ),
                                    0,
                                    this.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                    )
                }
            }
            holder.getView<RecyclerView>(R.id.rv_photo_list).apply {
                // A new layout manager and a new inner adapter are built on every bind, so the
                // photo list always reflects the current section data.
                layoutManager =
                    WrapLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                val picData = data.imageList.map {
                    LicensePicListAdapter.PicItem().apply {
                        relativePath = it
                    }
                }.toMutableList()
                // Append the "add" placeholder while fewer than 3 pictures are present
                if (picData.isEmpty() || picData.size < 3) {
                    // Two pictures give three items, the last tagged as the add entry. Three
                    // pictures give exactly three items with no add entry.
                    picData.add(LicensePicListAdapter.PicItem().apply {
                        tag = "#add_item#"
                    })
                }
                adapter = LicensePicListAdapter(
                    R.layout.item_clerk_authentication_photo,
                    picData,
                    true,
                    WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                ).apply {
                    setMaxCount(3)
                    if (context is ClerkAptitudeAuthenticationActivity) {
                        // The activity itself is passed as the listener, so that activity type has
                        // to implement the listener the inner adapter expects.
                        setImageAddListener(context)
                    }
                }
            }
        }
    }
}
