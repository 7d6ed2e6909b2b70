/*
 * Shows a contact form supplied by FormViewModel and switches among a progress bar, the form, a
 * success panel and an error panel as the view model's state changes. onViewCreated styles the
 * toolbar and status bar with the repository's gradient colours, then subscribes to state,
 * file-open events and submit results, and renderState reacts to each state. A FormRequested state
 * maps the field DTOs into a Form, builds a FormController over it and binds it; later states
 * reuse that form and controller, so FormRequested must be rendered first. File fields ask for the
 * picker through openFormFileEvents, the picked document goes back to the view model for upload,
 * and openFile shows a local attachment in an external viewer.
 */
package com.belretec.messenger.conversation

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.belretec.messenger.R
import com.belretec.messenger.form.without.conversation.data.entity.FieldDto
import com.belretec.messenger.form.without.conversation.data.entity.FormFieldSubmissionValidationFailed
import com.belretec.messenger.form.without.conversation.data.entity.InvalidFile
import com.belretec.messenger.form.without.conversation.data.entity.ValidationDto
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.coroutines.launch
import java.util.UUID

internal class ContactUsFormFragment :
    BaseFragment<FormViewModel>(R.layout.dixa_fragment_contact_us_form) {

    init {
        // Kotlin runs init blocks and property initializers in declaration order, so these modules
        // are loaded before the root-scope lookup for viewModel below runs.
        KoinStarter.loadModules(dependencyModule)
    }

    val binding by viewBindingFragment { FormStatusBinding.bind(it.containerChild) }

    override val viewModel: FormViewModel = KoinStarter.koinApp.koin.scopeRegistry.rootScope.get()

    /**
     * These three are assigned only in the FormRequested branch of renderState; reading them
     * earlier, for example on a FormSubmitError or Idle state, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var form: Form
    lateinit var formView: FormController
    lateinit var formBinding: FormBinding

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created.
     * The result pairs the id passed to launch with the picked document's Uri; a cancelled pick or
     * a Uri whose file info cannot be read stops here without starting an upload.
     */
    private val fileLauncher = registerForActivityResult(FilePickerContract()) { result ->
        result ?: return@registerForActivityResult
        val fileInfo =
            requireContext().queryFileInfo(result.second) ?: return@registerForActivityResult
        viewModel.startFormFileUpload(result.first, fileInfo)
    }

    private fun setupWindowInsets() {
        // The spacer view is resized to the status bar's top inset on every insets pass, and the
        // insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val statusBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top

            binding.viewStatusBar.updateLayoutParams<ViewGroup.LayoutParams> {
                height = statusBarHeight
            }
            windowInsets
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Adds the display-cutout inset as margin on the root layout, so content avoids a notch.
        binding.constraintLayoutRoot.applyInsetter {
            type(displayCutout = true) {
                margin()
            }
        }
        setupWindowInsets()

        // A zero-length transition jumps the toolbar's motion layout straight to the
        // expanded_no_agent_closed state without any visible animation.
        with(binding.includeDixaToolbar.rootLayout) {
            setTransition(R.id.collapsed_no_agent, R.id.expanded_no_agent_closed)
            setTransitionDuration(0)
            transitionToEnd()
        }

        // The pair's first colour is the gradient's top and also fills the status bar spacer, so
        // the bar and toolbar meet in one colour.
        val top = viewModel.formRepository.gradientColors.first
        val bottom = viewModel.formRepository.gradientColors.second
        val gradient = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            gradientType = GradientDrawable.LINEAR_GRADIENT
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
            colors = intArrayOf(top, bottom)
        }
        binding.includeDixaToolbar.rootLayout.background = gradient
        binding.viewStatusBar.setBackgroundColor(top)

        binding.includeDixaToolbar.imageViewArrowBack.setDebouncedClickListener {
            requireActivity().onBackPressed()
        }

        viewModel.state.observe { renderState(it) }
        // Tied to the view lifecycle; a null event is ignored, and any other id is handed to the
        // picker contract, which returns it together with the chosen file.
        viewModel.openFormFileEvents.observe(viewLifecycleOwner) { it?.let { id -> fileLauncher.launch(id) } }
        // Rebinds the current form with the flag set to true, where every other bind call in this
        // class passes false.
        viewModel.submitResultEvents.observe {
            formView.bind(formBinding, true)
        }

        // Closing from the success screen goes back through the router.
        binding.includeSuccess.closeButton.setDebouncedClickListener(DismissClickLambda(this))
        binding.includeError.closeButton.setDebouncedClickListener {
            requireActivity().onBackPressed()
        }
    }

    /**
     * Each branch sets all four panels, leaving exactly one visible: the progress bar for
     * Submitting, the form for FormRequested and FormSubmitError, the error panel for
     * FormLoadError and the success panel for Idle.
     */
    private fun renderState(state: ViewState) {
        when (state) {
            is ViewState.Submitting -> {
                binding.formRoot.isVisible = false
                binding.includeSuccess.root.isVisible = false
                binding.progressBar.isVisible = true
                binding.includeError.root.isVisible = false
            }

            is ViewState.FormRequested -> {
                binding.formRoot.isVisible = true
                binding.includeSuccess.root.isVisible = false
                binding.progressBar.isVisible = false
                binding.includeError.root.isVisible = false

                // Each FormRequested render builds a fresh binding, a new Form with a random
                // message id and a new controller, replacing any earlier ones.
                formBinding = FormBinding.bind(binding.includeForm.root)
                form = Form(
                    messageId = UUID.randomUUID().toString(),
                    formId = state.form.formId,
                    formVersion = state.form.formVersion.toInt(),
                    fields = state.form.fields.map {
                        // The when is used as a value, so it must cover every FieldDto subtype; a
                        // new subtype needs a branch here before this compiles.
                        when (it) {
                            is FieldDto.TextField ->
                                FormField.TextField(
                                    it.fieldId,
                                    it.placeholder,
                                    it.label,
                                    mapValidations(it.validations)
                                )
                            is FieldDto.TextArea ->
                                FormField.TextAreaField(
                                    it.fieldId,
                                    it.placeholder,
                                    it.label,
                                    mapValidations(it.validations)
                                )
                            is FieldDto.Email ->
                                FormField.EmailField(
                                    it.fieldId,
                                    it.placeholder,
                                    it.label,
                                    mapValidations(it.validations)
                                )
                            is FieldDto.Files ->
                                FormField.FilesField(
                                    it.fieldId,
                                    it.placeholder,
                                    it.label,
                                    mapValidations(it.validations),
                                    null,
                                    null,
                                    null
                                )
                            is FieldDto.Select ->
                                FormField.SelectField(
                                    it.fieldId,
                                    it.placeholder,
                                    it.label,
                                    mapValidations(it.validations),
                                    options = it.options.map { it.value }
                                )
                        }
                    },
                    labels = Labels(null, null, state.form.submitButtonLabel, state.form.submitSuccessMessage),
                    preSubmit = null
                )

                // The controller receives the view model's file uploader, which the
                // FormSubmitError branch later feeds with responses and errors for this form's id.
                formView = FormController(viewModel.formFileUploader, form, OpenFileReference(this))
                formView.bind(formBinding, false)

                // Runs in the view lifecycle scope, so the collector is cancelled when the
                // fragment's view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    // rebinds the displayed form whenever a file of one of its fields changes
                    FormFlowCollector(this@ContactUsFormFragment, state).collect()
                }
            }

            is ViewState.FormSubmitError -> {
                binding.progressBar.isVisible = false
                binding.includeSuccess.root.isVisible = false
                binding.includeError.root.isVisible = false
                binding.formRoot.isVisible = true
                showSnackbar(
                    getString(R.string.dixa_form_submit_failed_snackbar_text),
                    R.drawable.ic_dixa_snackbar_error,
                    container = binding.coordinatorLayout
                )
                // The map goes from field id to a reason string. toMap keeps the last pair per
                // key, so a field with both a file reason and a validation failure keeps only
                // whichever entry comes last in invalidInputs.
                viewModel.formFileUploader.setResponses(
                    form.formId,
                    state.responses,
                    state.invalidInputs.map { invalid ->
                        when (invalid) {
                            is InvalidFile ->
                                invalid.fieldId to invalid.reason.value

                            is FormFieldSubmissionValidationFailed ->
                                invalid.fieldId to invalid.validation.type.stringValue
                        }
                    }.toMap()
                )

                // Rebinding after setResponses lets the bound views be rebuilt from the uploader's
                // updated data.
                formView.bind(formBinding, false)
            }

            is ViewState.FormLoadError -> {
                binding.progressBar.isVisible = false
                binding.formRoot.isVisible = false
                binding.includeSuccess.root.isVisible = false
                binding.includeError.root.isVisible = true
            }

            is ViewState.Idle -> {
                binding.progressBar.isVisible = false
                binding.formRoot.isVisible = false
                binding.includeSuccess.root.isVisible = true
                binding.includeError.root.isVisible = false
                // Shows the success message kept in the form's labels; the !! throws if the
                // success layout has no tv_subtitle view.
                binding.includeSuccess.root.findViewById<TextView>(R.id.tv_subtitle)!!.text = form.labels?.submitSuccessMessage
            }
        }
    }

    /**
     * Keeps order and size: for example [Required, MaxTextSize with limit 500] becomes
     * [RequiredError, MaxTextSizeError with limit 500]. Every error gets an empty message, and any
     * other DTO type becomes OptionalError.
     */
    private fun mapValidations(validationDtos: List<ValidationDto>): List<ValidationError> =
        validationDtos.map { validation ->
            when (validation) {
                is ValidationDto.Required ->
                    ValidationError.RequiredError("")

                is ValidationDto.Regex ->
                    ValidationError.RegexError("", validation.regex)

                is ValidationDto.MimeTypes ->
                    ValidationError.MimeTypesError("", validation.validMimeTypes)

                is ValidationDto.MaxTextSize ->
                    ValidationError.MaxTextSizeError("", validation.limit)

                is ValidationDto.MaxSingleFileSize ->
                    ValidationError.MaxSingleFileSizeError("", validation.limit)

                is ValidationDto.MaxTotalFilesSize ->
                    ValidationError.MaxTotalFileSizeError("", validation.limit)

                else ->
                    ValidationError.OptionalError("")
            }
        }

    /**
     * Opens a local attachment in an external app; if its string cannot be parsed into a Uri, the
     * failure is logged, an error snackbar is shown and nothing is launched.
     */
    fun openFile(openEvent: Attachment.LocalFileAttachment) {
        val uri = try {
            Uri.parse(openEvent.uri)
        } catch (e: Exception) {
            Logger.error("Failed to open a file from uri. Uri=${openEvent.uri}", throwable = e)
            showErrorSnackbar(R.string.dixa_open_file_error, container = binding.coordinatorLayout)

            return
        }

        val contentResolver = requireContext().contentResolver
        // The MIME type comes from the content resolver and may be null, in which case the intent
        // carries only the Uri.
        val type = contentResolver.getType(uri)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, type)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        }

        // Only when the default handler resolves to an exported activity is the file opened
        // directly; otherwise the system downloads screen is shown instead.
        if (intent.resolveActivityInfo(requireContext().packageManager, 0)?.exported == true) {
            val grantFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            val packageManager = requireContext().packageManager
            // API 33 added the ResolveInfoFlags overload; older releases only have the int-flag
            // overload.
            val resInfoList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.queryIntentActivities(
                    intent,
                    PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                )
            } else {
                packageManager.queryIntentActivities(
                    intent,
                    PackageManager.MATCH_DEFAULT_ONLY
                )
            }

            // Every app that can handle the view intent is granted read and write access to the
            // Uri before launch, not just the one the user may pick.
            resInfoList.map { it.activityInfo.packageName }.onEach {
                requireContext().grantUriPermission(it, uri, grantFlags)
            }
            startActivity(intent)
        } else {
            startActivity(Intent(DownloadManager.ACTION_VIEW_DOWNLOADS))
        }
    }

    /**
     * Carries the caller's id from createIntent to parseResult in a field, so the result pairs
     * that id with the chosen document. If parseResult runs on an instance whose createIntent
     * never ran, the id falls back to an empty string.
     */
    class FilePickerContract : ActivityResultContract<String, Pair<String, Uri>?>() {
        private var element: String? = null

        override fun createIntent(context: Context, input: String): Intent {
            element = input
            // The type is set to any file, and EXTRA_MIME_TYPES narrows the document picker to the
            // listed attachment types.
            return Intent(Intent.ACTION_OPEN_DOCUMENT).putExtra(
                Intent.EXTRA_MIME_TYPES,
                arrayOf(
                    AttachmentType.JPG.mimeType,
                    AttachmentType.JPEG.mimeType,
                    AttachmentType.PNG.mimeType,
                    AttachmentType.TXT.mimeType,
                    AttachmentType.HEIC.mimeType,
                    AttachmentType.WEBP.mimeType,
                    AttachmentType.PDF.mimeType,
                    AttachmentType.GIF.mimeType
                )
            ).setType("*/*")
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Pair<String, Uri>? {
            val uri = intent?.data
            // Only RESULT_OK with a data Uri yields a pair; cancelling or an empty result gives
            // null, which the launcher callback ignores.
            return if (resultCode == Activity.RESULT_OK && uri != null) {
                Pair(element ?: "", uri)
            } else {
                null
            }
        }
    }
}
