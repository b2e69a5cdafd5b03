/*
 * A six-box display for an entered password, driven from outside through inputWord,
 * onDeletePressed and reset rather than by typing into the boxes. The boxes sit in editTexts in
 * the order et1 to et6. currentEditText marks the box that takes the next character and moves
 * forward or back as characters are added or removed. Each change focuses the new current box and
 * reports it to changeListener together with the concatenation of all boxes. maskInput switches
 * every box to password input so the characters are hidden.
 */
package com.valrifen.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrifen.R

class InputPasswordReceiveView(context: Context, attr: AttributeSet?) : ConstraintLayout(context, attr) {

    private val viewCache = mutableMapOf<Int, View?>()

    private val editTexts = mutableListOf<EditText>()
    /**
     * Assigned in init before any public call is possible. After six characters it stays on the
     * last box instead of moving past it.
     */
    private lateinit var currentEditText: EditText

    private var changeListener: ((editText: EditText, str: String) -> Unit)? = null
    private var inputState = 1


    /**
     * Boxes are joined in list order and empty ones add nothing, so the length equals the number
     * of filled boxes; for example "1", "2" and four empty boxes give "12".
     */
    private fun getInputStr(): String {
        var result = ""
        editTexts.forEach {
            result += it.text
        }
        return result
    }

    private fun getCurrentIndex(): Int {
        return editTexts.indexOf(currentEditText)
    }

    private fun notifyInputChanged() {
        changeListener?.invoke(currentEditText, getInputStr())
    }

    fun reset() {
        inputState = 1
        // Reset returns to the first box and clears all six, then reports the empty string to the
        // listener.
        currentEditText = findCachedView(R.id.et1)!!
        editTexts.forEach {
            it.setText("")
        }
        notifyInputChanged()
        currentEditText.isFocusable = true
        currentEditText.requestFocus()
    }

    fun onDeletePressed() {
        inputState = 0
        val index = getCurrentIndex()
        // On the first box the call returns at once, without clearing it or notifying.
        if (index == 0) {
            return
        }
        currentEditText.clearFocus()
        // The current box is normally the empty one after the last character, so delete steps back
        // and clears the previous box; after "123" the current box is et4, and delete clears "3"
        // in et3. Only when et6 is current and already filled is et6 cleared in place.
        if (currentEditText.id != R.id.et6 || (currentEditText.id == R.id.et6 && currentEditText.text.toString().isNullOrEmpty())) {
            currentEditText = editTexts[index - 1]
        }
        currentEditText.setText("")
        currentEditText.isFocusable = true
        currentEditText.requestFocus()
        notifyInputChanged()
    }

    fun maskInput() {
        findCachedView<EditText>(R.id.et1)!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        findCachedView<EditText>(R.id.et2)!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        findCachedView<EditText>(R.id.et3)!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        findCachedView<EditText>(R.id.et4)!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        findCachedView<EditText>(R.id.et5)!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        findCachedView<EditText>(R.id.et6)!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }

    fun inputWord(word: String) {
        // Once all six boxes are filled, further input is ignored until a delete or reset.
        if (getInputStr().length == 6) {
            return
        }
        inputState = 1
        currentEditText.setText(word)
        val index = getCurrentIndex()
        // On the last box the pointer does not advance, which is why onDeletePressed must handle a
        // filled et6 separately.
        if (index == editTexts.size - 1) {
            notifyInputChanged()
            return
        }
        currentEditText.clearFocus()
        currentEditText = editTexts[index + 1]
        currentEditText.isFocusable = true
        currentEditText.requestFocus()
        notifyInputChanged()
    }

    fun setTextChangeListener(textChangeListener: (editText: EditText, str: String) -> Unit) {
        changeListener = textChangeListener
    }

    init {
        inflate(context, R.layout.layout_input_password_receive, this)
        currentEditText = findCachedView(R.id.et1)!!
        findCachedView<View>(R.id.mask)!!.setOnClickListener {
            // 消费点击事件
        }
        // This order sets the indices used by getCurrentIndex and the step forward and back.
        editTexts.add(findCachedView(R.id.et1)!!)
        editTexts.add(findCachedView(R.id.et2)!!)
        editTexts.add(findCachedView(R.id.et3)!!)
        editTexts.add(findCachedView(R.id.et4)!!)
        editTexts.add(findCachedView(R.id.et5)!!)
        editTexts.add(findCachedView(R.id.et6)!!)
    }

    fun <T : View> findCachedView(id: Int): T? {
        return (viewCache[id] ?: findViewById<T>(id)?.also { viewCache[id] = it }) as T?
    }

}
