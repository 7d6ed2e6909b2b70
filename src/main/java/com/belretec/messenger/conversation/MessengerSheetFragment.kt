package com.belretec.messenger.conversation

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.belretec.messenger.R
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Locale

/**
 * Full-height bottom sheet that hosts the messenger conversation screens.
 */
class MessengerSheetFragment(
    private val peekOffset: Int = 0
) : BottomSheetDialogFragment() {

    /**
     * Set in [onAttach] when Koin was not started yet and the placeholder fragment factory
     * was installed; the sheet then dismisses itself instead of building its content.
     */
    private var factoryInstalled = false

    /**
     * Runs after onAttach, so factoryInstalled already tells whether Koin was missing at attach
     * time; the normal path simply calls super and returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (!factoryInstalled && KoinStarter.isInitialized()) {
            super.onCreate(savedInstanceState)
            return
        }

        // Let FragmentManager restore its state, then close the sheet since Koin is not available.
        try {
            // The placeholder factory turns every restored child into an empty Fragment, but
            // super.onCreate can still throw while restoring state; the failure is logged so the
            // sheet can still dismiss itself.
            super.onCreate(savedInstanceState)
        } catch (e: Exception) {
            Logger.error("Failed to restore messenger sheet state before DixaMessenger.init()", throwable = e)
        }
        Logger.error(
            "DixaMessengerSheetFragment restored before DixaMessenger.init(); dismissing",
        )
        // Allowing state loss is needed because this can run during state restoration, when a
        // regular dismiss may not be permitted.
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Transparent window background and zero dim leave only the sheet's own layout visible
        // over the host screen.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setDimAmount(0f)
        // The sheet view and its behavior only exist once the dialog is shown, so sizing is
        // deferred to the show listener.
        dialog.setOnShowListener { dialogInterface ->
            configureSheet(dialog, peekOffset, dialogInterface)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(
            R.layout.dixa_home_activity,
            container,
            false
        )
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The conversation screens need Koin, so they are only set up when it is available
        // and no placeholder factory was installed in onAttach.
        if (!factoryInstalled && KoinStarter.isInitialized()) {
            val currentDialog = dialog as? BottomSheetDialog

            // On recreation the child fragment manager restores the host fragment itself; adding
            // it again would stack a duplicate.
            if (savedInstanceState == null) {
                val conversationId = arguments?.getString("conversationId")
                val fragment = ConversationHostFragment.newInstance(conversationId)
                childFragmentManager.addFragment(fragment, R.id.content)
            }

            // The dialog takes back before any dispatcher sees it, so its key listener hands back
            // to this callback; set again on view recreation, it replaces the one before.
            val backCallback =
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        val conversationHostFragment =
                            childFragmentManager.findFragmentByTag(ConversationHostFragment::class.java.name)

                        if (conversationHostFragment != null &&
                            conversationHostFragment.childFragmentManager.backStackEntryCount >= 1
                        ) {
                            // Only the topmost child is checked; an empty fragments list would
                            // make last() throw, so this relies on the back stack count above.
                            val wasFragmentReady = (conversationHostFragment
                                .childFragmentManager
                                .fragments
                                .last() as? Readiness)?.isReady() ?: false

                            // A ready child swallows the back press here: nothing is popped and
                            // the sheet stays open.
                            if (!wasFragmentReady) {
                                conversationHostFragment.childFragmentManager.popBackStack()
                            }
                        } else {
                            // With no host fragment or an empty host back stack, back closes the
                            // whole sheet.
                            currentDialog?.dismiss()
                        }
                    }
                }
            currentDialog?.setOnKeyListener { _, keyCode, event ->
                val isBack = keyCode == KeyEvent.KEYCODE_BACK
                if (isBack && event.action == KeyEvent.ACTION_UP) backCallback.handleOnBackPressed()
                isBack
            }
        }

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onAttach(newBase: Context) {
        // If Koin isn't ready yet, restored child fragments are created as empty placeholders
        // and the sheet dismisses itself in onCreate.
        if (!KoinStarter.isInitialized()) {
            super.onAttach(newBase)
            // The factory must be set before any child fragment is restored, so it is installed
            // right after super.onAttach.
            childFragmentManager.fragmentFactory = SheetFragmentFactory()
            factoryInstalled = true
            return
        }

        val settings: SettingsComponent =
            KoinStarter.koinApp.koin.scopeRegistry.rootScope.get(SettingsComponent::class, null)
        // The locale is built from settings.title and also becomes the process-wide default,
        // affecting formatting outside this sheet.
        val locale = Locale(settings.title)

        Locale.setDefault(locale)

        val resources = newBase.resources
        // This mutates the configuration object taken from newBase.resources before a localized
        // context is created from it.
        val configuration = resources.configuration.apply {
            setLocale(locale)
        }

        val localizedContext = newBase.createConfigurationContext(configuration)
        val wrappedContext = ContextWrapper(localizedContext)

        super.onAttach(wrappedContext)
    }

    /** Creates an empty placeholder for every restored child fragment. */
    private class SheetFragmentFactory : FragmentFactory() {
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
            return Fragment()
        }
    }

    private fun configureSheet(
        dialog: BottomSheetDialog,
        contextOffset: Int,
        di: DialogInterface
    ) {
        val bottomSheet = dialog.findViewById<View>(MaterialR.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)

        // Calculate Height based on offset
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        // Sheet height is the full display height minus the offset, e.g. 2400 px screen with
        // offset 200 gives a 2200 px sheet; offset 0 means full height.
        val height = screenHeight - contextOffset

        val layoutParams = bottomSheet.layoutParams.apply {
            this.height = height
        }
        bottomSheet.layoutParams = layoutParams

        behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            // Expanded, not draggable, not hideable and no collapsed state keep the sheet fixed
            // open; closing happens only through dismiss.
            isDraggable = false
            isHideable = false
            skipCollapsed = true
        }
    }
}
