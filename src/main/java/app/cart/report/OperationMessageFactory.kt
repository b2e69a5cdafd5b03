/*
 * Wraps a CartOperation into a pooled Message, with the operation in obj and the message type in
 * what.
 */
package app.cart.report

import android.os.Message

/**将对象包装成消息*/
class OperationMessageFactory<K,V>(private val messageType: Int,
                                   private val value: CartOperation<K,V>?):MessageFactory {

    override fun createMessage(): Message {
        return Message.obtain().also {
            it.obj = value
            it.what = messageType
        }
    }

}
