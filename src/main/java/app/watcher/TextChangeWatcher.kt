/*
 * Lets implementers override only afterTextChanged by giving the other two TextWatcher callbacks
 * empty default bodies.
 */
package app.watcher

import android.text.TextWatcher

interface TextChangeWatcher : TextWatcher {
    /**
     * 将 [beforeTextChanged] 处理成默认空实现
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * 将 [onTextChanged] 处理成默认空实现
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
