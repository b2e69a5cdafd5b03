/*
 * Supplies the Message that CartTaskExecutor attaches to a change task.
 */
package app.cart.report

import android.os.Message

interface MessageFactory{
    fun createMessage():Message
}
