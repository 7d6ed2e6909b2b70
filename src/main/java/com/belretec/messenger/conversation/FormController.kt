/*
 * Renders a form's fields into a FormBinding, restores stored responses and validation errors from
 * the FormFileUploader, and writes each edit back to it through onInputChanged. bind fills
 * inputsByKey with one view per field key, which validateAll later reads, and clearInputs detaches
 * the listeners and empties that map. On submit, every field is validated, the stored responses
 * are cut down to labelled values and fully uploaded files, and a single FormResponse is handed to
 * notifySubmit.
 */
package com.belretec.messenger.conversation

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import com.belretec.messenger.R
import java.util.UUID

internal class FormController(
    val formManager: FormFileUploader,
    val form: Form,
    private val openFile: (Attachment.LocalFileAttachment) -> Unit = {},
) {
    // Keyed by field key, so if two fields share a key the later view replaces the earlier one.
    private val inputsByKey = mutableMapOf<String, ItemListView>()
    private val validator = FormFieldValidator()

    fun bind(binding: FormBinding, isSubmitted: Boolean): FormBinding {
        form.labels?.title?.let { binding.formTitle.formatText(it, "text/html") }
        form.labels?.body?.let { binding.formBody.formatText(it, "text/html") }
        // Visibility depends on the label being non-empty, so a null or empty title or body hides
        // the view.
        binding.formTitle.isVisible = !form.labels?.title.isNullOrEmpty()
        binding.formBody.isVisible = !form.labels?.body.isNullOrEmpty()

        val fieldValues = formManager.getResponses(form.formId)
        val invalidFields = formManager.getInvalidResponses(form.formId)

        // Clears the old views so that binding again does not stack duplicate inputs.
        binding.formInputs.removeAllViews()
        form.fields.forEach { field ->
            val input = when (field) {
                is FormField.TextField -> TextFieldView(field, 0)
                is FormField.EmailField -> TextFieldView(field, android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                is FormField.SelectField -> SelectFormField(field)
                is FormField.TextAreaField -> FormTextField(field)
                is FormField.FilesField -> FileUploadField(
                    field,
                    validator,
                    { formManager.startUpload(form.formId, field.key) },
                    FileWriteCallback(this, field)
                ) { file ->
                    val type = AttachmentType.values().find { it.mimeType == file.contentType } ?: AttachmentType.UNKNOWN
                    // A content type that matches no AttachmentType becomes UNKNOWN, and a null
                    // checksum is passed on as an empty string.
                    openFile(Attachment.LocalFileAttachment(file.name, type, file.size, file.checksum.orEmpty(), file.documentUri.toString()))
                }
                else -> TextInput(field)
            }.also { inputsByKey[field.key] = it }

            input.inflate(LayoutInflater.from(binding.root.context), binding.formInputs)

            // A submitted form gets no dismiss or toggle listeners.
            if (!isSubmitted) {
                input.setOnDismissListener(FieldClearHandler(this, input, field))
                input.setOnToggleListener(FieldTouchHandler(this, input, field))
            }
            if (fieldValues.containsKey(field.key)) {
                fieldValues[field.key]?.label?.let {
                    input.setTitle(it)
                    // A restored label is validated only while the form is not yet submitted.
                    if (!isSubmitted) validator.validateInput(input, field, false)
                }

                fieldValues[field.key]?.files
                    ?.map {
                        // In a submitted form, a file with both a checksum and a url is shown as
                        // Uploaded whatever its stored status, for example one still stored as in
                        // progress.
                        val status = if (isSubmitted && !it.checksum.isNullOrEmpty() && !it.url.isNullOrEmpty())
                            FormFile.Status.Uploaded else it.status
                        FormFile(it.name, it.contentType, it.size, it.documentUri, it.checksum, it.url, it.errorMessage, status)
                    }
                    ?.run { input.setItems(this) }
            }
            if (invalidFields.containsKey(field.key)) {
                // A missing message becomes "", which matches no case below and shows the default
                // error.
                val error = invalidFields[field.key] ?: ""
                input.showError(
                    when (error) {
                        // Error codes are matched first against the ErrorType labels and then
                        // against the literal codes; any unknown code shows the default error.
                        ValidationError.ErrorType.REQUIRED.label -> R.string.dixa_form_required_error
                        ValidationError.ErrorType.MIME_TYPES.label -> R.string.dixa_form_invalid_file_type_error
                        ValidationError.ErrorType.REGEX.label -> R.string.dixa_form_regex_error
                        ValidationError.ErrorType.MAX_TEXT_SIZE.label -> R.string.dixa_form_input_exceeds_limit_error
                        ValidationError.ErrorType.MAX_SINGLE_FILE_SIZE.label -> R.string.dixa_form_file_too_big_error
                        ValidationError.ErrorType.MAX_TOTAL_FILE_SIZE.label -> R.string.dixa_form_max_total_file_size_error
                        "invalid-file-size" -> R.string.dixa_form_invalid_file_type_error
                        "invalid-checksum" -> R.string.dixa_form_invalid_file_type_error
                        "file-size-exceeds-limit" -> R.string.dixa_form_file_too_big_error
                        "invalid-mime-type" -> R.string.dixa_form_invalid_file_type_error
                        "unsafe-html-as-plain-text" -> R.string.dixa_form_invalid_file_type_error

                        else -> R.string.dixa_form_default_error
                    }
                )
            }
            // For a submitted form, this runs after the restored values and errors above and
            // removes the error shown.
            if (isSubmitted) {
                input.clear()
                input.clearError()
            }
        }
        binding.submitButton.visibility = if (isSubmitted) View.GONE else View.VISIBLE
        // Falls back to the dixa_send string when the labels or the submit label are null.
        binding.submitButton.text = form.labels?.submit ?: binding.getString(R.string.dixa_send)
        binding.submitButton.setDebouncedClickListener { onSubmit() }
        return binding
    }

    // Reads the view's current title and items, stores a null item list as empty, validates with
    // the given isSubmitted flag and then saves the field with putField.
    fun onInputChanged(
        input: ItemListView,
        field: FormField,
        isSubmitted: Boolean,
    ) {
        val label: String? = input.getTitle()
        val files: List<FormFile> = input.getItems() ?: emptyList()
        validator.validateInput(input, field, isSubmitted)

        formManager.putField(form.formId, field.key, field.type, label, files)
    }

    // Validates every field, without stopping at the first invalid one, so each shows its state.
    private fun validateAll(): Boolean {
        var isValid = true
        form.fields.forEach { field ->
            val input = inputsByKey[field.key] ?: TextInput(field)
            if (!validator.validateInput(input, field, false)) isValid = false
        }
        return isValid
    }

    private fun onSubmit() {
        // If any field is invalid, the form is not submitted.
        if (!validateAll()) return
        // Keeps only files that have a checksum, a url and Uploaded status, then drops fields with
        // no label and no files unless they have required validation: an empty optional field is
        // dropped, while an empty required one is kept.
        val responses = formManager.getResponses(form.formId)
            .mapValues { (_, value) ->
                val files =  value.files.filter { file ->
                    !file.checksum.isNullOrEmpty() &&
                            !file.url.isNullOrEmpty() &&
                            file.status == FormFile.Status.Uploaded
                }
                FormValue(value.parent, value.label, files)
            }
            .filter { (fieldKey, value) ->
                !value.label.isNullOrEmpty() || !value.files.isNullOrEmpty() ||
                        form.fields.firstOrNull { it.key == fieldKey }?.hasRequiredValidation() == true
            }
        formManager.notifySubmit(
            FormResponse(
                form.formId,
                form.formVersion,
                UUID.randomUUID().toString(),
                form.messageId,
                form.labels,
                form.fields,
                responses,
                form.preSubmit
            )
        )
    }

    // Detaches the listeners before dropping the map, so the old views stop calling back into this
    // controller.
    fun clearInputs() {
        inputsByKey.values.forEach {
            it.setOnDismissListener(null)
            it.setOnToggleListener(null)
        }
        inputsByKey.clear()
    }
}
