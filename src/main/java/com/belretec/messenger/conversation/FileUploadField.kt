/*
 * Shows a form field's attached files as a RecyclerView list, with an add-file button and an error
 * label. inflate must run first, since every other view call reads the lateinit binding. setItems
 * swaps the file list under a lock, rebuilds the rows through submitItems and then fires the
 * dismiss listener. clear hides the add button and rebuilds the rows so each of them sees it
 * hidden.
 */
package com.belretec.messenger.conversation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FileUploadField(
    private val field: FormField.FilesField,
    private val inputValidator: FormFieldValidator,
    private val addFileButtonPressed: () -> Unit,
    private val removeFileButtonPressed: (FormFile) -> Unit,
    private val openFilePressed: (FormFile) -> Unit
) : ItemListView {

    private var listener: (() -> Unit)? = null
    private val adapter = DiffAdapter<FormFileItem.FormFileState>()
    private val files = ArrayList<FormFile>()
    private lateinit var binding: FormFilesInputBinding

    override fun setOnToggleListener(listener: ((Boolean) -> Unit)?) {
        // This field does not report changes.
    }

    override fun setOnDismissListener(listener: (() -> Unit)?) {
        this.listener = listener
    }

    override fun getTitle(): String? = null

    override fun setTitle(title: String) {
    }

    override fun showError(titleRes: Int) {
        binding.errorLabel.isVisible = true
        binding.errorLabel.setText(titleRes)
    }

    override fun markValid() {
        binding.errorLabel.visibility = View.GONE
    }

    override fun clearError() {
        binding.errorLabel.visibility = View.GONE
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) {
        binding = FormFilesInputBinding.inflate(inflater, parent)

        // Fresh ids keep several file fields inflated into one form from sharing view ids.
        binding.label.id = View.generateViewId()
        binding.addFile.root.id = View.generateViewId()
        binding.addFile.addFileLabel.id = View.generateViewId()
        binding.addFile.descriptionLabel.id = View.generateViewId()

        binding.formFiles.id = View.generateViewId()

        binding.errorLabel.id = View.generateViewId()

        // Required fields get a trailing asterisk, so a label of Attachments shows as Attachments
        // *.
        binding.label.text = if (field.hasRequiredValidation()) "${field.label} *" else field.label

        binding.label.isVisible = !field.label.isNullOrEmpty()

        binding.addFile.root.setDebouncedClickListener {
            addFileButtonPressed()
        }

        // An empty or missing description keeps the text set in the layout.
        binding.addFile.descriptionLabel.text =
            if (field.description.isNullOrEmpty()) binding.addFile.descriptionLabel.text else field.description

        binding.formFiles.apply {
            itemAnimator = NoRemoveItemAnimator()
            adapter = this@FileUploadField.adapter
            layoutManager = LinearLayoutManager(
                binding.formFiles.context,
                LinearLayoutManager.VERTICAL,
                false
            )
        }
    }

    override fun setItems(files: List<FormFile>) {
        // Locks the same list as getItems, so a reader never sees it half replaced.
        synchronized(this.files) {
            this.files.clear()
            this.files.addAll(files)
            submitItems()
        }

        // Called outside the lock and on every call, even when the list did not change.
        listener?.invoke()
    }

    private fun submitItems() {
        val list = files.map { file: FormFile ->
            FormFileItem(
                FormFileItem.FormFileState(
                    file,
                    binding.addFile.root.isGone,
                    inputValidator.validateFile(file, field)
                ),
                removeFileButtonPressed = {
                    removeFileButtonPressed(file)
                },
                openFilePressed = {
                    openFilePressed(file)
                }
            )
        }

        adapter.submitList(list)
    }

    override fun getItems(): List<FormFile> =
        synchronized(files) {
            // Returns a copy, so later setItems calls don't alter what the caller holds.
            files.toList()
        }

    override fun clear() {
        // Files are kept; only the add button is hidden, and the rows are rebuilt to reflect that.
        binding.addFile.root.isVisible = false
        submitItems()
    }

    private class NoRemoveItemAnimator : DefaultItemAnimator() {
        override fun animateRemove(holder: RecyclerView.ViewHolder?): Boolean {
            // Reports the removal as finished right away; returning false means no animation is
            // pending.
            dispatchRemoveFinished(holder)
            return false
        }
    }
}
