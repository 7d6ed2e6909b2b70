package com.belretec.messenger.conversation

import android.view.View
import androidx.core.view.isVisible
import com.belretec.messenger.R

/**
 * One file of a files field: its name and size, its upload state, the reason it fails the field's
 * validations, and a button that removes it unless the form is read-only; a tap opens the file.
 */
internal class FormFileItem(
    state: FormFileState,
    private val removeFileButtonPressed: () -> Unit,
    private val openFilePressed: () -> Unit,
) : BindableItem<FormFileItem.FormFileState, DixaFormFileBinding>(state) {

    data class FormFileState(
        val file: FormFile,
        val isReadOnly: Boolean,
        val validation: FormFieldValidator.ValidationResult,
    )

    override val bindingInflater: (View) -> DixaFormFileBinding = DixaFormFileBinding::bind

    override val layoutId: Int = R.layout.dixa_form_file

    override fun bindViews(binding: DixaFormFileBinding) {
        // Only a Failure result shows the error label. Any other result counts as passing.
        val failure = data.validation as? FormFieldValidator.ValidationResult.Failure
        binding.fileName.text = data.file.name
        binding.fileType.text = formatFileSize(data.file.size)
        binding.progressBar.isVisible = data.file.status == FormFile.Status.Uploading
        binding.statusIcon.isVisible = data.file.status != FormFile.Status.Uploading
        // The check shows only for an uploaded file that passes validation. Every other status
        // that is not uploading shows the error icon.
        binding.statusIcon.setImageResource(
            if (failure == null && data.file.status == FormFile.Status.Uploaded) R.drawable.ic_dixa_valid_check
            else R.drawable.ic_dixa_error_message
        )
        binding.errorLabel.isVisible = failure != null
        failure?.let { binding.errorLabel.setText(it.messageRes) }
        binding.deleteButton.isVisible = !data.isReadOnly
        // Listeners are set on every bind, replacing those of whichever item the view showed
        // before.
        binding.deleteButton.setDebouncedClickListener { removeFileButtonPressed() }
        binding.root.setDebouncedClickListener { openFilePressed() }
    }
}
