/*
 * Labeled text input that inflates its own layout into itself and configures the title,
 * description, hint and required marker from XML attributes. The TypedArray is recycled in a
 * finally block, so it is released even if reading fails. isRequired defaults to true, and a
 * missing string attribute leaves the layout's own text in place. The setters let code change the
 * same parts later, and companyName reads the field back trimmed.
 */
package com.valrifen.view

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.valrifen.R

class CompanyNameInputView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val tvRequired: TextView
    private val tvTitle: TextView
    private val tvDesc: TextView
    private val etContent: EditText

    init {
        LayoutInflater.from(context).inflate(
                R.layout.layout_company_name_input_view,
                this,
                true
        )

        tvRequired = findViewById(R.id.tv_required)
        tvTitle = findViewById(com.pingan.pabrlib.R.id.tv_title)
        tvDesc = findViewById(R.id.tv_desc)
        etContent = findViewById(R.id.et_content)

        // With null attrs the lookup yields only defaults: the required marker shows and no text
        // is replaced.
        val ta = context.obtainStyledAttributes(
                attrs,
                R.styleable.CompanyNameInputView
        )
        try {
            val isRequired = ta.getBoolean(
                    R.styleable.CompanyNameInputView_isRequired,
                    true
            )

            tvRequired.visibility =
                    if (isRequired) View.VISIBLE else View.GONE

            ta.getString(R.styleable.CompanyNameInputView_title)?.let { tvTitle.text = it }

            ta.getString(R.styleable.CompanyNameInputView_desc)?.let { tvDesc.text = it }

            ta.getString(R.styleable.CompanyNameInputView_hint)?.let { etContent.hint = it }
        } finally {
            ta.recycle()
        }
    }

    fun setRequired(required: Boolean) {
        tvRequired.visibility = if (required) View.VISIBLE else View.GONE
    }

    var companyName: String
        get() = etContent.text.toString().trim()
        set(companyName) {
            etContent.setText(companyName)
        }

    fun setTitle(label: String) {
        tvTitle.text = label
    }

    /**
     * Takes a drawable or color resource id and passes it to setBackgroundResource, not a raw
     * color value.
     */
    fun setEditBgColor(bg: Int) {
        etContent.setBackgroundResource(bg)
    }

    fun setDesc(label: String) {
        tvDesc.text = label
    }

    fun addTextWatcher(watcher: TextWatcher) {
        etContent.addTextChangedListener(watcher)
    }

    fun setHint(hint : String){
        etContent.hint = hint
    }
    /**
     * Resolves the string resource at call time, so later configuration changes do not update it.
     */
    fun setHint(@StringRes id : Int){
        etContent.hint = context.getString(id)
    }

    /**
     * All four flags move together, so a non-editable field can't take focus, input or clicks.
     */
    fun setEditable(editable : Boolean){
        etContent.isFocusable = editable
        etContent.isFocusableInTouchMode = editable
        etContent.isEnabled = editable
        etContent.isClickable = editable
    }
}
