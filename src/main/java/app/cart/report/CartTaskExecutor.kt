/*
 * Submits cart tasks to a ThreadPoolExecutor and can check or clear its pending queue. Before
 * submission, a change task gets a Message built by a MessageFactory, while refresh tasks go in
 * directly.
 */
package app.cart.report

import java.util.concurrent.ThreadPoolExecutor

/**
 * 购物车任务执行器
 */
class CartTaskExecutor(private val executor:ThreadPoolExecutor){

    /**
     * @param obj 传递的信息
     * @param messageFactory 生成交给任务的消息
     */
    fun<K,V> execute(runnable:CartManager.ChangeCartTask, messageType:Int, obj: CartOperation<K, V>?,
                     messageFactory: MessageFactory=OperationMessageFactory(messageType, obj)){
        val msg = messageFactory.createMessage()
        // The message is set before execute, so the task already holds it when a pool thread runs
        // it.
        runnable.setMessage(msg)
        executor.execute(runnable)
    }

    /**
     * 执行线程池任务，忽略提交时的异常
     * @param runnable 刷新任务
     */
    fun executeSafely(runnable: CartManager.RefreshCartTask) {
        try{
            executor.execute(runnable)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun isQueueEmpty() = executor.queue.isEmpty()

    fun clearQueue() = executor.queue.clear()

}
