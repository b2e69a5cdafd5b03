/*
 * Shows a confirm/cancel dialog whose image, title, description, button labels, colors and font
 * sizes come from an arguments Bundle that the nested Builder fills under string keys. onCreate
 * reads those keys into fields, onCreateView applies them to the inflated layout and wires both
 * buttons, and onStart sizes the window. Each button runs its ClickCallback and then dismisses the
 * dialog, and every dismissal is passed on to an optional DismissListener. Builder.build creates
 * the fragment, gives it the Bundle and callbacks, and shows it under a fixed tag after removing
 * any earlier fragment with that tag.
 */
package com.valrifen.view

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.valrifen.R
import com.valrifen.common.util.ConvertUtils
import com.valrifen.common.widget.RoundTextView
import com.valrifen.common.widget.RoundedImageView
import com.valrifen.common.widget.dialog.DialogDescTextAttribute


class ConfirmDialogFragment:DialogFragment(){

    /** What a button of the dialog runs when pressed. */
    fun interface ClickCallback {
        fun onClick()
    }

    private var title: String? = ""
    private var desc: String? = ""
    /**
     * -1 marks "not set" for this and the other Int fields; a field is null only when the fragment
     * has no arguments at all.
     */
    private var imgSrc: Int? = -1
    private var confirmText: String? = ""
    private var cancelText: String? = ""
    /**
     * Color fields hold color resource ids, resolved through ContextCompat.getColor in
     * onCreateView, not packed ARGB values.
     */
    private var descColor: Int? = -1
    private var titleColor: Int? = -1
    private var descFontSize:Int? = -1
    private var titleFontSize: Int? = -1
    private var rootView: View? = null
    private var textAttribute:DialogDescTextAttribute?=null
    private var dismissListener: DismissListener? = null
    /**
     * Cleared in onDestroyView so the map holds no View references once the view hierarchy is
     * gone.
     */
    var views: MutableMap<Int, View> = mutableMapOf()
    /**
     * Callbacks are set on the instance by Builder.build and are kept in fields, outside the
     * arguments Bundle.
     */
    private var confirmCallback: ClickCallback? = null
    private var cancelCallback: ClickCallback? = null
    /**
     * The callback runs before dismissal; dismissAllowingStateLoss lets the dismiss go through
     * even after the host has saved its state.
     */
    private fun onConfirmClick(view: View) {
        confirmCallback?.onClick()
        dismissAllowingStateLoss()
    }

    private fun onCancelClick(view: View) {
        cancelCallback?.onClick()
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys must match those written by Builder; a missing Int key falls back to -1 and a
        // missing String key gives null.
        title = arguments?.getString("title")
        desc = arguments?.getString("desc")
        imgSrc = arguments?.getInt("img_src", -1)
        confirmText = arguments?.getString("confirm_txt")
        cancelText = arguments?.getString("cancel_txt")
        descColor = arguments?.getInt("desc_color", -1)
        titleColor = arguments?.getInt("title_color", -1)
        descFontSize = arguments?.getInt("descfont_size", -1)
        titleFontSize = arguments?.getInt("titlefont_size", -1)
        // Optional highlight settings for part of the description, applied at the end of
        // onCreateView.
        textAttribute = arguments?.getParcelable("desc_text_type")


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, so the window size set later in onStart decides the dialog's
        // width.
        rootView = inflater.inflate(R.layout.dialog_base_fragment, null, false)
        // 设置背景透明
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        rootView?.findViewById<RoundTextView>(R.id.btn_confirm)?.setOnClickListener(this::onConfirmClick)
        rootView?.findViewById<RoundTextView>(R.id.btn_cancel)?.setOnClickListener(this::onCancelClick)
        // An image id of -1, or no arguments, hides the header image entirely instead of leaving
        // an empty slot.
        if (imgSrc != null && imgSrc != -1) {
            rootView?.findViewById<RoundedImageView>(R.id.header_img)?.visibility =View.VISIBLE
            rootView?.findViewById<RoundedImageView>(R.id.header_img)?.setImageResource(imgSrc!!)
        }else{
            rootView?.findViewById<RoundedImageView>(R.id.header_img)?.visibility =View.GONE
        }
        // With no title, the description gets a 36dp top and 12dp bottom margin, converted by
        // ConvertUtils.dp2px, to take the title's place; the cast requires tv_desc to sit in a
        // RelativeLayout.
        if (TextUtils.isEmpty(title)) {
            rootView?.findViewById<TextView>(R.id.tv_title)?.visibility = View.GONE
            val tvDesc = rootView?.findViewById<AppCompatTextView>(R.id.tv_desc)
            tvDesc?.apply {
                val layoutParams = this.layoutParams as RelativeLayout.LayoutParams
                layoutParams.setMargins(0, ConvertUtils.dp2px(36f), 0, ConvertUtils.dp2px(12f))
                this.layoutParams = layoutParams
            }
        } else {
            rootView?.findViewById<TextView>(R.id.tv_title)?.visibility = View.VISIBLE
            rootView?.findViewById<TextView>(R.id.tv_title)?.text = title
        }

        if (TextUtils.isEmpty(desc))
            rootView?.findViewById<AppCompatTextView>(R.id.tv_desc)?.visibility = View.GONE
        else {
            rootView?.findViewById<AppCompatTextView>(R.id.tv_desc)?.visibility = View.VISIBLE
            rootView?.findViewById<AppCompatTextView>(R.id.tv_desc)?.text = desc
        }

        // An empty confirm label keeps the text given in the layout.
        if (!TextUtils.isEmpty(confirmText)) {
            val btnConfirm = rootView?.findViewById<RoundTextView>(R.id.btn_confirm)
            btnConfirm?.text = confirmText
        }

        // An empty cancel label hides the cancel button, leaving a single-button dialog.
        if (!TextUtils.isEmpty(cancelText)) {
            val btnCancel = rootView?.findViewById<RoundTextView>(R.id.btn_cancel)
            btnCancel?.text = cancelText
        }else{
            rootView?.findViewById<RoundTextView>(R.id.btn_cancel)?.visibility =View.GONE

        }

        // Resolving a color resource needs a Context, so both colors are skipped when the fragment
        // has none.
        context?.let { ctx ->
            descColor?.takeIf { -1 != it }
                ?.apply {
                    rootView?.findViewById<AppCompatTextView>(R.id.tv_desc)?.setTextColor(ContextCompat.getColor(ctx, this))
                }
            titleColor?.takeIf { -1 != it }
                ?.apply { rootView?.findViewById<TextView>(R.id.tv_title)?.setTextColor(ContextCompat.getColor(ctx, this)) }
        }

        // Sizes are applied in dp, e.g. 16 becomes 16dp, so they do not follow the user's font
        // scale setting.
        descFontSize?.takeIf { -1 != it }
            ?.apply { rootView?.findViewById<AppCompatTextView>(R.id.tv_desc)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.toFloat()) }
        titleFontSize?.takeIf { -1 != it }
            ?.apply { rootView?.findViewById<TextView>(R.id.tv_title)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.toFloat()) }

        // Runs last, so its spannable replaces the plain description set above, and only when desc
        // is non-empty. Both spans cover the same range with an exclusive end, e.g. start 4 and
        // end 6 on "Pay 20 now" style just "20"; size is read as dp because of the true flag, the
        // color is a resource id, and every field used here is forced with !!.
        textAttribute?.apply {
            if (!TextUtils.isEmpty(desc)&&context!=null) {
                val spannableString = SpannableString(desc)
                val sizeSpan = AbsoluteSizeSpan(size!!, true)
                context?.apply {
                    val colorSpan = ForegroundColorSpan(ContextCompat.getColor(this, changeTxtColos!!))
                    spannableString.setSpan(colorSpan, changeTxtStart!!, changeTxtEnd!!, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                spannableString.setSpan(sizeSpan, changeTxtStart!!, changeTxtEnd!!, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                rootView?.findViewById<AppCompatTextView>(R.id.tv_desc)?.visibility=View.VISIBLE
                rootView?.findViewById<AppCompatTextView>(R.id.tv_desc)?.text = spannableString
            }
        }

        return rootView
    }

    /**
     * Reached for every dismissal, including the ones the buttons trigger, and the listener is
     * told before the base class handles it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.onDismissed(dialog)
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()

        // The window width is 72% of the display width, e.g. 1080px gives 777px after truncation,
        // and the height wraps the content.
        val dialog = dialog
        if (null != dialog) {
            dialog.setCanceledOnTouchOutside(false) //点击窗口外部不消失
            val dm = DisplayMetrics()
            activity?.getWindowManager()?.getDefaultDisplay()?.getMetrics(dm)
            val width = (dm.widthPixels * 0.72).toInt()
            dialog.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Collects arguments into one Bundle; the nullable Int setters skip null so onCreate falls
     * back to -1, while the String setters store null as given.
     */
    class Builder(private val fragmentManager: FragmentManager?) {
        private var confirmCallback: ClickCallback? = null
        private var cancelCallback: ClickCallback? = null
        private val args = Bundle()
        fun setTitle(title: String?): Builder {
            args.putString("title", title)
            return this
        }

        fun setImgSrc(imgSrc: Int?): Builder {
            if (null != imgSrc) {
                args.putInt("img_src", imgSrc)
            }
            return this
        }

        fun setDesc(desc: String?): Builder {
            args.putString("desc", desc)
            return this
        }

        fun setConfirmText(confirmText: String?): Builder {
            args.putString("confirm_txt", confirmText)
            return this
        }

        fun setCancelText(cancelText: String?): Builder {
            args.putString("cancel_txt", cancelText)
            return this
        }

        fun setDescColor(descColor: Int?): Builder {
            if (null != descColor) {
                args.putInt("desc_color", descColor)
            }
            return this
        }

        fun setTitleColor(titleColor: Int?): Builder {
            if (null != titleColor) {
                args.putInt("title_color", titleColor)
            }
            return this
        }

        fun setConfirmCallback(confirmCallback: ClickCallback?): Builder {
            this.confirmCallback = confirmCallback
            return this
        }

        /**
         * Opens a transaction that removes any fragment already under the tag and adds to the back
         * stack, and show commits it; with a null FragmentManager nothing is shown, but the
         * configured fragment is still returned.
         */
        fun build(): ConfirmDialogFragment {
            val ft = fragmentManager?.beginTransaction()
            val prev = fragmentManager?.findFragmentByTag(BASE_DIALOG)
            if (null != prev && ft != null) {
                ft.remove(prev)
            }
            ft?.addToBackStack(null)
            val fragment = ConfirmDialogFragment()
            fragment.arguments = args
            fragment.setConfirmCallback(confirmCallback)
            fragment.setCancelCallback(cancelCallback)
            try {
                if (fragment.isAdded) {
                    fragment.dismiss()
                } else {
                    ft?.let { fragment.show(it, BASE_DIALOG) }
                }
            } catch (e: Exception) {
            }
            return fragment
        }

        companion object {
            /**
             * One tag shared by every dialog built here, so building a new dialog removes the
             * previous one first.
             */
            private const val BASE_DIALOG = "base_dialog"
        }
    }

    fun clearViews() {
        views.clear()
    }
    fun setCancelCallback(cancelCallback: ClickCallback?) {
        this.cancelCallback = cancelCallback
    }

    fun setConfirmCallback(confirmCallback: ClickCallback?) {
        this.confirmCallback = confirmCallback
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    interface DismissListener {
        fun onDismissed(dialog: DialogInterface?)
    }

}
