package app.solvera

import android.net.Uri
import app.router.BaseUriRouter
import com.valrifen.common.BaseActivity

/**
 * Links of a scheme the app does not know: nothing opens and the router page closes.
 */
class FinishActivityUriHandler(private val activity: BaseActivity) : BaseUriRouter(activity) {
    override fun hostActivity(): BaseActivity = activity

    override fun canHandle(uri: Uri): Boolean {
        activity.finish()
        return false
    }
}
