/*
 * Shows a reusable tip bar inside a given parent. The view is inflated once, added to the parent
 * only if it is not already a child, filled with a message and button text, and made visible. A
 * tap on its body forwards to the registered Callback2. hide only sets the view to GONE, so a
 * later show reuses the same view.
 */
package com.valrifen.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrifen.R

class TipBanner {

  private var callback: Callback2? = null
  private var rootView: View? = null

  private fun inflateView(context: Context): View {
    if (rootView == null) {
      rootView = View.inflate(context, R.layout.layout_tip_banner, null)
    }
    return rootView!!
  }

  fun show(context: Context, parent: ViewGroup, msg: String?, btnText: String): TipBanner {
    val root = inflateView(context)
    if (parent.indexOfChild(root) == -1) {
      parent.addView(root)
    }
    root.visibility = View.VISIBLE
    val clBody = root.findViewById<ConstraintLayout>(R.id.cl_body)
    // A null or empty message keeps whatever text the tip view already shows.
    if (msg.isNullOrEmpty().not()) {
      val tvTips: TextView = root.findViewById(R.id.tv_tips)!!
      tvTips.text = msg
    }
    val tvBtn = root.findViewById<TextView>(R.id.tv_btn)
    tvBtn.text = btnText
    // The callback is read at click time, so one set after show still takes effect.
    clBody.setOnClickListener { callback?.callback() }
    return this
  }

  fun hide() {
    rootView?.visibility = View.GONE
  }


  fun setCallback(callback: Callback2?) {
    // Null is ignored, so once a callback is set it cannot be removed.
    if (callback != null) {
      this.callback = callback
    }
  }

  interface Callback2 {
    fun callback()
  }

}
