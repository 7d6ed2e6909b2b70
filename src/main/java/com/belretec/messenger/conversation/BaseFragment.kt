/*
 * Base fragment that wraps each subclass layout in a shared frame and shows status snackbars over
 * a container the caller passes in. onCreateView inflates the shared binding first and then the
 * subclass layoutId into its mainContainer. Each snackbar method builds, shows and stores a new
 * snackbar, replacing the stored one. showConnectionStatus keeps an offline flag across calls, so
 * a reconnect message appears only after a disconnect was shown.
 */
package com.belretec.messenger.conversation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.belretec.messenger.R

internal abstract class BaseFragment<T : BaseViewModel>(@LayoutRes private val layoutId: Int) : Fragment(), Readiness {
    private var offline: Boolean = false
    // The snackbar queue holds its snackbars weakly: one waiting behind the shown one is kept here, so a garbage
    // collection cannot drop it before it shows.
    private var snackbar: DixaSnackbar? = null

    abstract val viewModel: T

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = BaseFragmentBinding.inflate(inflater, container)
        inflater.inflate(layoutId, inflate.mainContainer, true)
        return inflate.root
    }

    /**
     * requireView throws before the view exists or after it is destroyed; the !! and first() throw
     * if the container id is absent or it has no children.
     */
    internal val containerChild: View
        get() {
            val containerChild = requireView().findViewById<ViewGroup>(R.id.baseFragmentContainer)!!
            return containerChild.children.first()
        }

    /**
     * Binding to viewLifecycleOwner rather than the fragment removes observers when the view is
     * destroyed, so a recreated view does not get duplicate observers.
     */
    protected fun <T> LiveData<T>.observe(subscribeAction: (T) -> Unit) {
        observe(viewLifecycleOwner, subscribeAction)
    }

    internal fun showConnectionStatus(connected: Boolean, container: ViewGroup) {
        val duration: Int
        val messageRes: Int
        val iconRes: Int
        // Trace: while online, connected=false shows the error and sets offline; a later
        // connected=true shows the reconnect message and clears it; another connected=true, or any
        // true while online, shows nothing.
        if (this.offline || !connected) {
            if (connected) {
                duration = -1
                messageRes = R.string.dixa_network_issues_reconnected_message
                iconRes = R.drawable.ic_dixa_snackbar_success
                this.offline = false
            } else {
                duration = -2
                messageRes = R.string.dixa_network_issues_error_message
                iconRes = R.drawable.ic_dixa_snackbar_error
                this.offline = true
            }
            snackbar = DixaSnackbar.make(container, duration).setIconResource(iconRes).setTextResId(messageRes).enableDismiss().apply { show() }
        }
    }

    fun showErrorSnackbar(messageRes: Int, @DrawableRes iconRes: Int = R.drawable.ic_dixa_snackbar_error, container: ViewGroup, duration: Int = -1) {
        snackbar = DixaSnackbar.make(container, duration).setIconResource(iconRes).setTextResId(messageRes).enableDismiss().apply { show() }
    }

    internal fun showSnackbar(textMessage: String, @DrawableRes iconRes: Int, container: ViewGroup) {
        snackbar = DixaSnackbar.make(container, -2).setIconResource(iconRes).setText(textMessage).enableDismiss().apply { show() }
    }

    /**
     * Subclasses override this to report readiness; the base always reports not ready.
     */
    override fun isReady(): Boolean {
        return false
    }
}
