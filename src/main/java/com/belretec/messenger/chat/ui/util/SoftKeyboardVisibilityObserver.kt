/*
 * Tracks whether the on-screen keyboard is shown for one view at a time. It installs a
 * window-insets listener that caches the latest keyboard state and passes it to a callback.
 * Calling observe replaces any earlier registration, and the lifecycle's stop and destroy events
 * detach the listener and reset the cached state to false.
 */
package com.belretec.messenger.chat.ui.util

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class SoftKeyboardVisibilityObserver : DefaultLifecycleObserver {
    private var view: View? = null
    private var visibilityListener: ((Boolean) -> Unit)? = null

    private var keyboardVisible = false

    fun observe(view: View, listener: (isVisible: Boolean) -> Unit) {
        // Detaches the listener from any previously observed view first, so only one view reports
        // to this observer.
        clearListeners()

        visibilityListener = listener

        ViewCompat.setOnApplyWindowInsetsListener(view) { _, windowInsets ->
            keyboardVisible = windowInsets.isVisible(WindowInsetsCompat.Type.ime())

            visibilityListener?.invoke(keyboardVisible)

            // Returns the insets unchanged instead of consuming them, so the view's own inset
            // handling still receives them.
            windowInsets
        }

        this.view = view
    }

    val isKeyboardVisible: Boolean
        get() = keyboardVisible

    override fun onStop(owner: LifecycleOwner) {
        clearListeners()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        clearListeners()
    }

    private fun clearListeners() {
        // Reset even when no view is attached, so isKeyboardVisible reads false after stop or
        // destroy.
        keyboardVisible = false

        view?.apply {
            ViewCompat.setOnApplyWindowInsetsListener(this, null)
            view = null
            visibilityListener = null
        }
    }
}
