/*
 * Shows one knowledge-base article in a full-screen dialog, then collects the reader's feedback
 * and an optional comment. Three state flows from the view model (article, feedback result,
 * comment) are collected while the fragment is started, and each handler toggles parts of the
 * shared binding. The article HTML is rendered in a WebView, and its links are routed out to other
 * apps. The binding exists only between onCreateView and onDestroyView, so every handler must run
 * inside that window.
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
import androidx.lifecycle.lifecycleScope
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.belretec.messenger.R
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class KnowledgeBaseArticleDialog : AppCompatDialogFragment() {

    /**
     * Read lazily from the arguments that newInstance sets; it is null when the dialog is built
     * without them, and onViewCreated handles that case.
     */
    private val articleId: String? by lazy { arguments?.getString("article_id") }
    /**
     * Resolved when the fragment is constructed, before onCreate: the knowledge-base module is
     * loaded into Koin and the instance is taken from the root scope, not from a scope tied to
     * this fragment.
     */
    internal val viewModel: ArticleFeedbackViewModel = KoinStarter.run {
        loadModules(knowledgeBaseModule)
        koinApp.koin.scopeRegistry.rootScope.get()
    }
    /**
     * Cleared in onDestroyView so the fragment does not keep the destroyed view tree.
     */
    private var binding: ArticleDetailsFragmentBinding? = null

    /**
     * Navigation-bar insets become padding on the root, while keyboard insets are watched
     * separately on the scroll view.
     */
    private fun setupInsets() = requireBinding().apply {
        constraintRoot.applyInsetter {
            type(navigationBars = true) { padding() }
        }
        ViewCompat.setOnApplyWindowInsetsListener(scrollViewContent, ::onApplyWindowInsets)
    }

    /**
     * The insets are returned unconsumed, so child views still receive them; a nonzero keyboard
     * bottom inset means the keyboard is showing.
     */
    private fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
        if (insets.bottom > 0) {
            scrollToBottom()
        }
        return windowInsets
    }

    private fun setFeedbackButtonsVisible(visible: Boolean) = requireBinding().includeFeedbackContent.apply {
        positiveButton.setVisible(visible)
        negativeButton.setVisible(visible)
    }

    /**
     * Only scrollViewContent fades; the other views switch instantly. For example, Idle calls
     * (true, false), which shows only the shimmer, and Error calls (false, true), which shows the
     * content and the error panel but hides feedback. The comment section is always hidden here,
     * and only showCommentInput brings it back.
     */
    private fun showContentState(showShimmer: Boolean, showError: Boolean) = requireBinding().apply {
        val fade = Fade()
        fade.addTarget(scrollViewContent)
        fade.duration = 600L
        TransitionManager.beginDelayedTransition(constraintRoot, fade)

        textViewTitle.setVisible(!showShimmer)
        imgClose.setVisible(!showShimmer)
        shimmerContainerDetails.setVisible(showShimmer)
        scrollViewContent.setVisible(!showShimmer)
        includeErrorContent.root.setVisible(showError)
        includeFeedbackContent.root.setVisible(!showError && !showShimmer)
        includeCommentContent.root.setVisible(false)
    }

    /**
     * Replaces the feedback section with the comment section and resets the card to its
     * add-comment prompt; animate is false after a feedback success and true after a comment
     * error.
     */
    private fun showCommentInput(animate: Boolean) = requireBinding().apply {
        includeFeedbackContent.root.hide()
        includeCommentContent.root.show()
        includeCommentContent.addCommentView.apply {
            setCommentEditorVisible(animate)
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
     * This does not scroll now; it attaches a layout-change listener to the scroll view, so the
     * work happens on a later layout pass.
     */
    internal fun scrollToBottom() = requireBinding().scrollViewContent.apply {
        addOnLayoutChangeListener(ScrollOnLayoutListener(this))
    }

    private fun showArticle(article: Article2?) {
        // A Success carrying null data changes nothing, so the shimmer stays up.
        if (article == null) return
        val html = "<!DOCTYPE html>\n<html><head>\n" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
            "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\"/>\n" +
            "<link rel=\"stylesheet\" type=\"text/css\" href=\"kb-article-styles.css\"/>\n" +
            "<style>body{margin:0;padding:0;}</style>\n" +
            "</head><body><div class=\"container\">" + article.contentHtml + "</div></body></html>"
        requireBinding().apply {
            textViewTitle.text = article.title
            webViewContent.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null)
            webViewContent.webViewClient = object : WebViewClient() {
                // The String overload serves API levels older than the WebResourceRequest
                // overload; both go through openUrl.
                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    return openUrl(Uri.parse(url))
                }

                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    return openUrl(request.url)
                }

                // Only web links are opened externally; every other link is swallowed
                private fun openUrl(uri: Uri): Boolean {
                    // The check is a prefix test on the whole string, so a link such as "mailto:x"
                    // returns true at once and nothing opens.
                    if (listOf("https://", "http://").none { uri.toString().startsWith(it) }) {
                        return true
                    }
                    // Every branch returns true, so the WebView never navigates itself; if no app
                    // can handle the intent, the failure is only logged.
                    return try {
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                        true
                    } catch (e: Exception) {
                        Logger.warn("Failed to open WebView url", throwable = e)
                        true
                    }
                }

                // The shimmer is removed only once the WebView has content to draw, not when the
                // article data arrives.
                override fun onPageCommitVisible(view: WebView?, url: String?) {
                    super.onPageCommitVisible(view, url)
                    showContentState(showShimmer = false, showError = false)
                }
            }
            // Both buttons capture this article; the outcome comes back through
            // observeFeedbackResult rather than from the call.
            includeFeedbackContent.apply {
                positiveButton.setDebouncedClickListener {
                    viewModel.sendReaction(article, Feedback2.Positive)
                }
                negativeButton.setDebouncedClickListener {
                    viewModel.sendReaction(article, Feedback2.Negative)
                }
            }
            includeCommentContent.addCommentView.apply {
                enableScrollOnCommentField()
                cardViewExpandableButtonContainer.setDebouncedClickListener(ItemClickHandler(this))
                buttonCancelComment.setDebouncedClickListener {
                    setCommentEditorVisible(false)
                }
                buttonSaveComment.setDebouncedClickListener(SendArticleClickListener(this, this@KnowledgeBaseArticleDialog, article))
            }
        }
    }

    /**
     * Loading leaves the current views as they are.
     */
    private fun handleViewState(state: ScreenState<Article2>) = when (state) {
        is ScreenState.Idle -> showContentState(showShimmer = true, showError = false)
        is ScreenState.Error -> showContentState(showShimmer = false, showError = true)
        is ScreenState.Success -> showArticle(state.data)
        is ScreenState.Loading -> Unit
    }

    /**
     * Idle hides both reaction buttons and Error shows them again, so the reader can retry.
     * Success hides them and then branches: Unspecified opens the comment input, Negative offers a
     * conversation, and any other result just leaves the buttons hidden.
     */
    private fun handleFeedbackState(state: ScreenState<ConversationResult>) {
        when (state) {
            is ScreenState.Idle -> setFeedbackButtonsVisible(visible = false)
            is ScreenState.Error -> setFeedbackButtonsVisible(visible = true)
            is ScreenState.Success -> requireBinding().includeFeedbackContent.apply {
                positiveButton.hide()
                negativeButton.hide()
                val result = state.data
                if (result == ConversationResult.Unspecified) {
                    showCommentInput(false)
                } else if (result is ConversationResult.Negative) {
                    feedbackTitle.setText(R.string.dixa_knowledge_base_reach_out)
                    // For example, a Negative result with no conversation gets the start-new
                    // label, and one with a conversation gets the continue label.
                    val text = if (result.conversation == null) {
                        R.string.dixa_frontpage_start_new_conversation
                    } else {
                        R.string.dixa_frontpage_continue_conversation
                    }
                    initConversationButton.setText(text)
                    initConversationButton.show()
                    initConversationButton.setDebouncedClickListener(ItemClickListener(this@KnowledgeBaseArticleDialog, result))
                }
            }
            is ScreenState.Loading -> Unit
        }
    }

    /**
     * Idle shows the collapsed card with a progress bar in place of the prompt, Error reopens the
     * editor with animation, and Success shows the saved text.
     */
    private fun handleCommentState(state: ScreenState<String>) {
        when (state) {
            is ScreenState.Idle -> requireBinding().includeCommentContent.addCommentView.apply {
                setCommentEditorVisible(false)
                cardViewExpandableButtonContainer.show()
                textViewManageComment.hide()
                progressBar.show()
                imageViewExpandCommentArrow.hide()
            }
            is ScreenState.Error -> showCommentInput(true)
            is ScreenState.Success -> requireBinding().apply {
                includeCommentContent.feedbackTitle.setText(R.string.dixa_knowledge_base_thank_feedback)
                includeCommentContent.addCommentView.apply {
                    setCommentEditorVisible(false)
                    cardViewExpandableButtonContainer.show()
                    imageViewExpandCommentArrow.show()
                    textViewManageComment.show()
                    progressBar.hide()
                    view?.hideSoftInput()
                    textViewSavedComment.text = state.data
                    // The collapse runs only while the saved text is hidden, so a repeated Success
                    // does not close a comment the reader has expanded.
                    if (!textViewSavedComment.isVisible) {
                        setCommentExpanded(false, null)
                    }
                    // The card's selected state tracks whether it is expanded; a click asks for
                    // the opposite state and passes a reference that lets the dialog scroll to the
                    // bottom.
                    cardViewExpandableButtonContainer.setDebouncedClickListener { it: View ->
                        val expand = it.isSelected.not()
                        setCommentExpanded(expand, ScrollToBottomReference(this@KnowledgeBaseArticleDialog))
                    }
                }
            }
            is ScreenState.Loading -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here because dialog styles must be applied before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.DixaFullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ArticleDetailsFragmentBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an id the dialog asks the view model to navigate back, but it still sets up
        // insets and listeners below.
        if (articleId == null) {
            Logger.warn("No articleId")
            viewModel.navigateBack()
        } else {
            // The state collectors start before the view is tracked; launchWhenStarted suspends
            // them whenever the fragment drops below started.
            lifecycleScope.launchWhenStarted {
                observeState()
            }
            viewModel.trackArticleViewed(articleId!!)
        }
        setupInsets()
        requireBinding().apply {
            includeErrorContent.refreshButton.setDebouncedClickListener {
                viewModel.loadArticle(articleId!!)
            }
            imgClose.setDebouncedClickListener {
                dismissAllowingStateLoss()
            }
        }
        // This runs whether or not an id exists. Offline shows the error panel and any other
        // connection state hides it, even if the article state had shown it.
        lifecycleScope.launchWhenStarted {
            viewModel.observeSocketEvents().collectLatest {
                requireBinding().includeErrorContent.root.setVisible(it is ChatConnection.ConnectionState.Offline)
            }
        }
    }

    /**
     * Throws if it is called before onCreateView or after onDestroyView.
     */
    private fun requireBinding(): ArticleDetailsFragmentBinding = binding!!

    /**
     * coroutineScope keeps this suspended until all three collectors finish, and collectLatest
     * cancels a handler that is still running when a newer value arrives.
     */
    private suspend fun observeState() = coroutineScope {
        launch {
            viewModel.observeCommentState().collectLatest(::handleCommentState)
        }
        launch {
            viewModel.observeFeedbackResult().collectLatest(::handleFeedbackState)
        }
        launch {
            viewModel.observeViewState().collectLatest(::handleViewState)
        }
    }

    companion object {
        /**
         * This is the shown way to supply article_id, under the same key that articleId reads.
         */
        fun newInstance(articleId: String) = KnowledgeBaseArticleDialog().apply {
            arguments = bundleOf("article_id" to articleId)
        }
    }
}
