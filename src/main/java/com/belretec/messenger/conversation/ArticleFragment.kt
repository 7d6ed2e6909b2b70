/*
 * Shows one knowledge-base article as a full-screen dialog: the article HTML goes in a WebView,
 * with feedback buttons and a comment form below it. The article id comes from the fragment
 * arguments. onViewCreated subscribes to three view model state flows and asks the view model to
 * load the article. Each flow result is mapped to visibility changes on the shared binding. A
 * separate socket-status flow switches between the error panel and the content. The binding exists
 * only between onCreateView and onDestroyView, and every binding!! access assumes the view is
 * alive.
 */
package com.belretec.messenger.conversation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.belretec.messenger.R
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class ArticleFragment : AppCompatDialogFragment() {

    /**
     * Read once, on first access; it is null when the arguments are missing or have no
     * "article_id" string.
     */
    private val articleId: String? by lazy {
        arguments?.getString("article_id")
    }
    /**
     * Assigned in onCreateView and cleared in onDestroyView, so any binding!! outside that window
     * throws.
     */
    private var binding: ArticleDetailsFragmentBinding? = null
    /**
     * Resolved while the fragment is being constructed, before onCreate, by loading
     * knowledgeBaseModule and then asking the Koin root scope for an ArticleViewModel.
     */
    val viewModel: ArticleViewModel = KoinStarter.run {
        loadModules(knowledgeBaseModule)
        koinApp.koin.scopeRegistry.rootScope.get(ArticleViewModel::class, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DixaFullScreenDialog)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = ArticleDetailsFragmentBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val articleId = articleId
        // Without an id nothing is loaded and the view model is told to go back, but the insets
        // and click listeners below are still set up.
        if (articleId == null) {
            DixaLogger.warn("No articleId")
            viewModel.onBackPressed()
        } else {
            // Each flow gets its own child coroutine, so the three collectors run side by side;
            // launchWhenStarted suspends them while the fragment is below STARTED.
            lifecycleScope.launchWhenStarted {
                launch {
                    viewModel.articleState
                        .collect { onArticleState(it) }
                }
                launch {
                    viewModel.errorState
                        .collect { onCommentState(it) }
                }
                launch {
                    viewModel.reactionState
                        .collect { onFeedbackState(it) }
                }
            }
            // Results of this load arrive through articleState, errorState and reactionState and
            // are handled by the collectors above.
            viewModel.onArticleOpened(articleId)
        }

        setupInsets()
        with(binding!!) {
            // articleId is nullable at this point, so the retry does nothing when no id was given.
            includeErrorContent.refreshButton.setDebouncedClickListener { articleId?.let { viewModel.onArticleOpened(it) } }
            imgClose.setDebouncedClickListener { dismiss() }
        }
        // collectLatest drops handling of an older status when a newer one arrives. Offline shows
        // the error panel and hides the content. Any other status shows the content only if the
        // article has already loaded, so reconnecting during a load keeps the content hidden.
        lifecycleScope.launchWhenStarted {
            viewModel.observeSocketStatus()
                .collectLatest {
                    val isError = it is ChatConnection.ConnectionState.Offline
                    binding!!.includeErrorContent.root.isVisible = isError
                    binding!!.scrollViewContent.isVisible =
                        !isError && viewModel.articleState.value is RequestState.Success
                }
        }
    }

    /**
     * The root gets padding for the status and navigation bars. The scroll view's listener returns
     * the insets unchanged, and scrolls only while the keyboard inset has a bottom value above
     * zero.
     */
    private fun setupInsets() = with(binding!!) {
        constraintRoot.applyInsetter {
            type(statusBars = true, navigationBars = true) {
                padding()
            }
        }
        ViewCompat.setOnApplyWindowInsetsListener(scrollViewContent) { _, windowInsets ->
            if (windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom > 0) {
                // Keyboard is visible, scroll to the bottom
                scrollToBottom()
            }
            windowInsets
        }
    }

    /**
     * Idle is the case that shows the loading shimmer, while Loading changes nothing; Success
     * hands the data to renderArticle and Error shows the error panel.
     */
    private fun onArticleState(it: RequestState<ArticleDetails>) {
        when (it) {
            RequestState.Loading -> Unit
            RequestState.Idle -> {
                showState(isLoading = true)
            }
            is RequestState.Success -> {
                renderArticle(it.data)
            }
            is RequestState.Error -> {
                showState(hasError = true)
            }
        }
    }

    /**
     * Although it is collected from errorState, this handles the comment request: Idle shows a
     * progress bar, Success shows the saved text, and Error reopens an editable form.
     */
    private fun onCommentState(state: RequestState<String>) {
        when (state) {
            RequestState.Loading -> Unit
            RequestState.Idle -> {
                binding!!.includeCommentContent.addCommentView.apply {
                    setCommentEditorVisible(false)
                    cardViewExpandableButtonContainer.show()
                    textViewManageComment.hide()
                    progressBar.show()
                    imageViewExpandCommentArrow.hide()
                }
            }
            is RequestState.Success -> {
                val comment = state.data
                binding!!.includeCommentContent.feedbackTitle.setText(R.string.dixa_knowledge_base_thank_feedback)
                binding!!.includeCommentContent.addCommentView.apply {
                    setCommentEditorVisible(false)
                    cardViewExpandableButtonContainer.show()
                    imageViewExpandCommentArrow.show()
                    textViewManageComment.show()
                    progressBar.hide()

                    view?.hideSoftInput()
                    textViewSavedComment.text = comment
                    // The comment view is collapsed only when the saved text view is currently
                    // hidden.
                    if (!textViewSavedComment.isVisible) {
                        setCommentExpanded(false, null)
                    }
                    // From here on, clicks on the container go to ToggleSavedCommentClick, built
                    // with this comment view and the fragment.
                    cardViewExpandableButtonContainer.setDebouncedClickListener(
                        ToggleSavedCommentClick(
                            this, this@ArticleFragment
                        )
                    )

                }
            }
            is RequestState.Error -> {
                showCommentForm(true)
            }
        }
    }

    /**
     * Idle passes true to setFeedbackButtonsEnabled and Error passes false; see that method for
     * how the flag maps to visibility.
     */
    private fun onFeedbackState(it: RequestState<Feedback>) {
        when (it) {
            RequestState.Loading -> Unit
            RequestState.Idle -> setFeedbackButtonsEnabled(true)
            is RequestState.Success -> with(binding!!) {
                val feedback = it.data
                // Any Success hides both buttons first. EmptyFeedback then opens the comment form
                // with the editor closed. Negative shows the reach-out prompt. Other feedback
                // leaves only the buttons hidden.
                includeFeedbackContent.positiveButton.hide()
                includeFeedbackContent.negativeButton.hide()
                when (feedback) {
                    Feedback.EmptyFeedback -> {
                        showCommentForm(false)
                    }
                    is Feedback.Negative -> {
                        includeFeedbackContent.feedbackTitle.setText(R.string.dixa_knowledge_base_reach_out)
                        // The label depends on whether the negative feedback carries a
                        // conversation: null means start a new one, otherwise continue.
                        includeFeedbackContent.initConversationButton
                            .setText(
                                if (feedback.conversation == null) R.string.dixa_frontpage_start_new_conversation
                                else R.string.dixa_frontpage_continue_conversation
                            )
                        includeFeedbackContent.initConversationButton.show()
                        includeFeedbackContent.initConversationButton.setDebouncedClickListener(
                            AttachmentClickHandler(this@ArticleFragment, feedback)
                        )

                    }
                    else -> Unit
                }
            }
            is RequestState.Error -> setFeedbackButtonsEnabled(false)
        }
    }

    /**
     * Swaps the feedback panel for the comment panel and resets it to the add-comment state; the
     * flag decides whether the editor starts open.
     */
    private fun showCommentForm(isCommentAvailable: Boolean) = with(binding!!) {
        includeFeedbackContent.root.hide()
        includeCommentContent.root.show()
        includeCommentContent.addCommentView.apply {
            setCommentEditorVisible(isCommentAvailable)
            cardViewExpandableButtonContainer.show()
            textViewManageComment.show()
            imageViewExpandCommentArrow.hide()
            progressBar.hide()
            viewSavedCommentDivider.hide()
            textViewSavedComment.hide()

            textViewManageComment.setText(R.string.dixa_csat_add_comment)
            editTextComment.setHint(R.string.dixa_knowledge_base_comment_hint)
        }
    }

    /**
     * Each button is set to the inverse of the flag, so true hides both and false shows both.
     */
    private fun setFeedbackButtonsEnabled(
        positiveSelected: Boolean
    ) = with(binding!!) {
        includeFeedbackContent.positiveButton.setVisible(!positiveSelected)
        includeFeedbackContent.negativeButton.setVisible(!positiveSelected)
    }


    /**
     * With the defaults, content and feedback are shown and the shimmer and error are hidden.
     * isLoading=true hides title, close button, content and feedback and shows the shimmer.
     * hasError=true keeps the content shown, shows the error panel and hides feedback. The comment
     * panel is hidden in all cases.
     */
    private fun showState(
        hasError: Boolean = false,
        isLoading: Boolean = false,
    ) {
        // The delayed transition has to start before the visibility changes below, so that the
        // content fades over 600 ms.
        val fade = Fade().addTarget(binding!!.scrollViewContent)
        fade.duration = 600
        TransitionManager.beginDelayedTransition(binding!!.constraintRoot, fade)

        binding!!.textViewTitle.setVisible(isLoading.not())
        binding!!.imgClose.setVisible(isLoading.not())

        binding!!.shimmerContainerDetails.setVisible(isLoading)

        binding!!.scrollViewContent.setVisible(isLoading.not())

        binding!!.includeErrorContent.root.setVisible(hasError)

        binding!!.includeFeedbackContent.root.setVisible(hasError.not() and isLoading.not())

        binding!!.includeCommentContent.root.setVisible(false)
    }

    /**
     * Rather than scrolling directly, this adds a ScrollOnLayoutListener to the scroll view on
     * each call and returns the view.
     */
    fun scrollToBottom(): NestedScrollView {
        val scrollView = binding!!.scrollViewContent
        scrollView.addOnLayoutChangeListener(ScrollOnLayoutListener(scrollView))
        return scrollView
    }

    private fun renderArticle(
        article: ArticleDetails?,
    ) = with(binding!!) {
        // A null article leaves the view exactly as it was.
        if (article == null) return@with
        val webView = webViewContent

        // The relative stylesheet links resolve against the base URL passed below, so they load
        // from the app's asset folder.
        val html: String = """
            <!DOCTYPE html>
            <html><head>
            <meta name="viewport" content="width=device-width, initial-scale=1">
            <link rel="stylesheet" type="text/css" href="style.css"/>
            <link rel="stylesheet" type="text/css" href="kb-article-styles.css"/>
            <style>body{margin:0;padding:0;}</style>
            </head><body><div class="container">${article.body}</div></body></html>
        """.trimIndent()

        textViewTitle.text = article.title
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null)
        webView.webViewClient = object : WebViewClient() {

            // Open http(s) links in an external app; any other link is swallowed
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return handleUrl(Uri.parse(url))
            }

            override fun shouldOverrideUrlLoading(
                view: WebView, request: WebResourceRequest
            ): Boolean {
                return handleUrl(request.url)
            }

            private fun handleUrl(uri: Uri): Boolean {
                if (!listOf("https://", "http://").any { uri.toString().startsWith(it) }) {
                    return true
                }
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: Exception) {
                    DixaLogger.warn("Failed to open WebView url", throwable = e)
                }
                return true
            }

            // Once the page is visible, showState() with its defaults reveals the content. The
            // feedback panel is then shown or hidden per article.isFeedbackEnabled, overriding
            // what showState set.
            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                showState()
                binding!!.includeFeedbackContent.root
                    .setVisible(article.isFeedbackEnabled)
            }
        }

        with(includeFeedbackContent) {
            // Both buttons submit feedback for this article; the outcome comes back through
            // reactionState to onFeedbackState.
            positiveButton.setDebouncedClickListener {
                viewModel.submitFeedback(
                    article, ArticleFeedbackInput.FeedbackOption.POSITIVE
                )
            }
            negativeButton.setDebouncedClickListener {
                viewModel.submitFeedback(
                    article, ArticleFeedbackInput.FeedbackOption.NEGATIVE
                )
            }
        }

        // Sets up the comment form: the container click goes to ItemClickHandler, cancel closes
        // the editor, and save goes to ArticleSearchClickListener with the article and this
        // fragment as callback.
        includeCommentContent.run {
            includeCommentContent.addCommentView.enableScrollOnCommentField()
            addCommentView.run {
                run {
                    cardViewExpandableButtonContainer.setDebouncedClickListener(
                        ItemClickHandler(
                            this
                        )
                    )
                    buttonCancelComment.setDebouncedClickListener {
                        setCommentEditorVisible(false)
                    }
                    buttonSaveComment.setDebouncedClickListener(
                        ArticleSearchClickListener(
                            binding = this,
                            callback = this@ArticleFragment,
                            article = article
                        )
                    )
                }
            }

        }
    }

    companion object {
        /**
         * Stores the id under "article_id", the same key the lazy articleId reads.
         */
        fun newInstance(articleId: String) = ArticleFragment().apply { arguments = bundleOf("article_id" to articleId) }
    }
}
