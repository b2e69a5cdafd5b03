/*
 * Runs two account tasks in viewModelScope: bindAccount sends the stored code through
 * LoginRepository, clears it and shows a toast on success, and refreshToken fetches a new token
 * into UserSessionStore. Both tasks read the app-wide stores through the application kept in app.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.api.LoginRepository
import app.api.MainTokenRepository
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.AppSettingsStore
import com.valrifen.utils.UserSessionStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AccountViewModel(application: Application) : BaseViewModel(application) {

    val app = application

    /*
     * 绑定账号
     */

    fun bindAccount() {
        val wxCodeTmp = AppSettingsStore.getInstance(app).getWxCode()
        // An empty stored code skips the request, so saving an empty code after success stops
        // later calls from sending the same code again.
        if (wxCodeTmp.isNotEmpty()) {
            viewModelScope.launch {
                LoginRepository().submitVerifyCode(wxCodeTmp).takeIf { it.isSuccess }?.let {
                    AppSettingsStore.getInstance(
                        app
                    ).saveWxCode("")
                    ToastUtils.showShort("绑定成功")
                }
            }
        }
    }

    /**
     * 刷新Token，当前token已是较长的"eyJh"格式时不刷新
     */
    fun refreshToken() {
        // A 150-character token containing "eyJh" skips the refresh, while an 80-character one
        // with it, or a long one without it, is refreshed.
        if (UserSessionStore.getToken().length > 100 && UserSessionStore.getToken()
                .contains("eyJh")
        ) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val refreshMainToken = MainTokenRepository().refreshMainToken()

            // If the response has no data or no token, the stored token stays as it was.
            refreshMainToken.data?.token?.let {
                UserSessionStore.saveToken(it)
            }
        }
    }
}
