/*
 * Shows one support conversation as a chat screen: a toolbar with agent photos and status, a
 * message list, a text input and a slot for one pending attachment. Dependencies are loaded
 * through KoinStarter in the constructor, before the view model is resolved from the root scope.
 * onViewCreated passes each of the view model's flows and LiveData to a small handler class. Those
 * handlers call back into the internal render, bind and scroll methods here, so UI state flows
 * from the view model into the views. onResume and onPause start and stop the view model's
 * observing. onDestroyView and onDestroy release the views, the popup menu and the loaded modules.
 */
package com.belretec.messenger.conversation

import android.Manifest
import android.app.DownloadManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.belretec.messenger.R
import com.belretec.messenger.chat.ui.util.SoftKeyboardVisibilityObserver
import com.belretec.messenger.ui.customview.agentphoto.AgentPhotoView
import dev.chrisbanes.insetter.applyInsetter

/**
 * Resolves its own view model from Koin instead of using a view-model factory, so the modules must
 * be loaded before the viewModel property is initialised.
 */
internal class ChatFragment : BaseFragment<ArticleBoardViewModel>(R.layout.dixa_fragment_chat) {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this block runs
     * before the viewModel initializer below and the root scope already holds the modules it
     * needs.
     */
    init {
        KoinStarter.loadModules(ServiceModules.getModule())
        KoinStarter.loadModules(knowledgeBaseModule)
    }

    /**
     * Resolved once per fragment instance from the root scope, so two ChatFragment instances get
     * whatever instance the loaded module definitions hand out.
     */
    override val viewModel: ArticleBoardViewModel =
        KoinStarter.koinApp.koin.scopeRegistry.rootScope.get(ArticleBoardViewModel::class, null)

    /**
     * Bound through FragmentBindingMapper; like any view binding it is only usable between
     * onViewCreated and onDestroyView.
     */
    val binding by viewBindingFragment(FragmentBindingMapper())
    /**
     * Attached to the window's decor view in onViewCreated and added as a lifecycle observer
     * there; renderContent reads its isKeyboardVisible flag to decide whether the
     * ended-conversation card may show.
     */
    private val softKeyboardObserver = SoftKeyboardVisibilityObserver()
    /**
     * Exposes the lazily built adapter; the lazy lives on the fragment, so the same adapter
     * survives view recreation and onDestroyView detaches it from the RecyclerView.
     */
    internal val messageAdapter: DiffAdapter<ChatMessage>
        get() = messageAdapterLazy.value

    /**
     * Built by setupPopupMenu, opened by PopupMenuClickHandler, and dismissed and cleared in
     * onDestroyView.
     */
    internal var popupMenu: PopupMenu? = null
    /**
     * MessageStoreFactory acts as the lazy initializer that creates the message adapter on first
     * access.
     */
    private val messageAdapterLazy = lazy(MessageStoreFactory)
    /**
     * Main-thread handler used only for the delayed scroll-to-bottom runnable; every pending
     * callback is removed on pause, on view destruction and before each new scroll request.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Last agent shown in the toolbar, compared against new values so photo state changes are
     * applied only when the agent actually differs.
     */
    private var agentInfo: AgentInfo? = null
    /**
     * Lazy and held by the fragment, so one layout manager is reattached whenever the view is
     * recreated; onDestroyView detaches it from the old RecyclerView.
     */
    internal val layoutManagerLazy by lazy {
        LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
    }
    /**
     * Registered during construction, as the Activity Result API requires; the granted or denied
     * map for each permission goes straight to the view model.
     */
    internal val multiplePermissionsLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        viewModel.handlePermissions(it)
    }
    /**
     * Handles a document picked with the system picker; a cancelled pick returns a null URI and
     * does nothing.
     */
    internal val openDocumentLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { documentUri ->
        documentUri?.let { uri ->
            binding.apply {
                // A null file info, meaning the URI could not be queried, falls through to the
                // "select an attachment" error below.
                requireContext().queryFileInfo(uri)?.let { fileDetails ->
                    if (fileDetails.size <= MAX_ATTACHMENT_SIZE_IN_BYTES) {
                        // Files up to 10,000,000 bytes inclusive are accepted. A 10,000,000-byte
                        // file is stored, a 10,000,001-byte one shows the size error. The stored
                        // details carry the matching AttachmentType's mimeType, or UNKNOWN's when
                        // no type has that Android MIME type.
                        viewModel.state.value = fileDetails.withContentType(
                            AttachmentType.values().find { it.androidMimeType == fileDetails.contentType }?.mimeType
                                ?: AttachmentType.UNKNOWN.mimeType
                        )
                    } else {
                        // Too-large files never reach viewModel.state, so any attachment already
                        // pending stays as it was.
                        showErrorSnackbar(R.string.dixa_select_a_smaller_file_error_message, container = binding.rootContainer)
                    }
                } ?: run {
                    showErrorSnackbar(R.string.dixa_error_select_an_attachment, container = binding.rootContainer)
                }
            }
        }
    }
    /**
     * lateinit because it is registered in onCreate rather than at construction; touching it
     * before onCreate throws.
     */
    internal lateinit var attachmentLauncher: ActivityResultLauncher<String>

    /**
     * Read lazily from the arguments set by newInstance; it is null when the fragment was created
     * for a new conversation or without arguments.
     */
    internal val conversationParcel: ConversationParcelable? by lazy {
        // API 33 added the type-safe getParcelable overload; older versions fall back to the
        // deprecated untyped call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(KEY_CONVERSATION_ARGUMENTS, ConversationParcelable::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable(KEY_CONVERSATION_ARGUMENTS)
        }
    }

    /**
     * Tells the view model which conversation to show, registers the custom picker, and on pre-Q
     * devices reports whether storage write permission is already held.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null id is passed through unchanged, which the rest of the screen treats as a
        // conversation that does not exist yet.
        viewModel.setConversationId(conversationParcel?.id)
        // Registered inside onCreate, which is still before the fragment is started, as
        // registerForActivityResult requires.
        attachmentLauncher = registerForActivityResult(
            DocumentPickerContract()
        ) { uriDetailsPair ->
            val fileDetails = uriDetailsPair.second?.let { uri ->
                requireContext().applicationContext.queryFileInfo(uri)
            }

            // The first value of the pair is passed on untouched. The second is a URI whose file
            // details are queried with the application context, and it yields null details when it
            // is absent or cannot be queried.
            viewModel.onDocumentPicked(uriDetailsPair.first, fileDetails)
        }

        // WRITE_EXTERNAL_STORAGE only matters below Android 10, so newer versions skip the check
        // and never call setStoragePermissionGranted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            val permissionCheckResult = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            val permissionGranted = permissionCheckResult == PackageManager.PERMISSION_GRANTED
            viewModel.setStoragePermissionGranted(permissionGranted)
        }
    }

    /**
     * Wires insets, click handlers, the message list and every view model stream, then sets the
     * toolbar titles, gradient and keyboard observer; it runs again each time the view is
     * recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Insetter handles the root's insets as InsetsConfigurator describes, while
        // bindWindowInsets below sizes the status bar strip separately.
        binding.constraintLayoutRoot.applyInsetter(InsetsConfigurator)
        bindWindowInsets()

        // Each clickable view gets a debounced listener wrapping this fragment, so rapid repeated
        // taps do not send twice or open two pickers.
        with(binding) {
            imageViewAttachFile.setDebouncedClickListener(AttachButtonClickHandler(this@ChatFragment))
            imageButtonSendMessage.setDebouncedClickListener(SendButtonClickHandler(this@ChatFragment))
            includeDixaToolbar.imageViewArrowBack.setDebouncedClickListener(BackClickHandler(this@ChatFragment))
            buttonStartNewConversation.setDebouncedClickListener(RetryClickHandler(this@ChatFragment))
            editTextSendMessage.setDebouncedClickListener(EditTextClickHandler(this@ChatFragment))
            includeDixaToolbar.imageOptions.setDebouncedClickListener(PopupMenuClickHandler(this@ChatFragment))

            // Item change animations are turned off on the next line so payload updates from
            // MessageDiffCallback rebind in place without a cross-fade.
            recyclerViewChat.adapter = messageAdapter
            (recyclerViewChat.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            recyclerViewChat.layoutManager = layoutManagerLazy
            // Scroll requests arrive as a separate flow from the content state, so the list can be
            // asked to jump to the bottom without a full render.
            collectFlow(viewModel.loadingEvents, ScrollRequestHandler(this@ChatFragment))
            imageButtonExpandCollapse.setDebouncedClickListener(ExpandCollapseClickHandler(this@ChatFragment))
            // The focus and text listeners set up there run alongside the ChatInputTextWatcher
            // added on the next line; both fire on every text change.
            setupInputListeners()
            editTextSendMessage.addTextChangedListener(ChatInputTextWatcher(this))
        }

        // The popup must exist before PopupMenuClickHandler can show it, and updateToolbarState
        // picks the initial toolbar motion state from the arguments.
        setupPopupMenu()
        updateToolbarState()

        // contentState is collected as a flow while attachment state and URL events are LiveData
        // tied to viewLifecycleOwner, so both stop with the view.
        collectFlow(viewModel.contentState, UiStateObserver(this))
        viewModel.state.observe(viewLifecycleOwner, AttachmentStateObserver(this))
        viewModel.urlEvents.observe(viewLifecycleOwner, FormFileLauncher(this))
        collectFlow(viewModel.permissionEvents, OpenFileReference2(this))

        // Initial titles come from the arguments before any content arrives. No agent name clears
        // both lines. Otherwise the subtitle is the assistant text for a "chatbot" agent type, or
        // the away or online text depending on whether the conversation is closed.
        with(binding.includeDixaToolbar) {
            // Only the exact string "chatbot" marks an agent as the assistant; any other value, or
            // a null parcel, counts as a human agent.
            val chat = (conversationParcel?.agentType == "chatbot")
            val name = conversationParcel?.agentName
            if (name == null) {
                setTitles(null, null)
            } else if (conversationParcel?.agentName != null && conversationParcel?.isClosed == true) {
                setTitles(
                    conversationParcel?.agentName, getString(
                        if (chat) R.string.dixa_toolbar_agent_assistant else R.string.dixa_toolbar_agent_away
                    )
                )
            } else if (conversationParcel?.agentName != null && conversationParcel?.isClosed == false) {
                // Open conversations with a human agent show the online subtitle; renderContent
                // overwrites these titles once a real assigned agent arrives.
                setTitles(
                    conversationParcel?.agentName, getString(
                        if (chat) R.string.dixa_toolbar_agent_assistant else R.string.dixa_toolbar_agent_online
                    )
                )
            }
        }

        // Each of these streams is collected by a handler that calls back into this fragment; the
        // order of registration does not order their emissions.
        collectFlow(viewModel.conversationEvents, ShowFailedMessageSheet(this))
        collectFlow(viewModel.loadingState, AgentPhotosFunction(this))
        collectFlow(viewModel.formResults, ConnectionStateFunction(this))
        collectFlow(viewModel.submitFormEvents, ConfirmSendDialogLambda(this))
        collectFlow(viewModel.snackBarEvents, FragmentStateObserver(this))
        collectFlow(viewModel.permissionRequestEvents, PermissionRequester(this))
        collectFlow(viewModel.progressVisible, TypingIndicatorToggle(this))

        // The pair from settingsStore is both the toolbar gradient, first colour at top and second
        // at bottom, and the flat status bar colour, so the strip matches the gradient's top edge.
        val startColor = viewModel.settingsStore.gradientColors.first
        val endColor = viewModel.settingsStore.gradientColors.second

        val gradient = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            gradientType = GradientDrawable.LINEAR_GRADIENT
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
            colors = intArrayOf(startColor, endColor)
        }

        // The status bar strip takes the gradient's start colour so it blends into the toolbar
        // below it.
        binding.includeDixaToolbar.motionLayout.background = gradient
        binding.viewStatusBar.setBackgroundColor(startColor)
        // Keyboard observation and the typing indicator animation start only when the fragment is
        // attached to an activity with a window; without one, neither is started.
        activity?.window?.decorView?.let { root ->
            softKeyboardObserver.observe(
                root, ConversationEndedFunction(this)
            )
            // Adding the observer to the fragment lifecycle lets it react to lifecycle events
            // alongside the fragment.
            lifecycle.addObserver(softKeyboardObserver)
            binding.agentTypingIndicator.start()
        }
    }

    /**
     * Paired with onPause, so the view model only observes its data while the screen is in the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        viewModel.startObserving()
    }

    /**
     * Clearing focus before pausing means the focus listener sees a focus loss, turning the
     * divider back to the neutral colour.
     */
    override fun onPause() {
        super.onPause()
        binding.editTextSendMessage.clearFocus()
        // Drops any scroll runnable queued by scrollToLatestMessage so it cannot run while paused.
        handler.removeCallbacksAndMessages(null)
        viewModel.stopObserving()
    }

    /**
     * The adapter, layout manager and popup menu outlive the view, so they are detached here to
     * stop them holding the destroyed views until the fragment itself goes.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        popupMenu?.dismiss()
        popupMenu?.setOnMenuItemClickListener(null)
        popupMenu = null
        // Clearing the list first means a recreated view starts from an empty adapter, so the
        // first render counts every message as new for the scroll check.
        messageAdapter.submitList(null)
        // The item animator is dropped too, and a recreated view keeps the default animator with
        // change animations turned back on until onViewCreated disables them again.
        binding.recyclerViewChat.adapter = null
        binding.recyclerViewChat.layoutManager = null
        binding.recyclerViewChat.itemAnimator = null
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Unloads ServiceModules only when the parent fragment's child fragments include no
     * ChatFragment. With no parent fragment the check yields null, which also unloads.
     */
    override fun onDestroy() {

        val chatFragmentExists =
            parentFragment?.childFragmentManager?.fragments?.any { it is ChatFragment }

        // Comparing with != true treats both false and a null chain as "no other chat fragment".
        if (chatFragmentExists != true) {
            KoinStarter.koinApp.koin.unloadModules(listOf(ServiceModules.getModule()))
        }
        super.onDestroy()
    }

    /**
     * Anchored to the toolbar's options icon with a single item whose id is 0; choosing it asks
     * the view model to navigate home, and any other id is reported as unhandled.
     */
    private fun setupPopupMenu() {
        popupMenu = PopupMenu(requireContext(), binding.includeDixaToolbar.imageOptions)
        // The item id 0 added here is the same id the click listener below matches.
        popupMenu?.menu?.add(Menu.NONE, 0, Menu.NONE, getString(R.string.dixa_end_conversation_title))
        popupMenu?.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                0 -> {
                    viewModel.navigateHome()
                    true
                }

                else -> false
            }
        }
    }

    /**
     * Waits for the next layout of the list, which follows submitList applying its diff, and then
     * scrolls after a 100 ms delay. A newer request replaces any pending one because earlier
     * callbacks are removed first.
     */
    internal fun scrollToLatestMessage() {
        handler.removeCallbacksAndMessages(null)
        // If the list never lays out again, this listener stays attached until some later layout
        // fires it.
        binding.recyclerViewChat.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Removing itself on the first callback keeps one request from scrolling on every
                // later layout.
                view.removeOnLayoutChangeListener(this) // Ensure listener fires once
                // The runnable re-reads the adapter when it runs, so it scrolls to whatever is
                // last at that moment, not at the time of the request.
                handler.postDelayed(ScrollToLastRunnable(this@ChatFragment), 100L)
            }
        })
    }

    /**
     * Sizes the status bar strip view to the current status bar inset, for example 24 px when the
     * top inset is 24.
     */
    private fun bindWindowInsets() {
        // The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top

            binding.viewStatusBar.updateLayoutParams<ViewGroup.LayoutParams> {
                height = statusBarHeight
            }

            insets
        }
    }

    /**
     * Expanded mode shows the toolbar and list, sets the expand icon, and gives the input a
     * wrap-content height with no top constraint, so it sits at its normal size.
     */
    internal fun showExpandedChat() {
        setChatVisibility(true)
        with(binding) {
            imageButtonExpandCollapse.setImageDrawable(ActivityCompat.getDrawable(requireContext(), R.drawable.ic_dixa_expand_chat))
        }
        // Must pair with UNSET on the next call; a 0 height with no top constraint would leave the
        // field without a vertical extent to fill.
        setInputFieldHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        setInputFieldTopConstraint(ConstraintLayout.LayoutParams.UNSET)
    }

    /**
     * Collapsed mode hides the toolbar and list and constrains the input's top to the status bar
     * strip. Its 0 height is ConstraintLayout's match-constraints size, so the input stretches
     * over the freed space.
     */
    internal fun showCollapsedChat() {
        setChatVisibility(false)
        with(binding) {
            imageButtonExpandCollapse.setImageDrawable(ActivityCompat.getDrawable(requireContext(), R.drawable.ic_dixa_collapse_chat))
        }
        setInputFieldHeight(0)
        setInputFieldTopConstraint(binding.viewStatusBar.id)
    }

    /**
     * Chooses which skeleton to show while loading. Not loading hides the container. An existing
     * conversation that has messages or is closed gets the message-shaped skeletons. A new or
     * empty open conversation gets the empty-conversation skeleton.
     */
    internal fun setShimmerVisibility(
        isLoading: Boolean, conversationId: String?, isEmptyConversation: Boolean, isClosedConversation: Boolean
    ) {
        with(binding) {

            // Only the container is hidden; the individual skeleton views keep their visibility
            // for the next time the container is shown.
            if (!isLoading) {
                shimmerContainerView.hide()
            } else if (
                conversationId != null && (!isEmptyConversation || isClosedConversation)
            ) {
                // Example: a loading conversation with an id and isEmptyConversation false lands
                // here, while a null id always takes the empty-skeleton branch below.
                listOf(shimmerContainerView, skeletonFirstChatMessage, skeletonSecondChatMessage, skeletonSecondChatAgentPhoto, skeletonThirdChatMessage).forEach {
                    it.show()
                }
            } else {
                listOf(shimmerContainerView, skeletonEmptyConversation).forEach {
                    it.show()
                }
            }
        }
    }

    /**
     * The divider takes the primary gradient colour while the input has focus and a neutral colour
     * otherwise; gaining focus also reloads data.
     */
    private fun setupInputListeners() {
        with(binding) {
            val primaryColor = viewModel.settingsStore.gradientColors.first
            val unfocusedDividerColor =
                ActivityCompat.getColor(requireContext(), R.color.dixa_light_neutral)

            // reloadData is only triggered on gaining focus, not on losing it.
            editTextSendMessage.setOnFocusChangeListener { _, isFocusing ->
                if (isFocusing) viewModel.reloadData()
                viewHasFocusDivider.setBackgroundColor(if (isFocusing) primaryColor else unfocusedDividerColor)
            }

            // Every keystroke, paste or programmatic setText, including the clearing in
            // sendMessage, calls onMessageTextChanged.
            editTextSendMessage.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.onMessageTextChanged()
                }
            })
        }
    }

    /**
     * Shows or hides the toolbar, divider and list together. The empty-conversation text shows
     * only when visible is true and the adapter holds no messages.
     */
    private fun setChatVisibility(visibility: Boolean) {
        with(binding) {
            includeDixaToolbar.motionLayout.setVisible(visibility)
            viewHasFocusDivider.setVisible(visibility)
            recyclerViewChat.setVisible(visibility)
            textViewEmptyConversation.setVisible(visibility && messageAdapter.currentList.isEmpty())
        }
    }

    /**
     * Example values: WRAP_CONTENT when expanded, 0 when collapsed, which ConstraintLayout treats
     * as match-constraints.
     */
    private fun setInputFieldHeight(height: Int) {
        binding.editTextSendMessage.updateLayoutParams {
            this.height = height
        }
    }

    /**
     * Sets which view the input's top is constrained below and gives it a 24 dp top margin. The
     * existing left and bottom margins are kept (0 when absent), and the end margin is reused as
     * the right margin.
     */
    private fun setInputFieldTopConstraint(id: Int) {
        with(binding.editTextSendMessage) {
            // Passing ConstraintLayout.LayoutParams.UNSET removes the top-to-bottom constraint.
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                this.topToBottom = id
            }
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.setMargins(
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
                    dpToPx(24),
                    this.marginEnd,
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                )
            }
        }
    }

    /**
     * Inflates a preview for the pending attachment into frameLayoutAttachment and shows that
     * frame. Images use the image layout, and PDF, TXT and UNKNOWN files use the file layout. A
     * MIME type in neither list inflates nothing but still shows the frame.
     */
    internal fun bindAttachment(fileName: String, fileSize: Long, mimeType: String, uri: Uri?) {
        with(binding) {
            // Matching is exact against these strings, unlike the case-insensitive lookup used for
            // the file-type label below.
            val imageTypes = listOf(
                AttachmentType.JPG.mimeType,
                AttachmentType.JPEG.mimeType,
                AttachmentType.PNG.mimeType,
                AttachmentType.WEBP.mimeType,
                AttachmentType.GIF.mimeType,
                AttachmentType.PNG.mimeType,
                AttachmentType.HEIC.mimeType
            )
            val fileTypes = listOf(
                AttachmentType.PDF.mimeType,
                AttachmentType.TXT.mimeType,
                AttachmentType.UNKNOWN.mimeType
            )

            // A MIME type found in both lists takes the image branch, since the when checks images
            // first.
            when (mimeType) {
                in imageTypes -> {
                    addAttachmentLayout(R.layout.dixa_image_attachment)
                    val imageView =
                        frameLayoutAttachment.findViewById<ImageView>(R.id.imageViewAttachmentPreview)!!
                    // Loaded with the fragment's context, center-cropped and then corner-rounded
                    // at 8 dp converted to pixels; a null URI is passed on to Glide as is.
                    Glide.with(requireContext())
                        .load(uri)
                        .transform(MultiTransformation(CenterCrop(), RoundedCorners(dpToPx(8))))
                        .into(imageView)
                }

                in fileTypes -> {
                    // Every findViewById here uses !!, so the inflated layout must contain all
                    // four ids or this throws.
                    addAttachmentLayout(R.layout.dixa_file_attachment)
                    val imageView =
                        frameLayoutAttachment.findViewById<ImageView>(R.id.imageViewAttachmentType)!!
                    val fileNameTextView =
                        frameLayoutAttachment.findViewById<TextView>(R.id.textViewFileName)!!
                    val fileSizeTextView =
                        frameLayoutAttachment.findViewById<TextView>(R.id.textViewFileSize)!!
                    val fileType =
                        frameLayoutAttachment.findViewById<TextView>(R.id.textViewFileType)!!

                    // Only PDF gets its own icon; TXT and UNKNOWN share the generic file icon.
                    imageView.setImageDrawable(
                        ActivityCompat.getDrawable(
                            requireContext(),
                            when (mimeType) {
                                AttachmentType.PDF.mimeType -> R.drawable.ic_dixa_attachment_pdf
                                else -> R.drawable.ic_dixa_attachment_other
                            }
                        )
                    )

                    fileNameTextView.text = fileName
                    fileSizeTextView.text = formatFileSize(
                        fileSize
                    )
                    // The label is the part after the first slash of the matched type's MIME
                    // string. For example, a type written as "type/pdf" shows "pdf". No match
                    // falls back to UNKNOWN's string, and a string with no slash is shown whole.
                    fileType.text = AttachmentType.values().find {
                        it.mimeType.equals(mimeType, ignoreCase = true)
                    }.let {
                        ((it ?: AttachmentType.UNKNOWN).mimeType).substringAfter("/")
                    }
                }
            }

            // Shown after either branch, so it also becomes visible when neither branch inflated
            // anything.
            frameLayoutAttachment.show()
        }
    }

    /**
     * Opens a locally stored attachment in an external viewer. If no exported activity handles it,
     * the system downloads screen opens instead; an unparsable URI only logs and shows an error
     * snackbar.
     */
    internal fun openAttachment(localFileAttachment: Attachment.LocalFileAttachment) {
        // Parsing failures are caught broadly so any exception from toUri ends in the snackbar
        // rather than a crash.
        val uri = try {
            localFileAttachment.uri.toUri()
        } catch (e: Exception) {
            Logger.error(
                message = "Failed to open a file from uri. Uri=${localFileAttachment.uri}",
                throwable = e
            )
            showErrorSnackbar(R.string.dixa_open_file_error, container = binding.rootContainer)
            return
        }

        // The MIME type comes from the content resolver and may be null, in which case the intent
        // carries only the data URI.
        val mimeType = requireContext().contentResolver.getType(uri)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, mimeType)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // This assignment replaces every flag set above with the two activity-launch flags.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

        // Resolution uses the same intent that is later started, so the check and the launch agree
        // on the target.
        val resolved = intent.resolveActivityInfo(requireContext().packageManager, 0)

        // The chosen activity must be exported to be startable from this app; otherwise the
        // fallback screen is used.
        if (resolved != null && resolved.exported) {
            val flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION

            // API 33 added the ResolveInfoFlags overload; both branches ask only for activities
            // matching the default category.
            val resInfoList: List<ResolveInfo> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireContext().packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))
            } else {
                @Suppress("DEPRECATION")
                requireContext().packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            }
            // Read and write access to the URI is granted to each package that could handle the
            // intent, so whichever one opens can read it.
            resInfoList.map { it.activityInfo.packageName }.forEach {
                requireContext().grantUriPermission(it, uri, flags)
            }
            startActivity(intent)
        } else {
            // The fallback carries no URI; it only opens the downloads list.
            val intentWithExplicitUri = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)
            startActivity(intentWithExplicitUri)
        }
    }

    /**
     * Inflates the given layout against rootContainer's layout params without attaching it, wires
     * its cancel icon and then adds it to frameLayoutAttachment.
     */
    private fun addAttachmentLayout(@LayoutRes layoutResId: Int) {
        with(binding) {
            val attachmentView = LayoutInflater.from(requireContext()).inflate(layoutResId, binding.rootContainer, false)
            val imageView = attachmentView.findViewById<ImageView>(R.id.imageViewCancel)!!
            imageView.setOnClickListener {
                // Cancelling clears the pending attachment in the view model; the frame is then
                // updated by the attachment state observer.
                viewModel.state.value = null
            }
            frameLayoutAttachment.addView(attachmentView)
        }
    }

    /**
     * Sends only when there is a pending attachment or non-blank trimmed text. For example, "  "
     * alone does nothing, while "  " with an attachment sends an empty string plus the file.
     */
    internal fun sendMessage() {
        val editText = binding.editTextSendMessage
        val text = editText.text.toString().trim()
        // The text is trimmed before the check and before sending, so leading and trailing
        // whitespace is never sent.
        if (viewModel.state.value != null || text.isNotBlank()) {
            with(binding) {
                // A GONE divider is used as the sign that the chat is collapsed, and sending
                // expands it so the new message is visible.
                if (binding.viewHasFocusDivider.visibility == View.GONE) {
                    showExpandedChat()
                }
            }
            // The input is cleared only after the text has been handed to the view model.
            viewModel.sendMessage(text)
            editText.setText("")
            view?.hideSoftInput()
        }
    }

    /**
     * Picks the initial toolbar motion state from the arguments. It does nothing for a
     * conversation without an id, and the state is chosen from whether the conversation is closed
     * and whether an agent name is present.
     */
    private fun updateToolbarState() {
        val toolbarMotionLayout = binding.includeDixaToolbar.motionLayout
        // A null parcel or id returns here, leaving the motion layout in its default state.
        conversationParcel?.id ?: return

        val hasAgent = conversationParcel?.agentName != null
        val isClosed = conversationParcel?.isClosed ?: false

        // The four cases cover every combination of the two booleans.
        val targetState = when {
            isClosed && !hasAgent -> R.id.expanded_no_agent_closed
            isClosed && hasAgent -> R.id.expanded_with_agent_closed
            !isClosed && !hasAgent -> R.id.expanded_no_agent
            !isClosed && hasAgent -> R.id.expanded_with_agent
            else -> R.id.collapsed_no_agent
        }

        // Posted so the state is set after the motion layout has been laid out; setState jumps
        // with no animation, unlike the transitionToState calls in renderContent.
        toolbarMotionLayout.post {
            toolbarMotionLayout.setState(targetState, -1, -1)
        }
    }

    /**
     * A null or empty string hides its line, so passing null for both hides the whole title block.
     */
    private fun setTitles(title: String?, subTitle: String?) {
        with(binding.includeDixaToolbar) {
            titleView.setVisible(!title.isNullOrEmpty())
            titleView.text = title
            subtitleView.setVisible(!subTitle.isNullOrEmpty())
            subtitleView.text = subTitle
        }
    }

    /**
     * Local avatars use a drawable resource with the value 12, remote ones a URL, and any other
     * image source hides the view. The gradient is applied in every case, including a hidden view.
     */
    private fun bindAgentPhoto(
        agentPhotoView: AgentPhotoView,
        defaultAgent: DefaultAgent,
    ) {
        // The binding follows the avatar source's runtime type; the branches are mutually
        // exclusive.
        when (val resource = defaultAgent.avatarImageResource) {
            is ImageSource.LocalImage ->
                agentPhotoView.setAgentResource(defaultAgent.name, resource.imageResId, 12)

            is ImageSource.RemoteImage ->
                agentPhotoView.setAgent(defaultAgent.name, resource.url)

            else -> agentPhotoView.isVisible = false
        }
        // The same gradient pair as the toolbar, so the photo ring matches the header colours.
        agentPhotoView.setGradient(viewModel.settingsStore.gradientColors.first, viewModel.settingsStore.gradientColors.second)
    }

    /**
     * Without an agent name in the arguments, the three default organisation agents fill the left,
     * centre and right photos. With a name, the centre photo shows that agent, and the orange or
     * bot state is set only when the agent differs from the last one shown.
     */
    internal fun bindDefaultAgents(defaultAgents: DefaultAgentsOfOrganization) {
        with(binding.includeDixaToolbar) {
            val agentName = conversationParcel?.agentName
            val agentAvatarUrl = conversationParcel?.agentAvatarUrl
            val agentType = conversationParcel?.agentType
            val isClosed = conversationParcel?.isClosed == true
            val isChatbot = agentType == "chatbot"

            // An empty name counts the same as a missing one.
            if (agentName.isNullOrEmpty()) {
                bindAgentPhoto(imageViewAgentLeftPhoto, defaultAgents.firstAgentInfo)
                bindAgentPhoto(imageViewAgentPhoto, defaultAgents.secondAgentInfo)
                bindAgentPhoto(imageViewAgentRightPhoto, defaultAgents.thirdAgentInfo)
            } else {
                // The type is normalised to "chatbot" or null, so two non-bot types compare equal.
                val newAgentInfo = AgentInfo(agentName, agentAvatarUrl, if (isChatbot) "chatbot" else null)
                val agentChanged = agentInfo != newAgentInfo
                imageViewAgentPhoto.setAgent(agentName, agentAvatarUrl, isChatbot)
                agentInfo = newAgentInfo
                // Skipping unchanged agents avoids resetting the photo state on every emission of
                // the defaults.
                if (agentChanged) {
                    if (isClosed) {
                        imageViewAgentPhoto.setOrangeState()
                    } else {
                        imageViewAgentPhoto.setBotState()
                    }
                }
            }
        }
    }

    /**
     * Shows the ended-conversation card only for the CLOSED stage, with the keyboard hidden and
     * the latest message being neither a satisfaction survey nor a contact form; renderContent
     * also counts TERMINAL_CLOSE.
     */
    internal fun updateEndedConversationCard(isKeyboardVisible: Boolean) {
        val state = viewModel.contentState.value
        if (state is ChatUiState.Content) {
            val isClosed = state.status == ConversationState.Stage.CLOSED
            val isFeedback = state.latestMessage is ChatMessage.CustomerSatisfaction
            val isContactForm = state.latestMessage is ChatMessage.Form &&
                (state.latestMessage as ChatMessage.Form).formType == FormType.CONTACT_FORM
            // Surveys and contact forms still need the user's input, so the card is kept out of
            // their way.
            val canShowEndedCard = !isFeedback && !isContactForm
            binding.cardViewEndedConversation.setVisible(!isKeyboardVisible && isClosed && canShowEndedCard)
        }
    }

    /**
     * Renders one content state. It hides the skeletons and sets the toolbar motion state and
     * agent header, updates input visibility, the ended card and the unseen badge, and submits the
     * message list. For non-open conversations it also switches to the away look.
     */
    internal fun renderContent(state: ChatUiState.Content) {
        val assignedAgent = state.agents[state.assignedAgentId]
        // Content means loading has finished, so isLoading is false and the skeleton container is
        // hidden whatever the other arguments are.
        setShimmerVisibility(
            false,
            conversationParcel?.id,
            conversationParcel?.isEmpty ?: false,
            conversationParcel?.isClosed ?: false
        )

        val toolbarMotionLayout = binding.includeDixaToolbar.motionLayout
        val hasAgent = assignedAgent != null
        val isBanned = state.isBanned
        val hasMessages = state.messages.isNotEmpty()
        val isClosed = state.status == ConversationState.Stage.CLOSED
        val isTerminallyClosed = state.status == ConversationState.Stage.TERMINAL_CLOSE
        // Toolbar transitions happen only once there are messages; a ban wins over the open or
        // closed stage. For example, banned and closed with an agent still goes to
        // expanded_with_agent_banned.
        if (hasMessages) {
            if (!hasAgent) {
                when {
                    isBanned -> toolbarMotionLayout.transitionToState(R.id.expanded_no_agent_banned)
                    !isClosed && !isTerminallyClosed -> toolbarMotionLayout.transitionToState(R.id.expanded_no_agent)
                    else -> toolbarMotionLayout.transitionToState(R.id.expanded_no_agent_closed)
                }
            } else {
                when {
                    isBanned -> toolbarMotionLayout.transitionToState(R.id.expanded_with_agent_banned)
                    !isClosed && !isTerminallyClosed -> toolbarMotionLayout.transitionToState(R.id.expanded_with_agent)
                    else -> toolbarMotionLayout.transitionToState(R.id.expanded_with_agent_closed)
                }
            }
        }

        // Empty-state text tracks the new state's list, not the adapter's current one.
        binding.textViewEmptyConversation.setVisible(state.messages.isEmpty())

        with(binding.includeDixaToolbar) {
            // The header is rewritten only when the assigned agent differs from agentInfo, so
            // repeated states with the same agent do not restart the photo's state.
            if (assignedAgent != null && assignedAgent != agentInfo) {
                val isBot = assignedAgent.isChatbot
                if (isBot) {
                    imageViewAgentPhoto.setBotState()
                } else {
                    imageViewAgentPhoto.setPlainState()
                }
                imageViewAgentPhoto.setAgent(assignedAgent.name, assignedAgent.avatarUrl, isBot)
                titleView.text = assignedAgent.name
                subtitleView.text = getString(
                    if (isBot) R.string.dixa_toolbar_agent_assistant else R.string.dixa_toolbar_agent_online
                )
                agentInfo = AgentInfo(assignedAgent.name, assignedAgent.avatarUrl, if (isBot) "chatbot" else null)
            } else {
                // With no assigned agent this resets agentInfo to null, so the next assigned agent
                // is always treated as new.
                agentInfo = assignedAgent
            }
        }

        // The input row is visible only for an OPEN conversation with input allowed, while a ban
        // disables the controls without hiding them.
        val isInputVisible = state.isInputEnabled && state.status == ConversationState.Stage.OPEN
        with(binding) {
            listOf(editTextSendMessage, viewHasFocusDivider, imageButtonSendMessage).forEach {
                it.setVisible(isInputVisible)
            }
            val isInputEnabled = !state.isBanned
            imageButtonSendMessage.isEnabled = isInputEnabled
            editTextSendMessage.isEnabled = isInputEnabled
            imageViewAttachFile.isEnabled = isInputEnabled
            // The attach icon's visibility is left alone while an attachment is pending in
            // viewModel.state.
            if (viewModel.state.value == null) {
                imageViewAttachFile.setVisible(isInputVisible)
            }
        }

        // Unlike updateEndedConversationCard, both CLOSED and TERMINAL_CLOSE count as ended here.
        val isConversationClosed = isClosed || isTerminallyClosed
        val isFeedback = state.latestMessage is ChatMessage.CustomerSatisfaction
        val isContactForm = state.latestMessage is ChatMessage.Form &&
            (state.latestMessage as ChatMessage.Form).formType == FormType.CONTACT_FORM
        val canShowEndedCard = !isContactForm && !isFeedback
        binding.cardViewEndedConversation.setVisible(
            isConversationClosed && !softKeyboardObserver.isKeyboardVisible && canShowEndedCard
        )

        // The scroll decision must be made before submitList, because it compares the new list
        // with the adapter's old one.
        val lastMessage = state.messages.lastOrNull()?.data
        val messagesCount = state.messages.size
        val isLastTypingIndicator = lastMessage is ChatMessage.TypingStarted
        val isLastForm = lastMessage is ChatMessage.Form
        // Null when the layout manager is detached or not linear, which never equals an index, so
        // it is not counted as at the bottom.
        val lastVisiblePosition =
            (binding.recyclerViewChat.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
        // With an empty adapter both sides are -1, NO_POSITION against lastIndex of an empty list,
        // so the first messages count as being at the bottom.
        val isAtBottom = lastVisiblePosition == messageAdapter.currentList.lastIndex
        // Scrolls only when the list grew. For example, going from 5 to 6 messages while item 4
        // was the last visible one scrolls. So does a new last item that is a typing indicator or
        // a form, even when scrolled up.
        val shouldScroll = messagesCount > messageAdapter.currentList.size &&
            (isAtBottom || isLastTypingIndicator || isLastForm)
        // submitList diffs asynchronously, which is why scrolling waits for the next layout in
        // scrollToLatestMessage.
        messageAdapter.submitList(state.messages)
        if (shouldScroll) {
            scrollToLatestMessage()
        }

        // Any stage other than OPEN hides the keyboard. With an assigned agent, the photo turns
        // orange and the subtitle reads away or assistant. The list's bottom is re-anchored above
        // the ended-card container.
        if (state.status != ConversationState.Stage.OPEN) {
            with(binding) {
                view?.hideSoftInput()
                if (state.assignedAgentId != null) {
                    val isBot = state.agents[state.assignedAgentId]?.isChatbot == true
                    includeDixaToolbar.imageViewAgentPhoto.setOrangeState()
                    includeDixaToolbar.subtitleView.text = getString(
                        if (isBot) R.string.dixa_toolbar_agent_assistant else R.string.dixa_toolbar_agent_away
                    )
                }
                // Constraining the list above the card container keeps the last messages from
                // sitting behind the card.
                recyclerViewChat.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomToTop = R.id.cardViewEndedConversationContainer
                }
            }
        }

        // Example: 0 hides the badge, 42 shows "42", and 150 shows "99+".
        val unseenCount = state.unseenMessagesCount
        with(binding.includeDixaToolbar) {
            unseenMessagesBadge.setVisible(unseenCount != 0)
            unseenMessagesBadge.text = if (unseenCount <= 99) unseenCount.toString() else "99+"
        }

        // A banned user sees the banned message in place of the list.
        val isUserBanned = state.isBanned
        binding.recyclerViewChat.setVisible(!isUserBanned)
        binding.includeBannedMessage.root.setVisible(isUserBanned)
    }

    /**
     * Shows skeletons only while the state is exactly Loading; any other state passed here hides
     * them.
     */
    internal fun renderLoading(state: ChatUiState) {
        setShimmerVisibility(
            state == ChatUiState.Loading,
            conversationParcel?.id,
            conversationParcel?.isEmpty ?: false,
            conversationParcel?.isClosed ?: false
        )
    }

    /**
     * Holds the argument key, the attachment size limit, the delayed scroll runnable and the list
     * diff callback.
     */
    companion object {
        private const val KEY_CONVERSATION_ARGUMENTS = "conversation_parcelable"

        /** The chat screen for [conversationParcelable]'s conversation, or a new one when it is null. */
        fun newInstance(conversationParcelable: ConversationParcelable?) = ChatFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_CONVERSATION_ARGUMENTS, conversationParcelable) }
        }
        /**
         * Limit in bytes checked in openDocumentLauncher; sizes equal to it are still allowed.
         */
        private const val MAX_ATTACHMENT_SIZE_IN_BYTES = 10_000_000L

        /**
         * Holds the fragment so the delayed scroll reads the adapter when it runs; it is posted
         * only through the fragment's handler, which is cleared on pause and view destruction.
         */
        private class ScrollToLastRunnable(private val outer: ChatFragment) : Runnable {
            override fun run() {
                with(outer) {
                    // An empty list skips the scroll, so the position passed is never -1.
                    val itemCount = messageAdapter.itemCount
                    if (messageAdapter.currentList.isNotEmpty()) {
                        binding.recyclerViewChat.scrollToPosition(itemCount - 1)
                    }
                }
            }

        }

        /**
         * Items are matched by messageId and compared by data equality; state-only changes are
         * sent as payloads so the matching view can update without a full rebind.
         */
        internal class MessageDiffCallback : DiffUtil.ItemCallback<BindableItem<out ChatMessage, out ViewBinding>>() {
            override fun areItemsTheSame(
                oldItem: BindableItem<out ChatMessage, out ViewBinding>,
                newItem: BindableItem<out ChatMessage, out ViewBinding>
            ): Boolean {
                // The same messageId keeps one row even if its content changes, which lets the
                // payload path below apply.
                return oldItem.data.messageId == newItem.data.messageId
            }

            override fun areContentsTheSame(
                oldItem: BindableItem<out ChatMessage, out ViewBinding>,
                newItem: BindableItem<out ChatMessage, out ViewBinding>
            ): Boolean {
                // Relies on the message data's equals; any field difference counts as changed.
                return oldItem.data == newItem.data
            }

            /**
             * Returns a payload for only one kind of change at a time, and null when none applies,
             * which makes the adapter rebind the item fully.
             */
            override fun getChangePayload(
                oldItem: BindableItem<out ChatMessage, out ViewBinding>,
                newItem: BindableItem<out ChatMessage, out ViewBinding>
            ): Any? {
                val oldData = oldItem.data
                val newData = newItem.data

                // A message whose concrete class changed cannot be patched, so it is fully
                // rebound.
                if (oldData.javaClass != newData.javaClass) return null

                if (oldData is StatefulComponent && newData is StatefulComponent) {
                    // An isActive change wins over a state change; if both change, only the
                    // details-visibility payload is sent.
                    if (oldData.isActive != newData.isActive) {
                        return MessageChange.DetailsVisibilityChange(newData.isActive, newData)
                    }

                    if (oldData.state != newData.state) {
                        return MessageChange.DeliveryStatusChange(newData.state, newData)
                    }
                } else if (oldData is ConfigProvider && newData is ConfigProvider) {
                    // For these messages only the state field produces a payload; other
                    // differences fall through to null.
                    if (oldData.state != newData.state) {
                        return MessageChange.RespondableMessageStateChange(newData.state, newData)
                    }
                }

                return null
            }
        }
    }

}
