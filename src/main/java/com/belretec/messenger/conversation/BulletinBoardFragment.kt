/*
 * Shows a title and an HTML body, both passed as fragment arguments, inside a bottom sheet.
 * newInstance stores the two strings in the arguments bundle, and lazy properties read them back
 * under the same keys. onViewCreated puts the title in a text view and loads the body into a
 * WebView, then wires the close button to dismiss the sheet. onStart then forces the sheet
 * container to full height and to the expanded state.
 */
package com.belretec.messenger.conversation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.belretec.messenger.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class BulletinBoardFragment : BaseBindingFragment<BulletinBoardViewModel>(R.layout.dixa_fragment_bulletin_board) {

    /**
     * Loads the app module into Koin and then resolves the view model from the root scope; this
     * runs while the fragment is being constructed, before any lifecycle callback.
     */
    override val viewModel: BulletinBoardViewModel = KoinStarter.run {
        loadModules(AppModuleProvider.module)
        koinApp.koin.scopeRegistry.rootScope.get(BulletinBoardViewModel::class, null)
    }

    private val binding by viewBindingScreen { DixaFragmentBulletinBoardBinding.bind(it.getContent()) }
    /**
     * These keys must match the ones newInstance writes, or both values read as null.
     */
    private val title: String? by lazy { arguments?.getString("BULLETIN_BOARD_TITLE") }
    private val content: String? by lazy { arguments?.getString("BULLETIN_BOARD_CONTENT") }

    private fun bindContent(): DixaFragmentBulletinBoardBinding {
        return binding.apply {
            textViewTitle.text = title
            // The relative href for style.css resolves against the base URL below, so the
            // stylesheet is read from the app's assets folder. If content is null, string
            // concatenation inserts the text null.
            val html = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\"/>" +
                    "<div class=\"container\">" + content + "</div>"
            webViewContent.loadDataWithBaseURL(
                "file:///android_asset/",
                html,
                "text/html",
                "UTF-8",
                null
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
        val closeButton = binding.imageViewCloseBoardItem
        closeButton.setDebouncedClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        val parent = view?.parent as? View
        if (parent != null) {
            // Expand the bottom sheet container to full height and skip the collapsed state
            val bottomSheetBehavior = BottomSheetBehavior.from(parent)
            val layoutParams = parent.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            parent.layoutParams = layoutParams
            bottomSheetBehavior.skipCollapsed = true
            // This runs in onStart because the sheet container exists as the parent only once the
            // view is attached.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    companion object {
        /**
         * The arguments bundle is kept across fragment recreation, so title and content are read
         * lazily from it instead of being held in fields.
         */
        fun newInstance(title: String, content: String) = BulletinBoardFragment().apply {
            arguments = bundleOf("BULLETIN_BOARD_TITLE" to title, "BULLETIN_BOARD_CONTENT" to content)
        }
    }
}
