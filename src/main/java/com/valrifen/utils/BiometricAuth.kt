/*
 * Runs a biometric prompt on a FragmentActivity and reports the outcome through BiometricCallback.
 * authenticate builds the prompt info. createPrompt makes a new BiometricPrompt for each call and
 * maps its three AuthenticationCallback events onto onError and onSuccess. MainThreadExecutor
 * delivers those events on the main thread. canAuthenticate can be called first to check whether
 * strong biometrics are usable.
 */
package com.valrifen.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.Executor

class BiometricAuth {
    companion object {
        fun authenticate(
            fragmentActivity: FragmentActivity,
            title: String,
            subTitle: String,
            negativeButtonText: String,
            callback: BiometricCallback
        ) {
            // A negative button text is required here because no device-credential fallback is
            // allowed, and the builder rejects info without one.
            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setSubtitle(subTitle)
                .setNegativeButtonText(negativeButtonText)
                .build()

            createPrompt(fragmentActivity, callback).authenticate(promptInfo)
        }

        private fun createPrompt(
            fragmentActivity: FragmentActivity,
            callback: BiometricCallback
        ): BiometricPrompt {
            return BiometricPrompt(fragmentActivity,
                MainThreadExecutor(), object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    callback.onError(errorCode, errString)
                }

                override fun onAuthenticationFailed() {
                    //手印不对
                    super.onAuthenticationFailed()
                    // A biometric that does not match lands here while the prompt stays open, so
                    // onError may fire several times before a final result; Integer.MIN_VALUE
                    // keeps this case apart from the library's error codes.
                    callback.onError(Integer.MIN_VALUE, "失败")
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    callback.onSuccess()
                }
            })
        }

        fun canAuthenticate(context: Context): Boolean {
            return BiometricManager.from(context)
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
        }
    }

    interface BiometricCallback {

        fun onError(errorCode: Int, errString: CharSequence)

        fun onSuccess()
    }

    class MainThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())
        /**
         * A null runnable is dropped; any other is posted to the main looper.
         */
        override fun execute(runnable: Runnable?) {
            runnable?.let {
                handler.post(it)
            }

        }
    }
}
