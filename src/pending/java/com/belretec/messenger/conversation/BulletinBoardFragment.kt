package com.belretec.messenger.conversation

import android.os.Bundle
import android.view.View
import com.belretec.messenger.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom sheet fragment that shows a title and an HTML body passed in through the arguments
 * bundle.
 */
class BulletinBoardFragment : BaseBindingFragment<BulletinBoardViewModel>(R.layout.dixa_fragment_bulletin_board) {

    init {
        AppComponentHolder.loadModules(AppModuleProvider.getModule())
        AppComponentHolder.getApplication().getContainer().getRegistry().getRootScope()
            .get(BulletinBoardViewModel::class, null) as BulletinBoardViewModel
    }

    private val binding by ViewBindingDelegates.viewBindingFragment(this) { BulletinBoardBinding.bind(it.getContent()) }
    private val title: String? by lazy { arguments?.getString("BULLETIN_BOARD_TITLE") }
    private val content: String? by lazy { arguments?.getString("BULLETIN_BOARD_CONTENT") }

    private fun bindContent(): BulletinBoardBinding {
        return binding.apply {
            titleView.text = title
            // The stylesheet link resolves against the asset base URL below, so style.css is read
            // from the app assets. A null content is concatenated as the text "null".
            val html = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\"/>" +
                    "<div class=\"container\">" + content + "</div>"
            contentWebView.loadDataWithBaseURL(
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
        val closeButton = binding.closeButton
        // Debounced so rapid taps do not call dismiss more than once.
        ViewClickUtils.setDebouncedClickListener(closeButton) { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        val parent = view?.parent
        val parent2 = parent as? View
        if (parent2 != null) {
            // Expand the bottom sheet container to full height and skip the collapsed state
            val bottomSheetBehavior = BottomSheetBehavior.from(parent2)
            val layoutParams = parent2.layoutParams
            layoutParams.height = -1
            parent2.layoutParams = layoutParams
            bottomSheetBehavior.skipCollapsed = true
            // State 3 is BottomSheetBehavior.STATE_EXPANDED; height -1 is MATCH_PARENT. This runs
            // in onStart because the sheet container exists as the parent only once the view is
            // attached.
            bottomSheetBehavior.state = 3
        }
    }

    companion object
}
