/*
 * Records a failed request on a BaseBean by setting its code and msg from the exception's type,
 * and shows that message as a long toast. toErrorBean changes the receiver in place and returns
 * that same bean, and the bean-first overload only forwards to it. showError posts the toast
 * through the main-thread executor, so it can be called from a background thread; showToastMessage
 * makes the actual ToastUtils call.
 */
package app.net.error

import android.annotation.SuppressLint
import androidx.arch.core.executor.ArchTaskExecutor
import com.valrifen.bean.BaseBean
import com.valrifen.common.util.ToastUtils
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import retrofit2.HttpException

fun <T>BaseBean<T>.toErrorBean(e: java.lang.Exception): BaseBean<T> {
    e.let {
        // Each branch sets code before msg and then shows msg, except cancellation, which leaves
        // code and msg unchanged and shows no toast.
        when (e) {
            is TimeoutException, is SocketTimeoutException -> {
                code = 90001
                msg = "请求超时"
                showError(msg)
            }
            is HttpException -> {
                code = 90002
                // The message is the cause's text, or the exception's own text when it has no
                // cause.
                msg = e.cause?.toString() ?: e.toString()
                showError(msg)
            }
            is IllegalArgumentException -> {
                code = 90003
                msg = "请求参数错误 $e"
                showError(msg)
            }
            is CancellationException -> {
                //协程取消异常，不需要返回上级
            }
            else -> {
                // Any exception type not matched above gets code 99999, and its stack trace is
                // printed before the toast.
                code = 99999
                msg = "未知网络错误"
                e.printStackTrace()
                showError(msg)
            }
        }
    }
    return this;
}

/**
 * The same as bean.toErrorBean(e), for callers that pass the bean first.
 */
@JvmName("toErrorBeanOf")
fun <T> toErrorBean(bean: BaseBean<T>, e: java.lang.Exception): BaseBean<T> = bean.toErrorBean(e)

/**
 * The lint suppression is needed because ArchTaskExecutor is a restricted library API.
 */
@SuppressLint("RestrictedApi")
fun <T>BaseBean<T>.showError(msg: String) {
    ArchTaskExecutor.getMainThreadExecutor().execute {
        showToastMessage(msg)
    }
}

private fun showToastMessage(msg: String) {
    ToastUtils.showLong(msg)
}
