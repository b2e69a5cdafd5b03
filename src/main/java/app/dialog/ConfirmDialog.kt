/*
 * Shows a non-cancelable dialog built from the dia_confirm layout, sized to 296 by 267 dp, whose
 * two image buttons both simply dismiss it.
 */
package app.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.valrifen.R
import com.valrifen.common.util.ConvertUtils

class ConfirmDialog {

    /**
     * Holds the most recently created dialog so the click handlers can dismiss it.
     */
    private var dialog: AlertDialog? = null

    fun show(context: Context) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context, R.style.Dialog)
        builder.setCancelable(false)
        val dialogView = View.inflate(context, R.layout.dia_confirm, null)
        val confirmButton: ImageView = dialogView.findViewById(R.id.springbutton1)
        val cancelButton: ImageView = dialogView.findViewById(R.id.springbutton2)
        confirmButton.setOnClickListener { view ->
            onConfirmClick(view)
        }
        cancelButton.setOnClickListener { view ->
            onCancelClick(view)
        }

        dialog = builder.create()
        dialog?.show()
        // The layout is set on the window after show() and replaces the builder's content.
        dialog?.window?.setContentView(dialogView)
        dialog?.setCanceledOnTouchOutside(false)
        // The window attributes are edited only after show(), and the width and height in dp are
        // converted to pixels before being written back.
        val params = dialog!!.window!!.attributes
        params.width = ConvertUtils.dp2px(296F)
        params.height = ConvertUtils.dp2px(267F)
        dialog!!.window!!.attributes = params
    }

    private fun onConfirmClick(view: View?) {
        dialog?.dismiss()
    }

    private fun onCancelClick(view: View?) {
        dialog?.dismiss()

    }
}
