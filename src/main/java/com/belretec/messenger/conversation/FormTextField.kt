/*
 * Backs a form's free-text area through the ItemListView contract. Call inflate first: binding is
 * lateinit, so any other member used before it throws UninitializedPropertyAccessException. The
 * text goes in through setTitle and comes out through getTitle. The file-list methods have no
 * effect here. Edits and focus changes reach the caller through the two stored callbacks.
 */
package com.belretec.messenger.conversation

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

internal class FormTextField(private val field: FormField) : ItemListView {

    private lateinit var binding: FormTextAreaInputBinding
    private var focusListener: ((Boolean) -> Unit)? = null
    /**
     * The watcher reads this on every keystroke, so a listener set after inflate still takes
     * effect without adding a new watcher.
     */
    private var textChangedListener: (() -> Unit)? = null

    /**
     * Only disables editing; the text stays, and getTitle still returns it.
     */
    override fun clear() {
        binding.textArea.isEnabled = false
    }

    override fun clearError() {
        binding.errorLabel.hide()
        binding.textArea.hideSoftInput()
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) {
        binding = FormTextAreaInputBinding.inflate(inflater, parent)
        // Fresh ids stop several of these fields in one parent from sharing view ids, which would
        // clash in view lookups and saved state.
        binding.label.id = View.generateViewId()
        binding.textArea.id = View.generateViewId()
        binding.errorLabel.id = View.generateViewId()
        // A required field gets a trailing asterisk, so "Message" becomes "Message *". A null
        // label yields "null *", but the next line hides it.
        binding.label.text = if (field.hasRequiredValidation()) "${field.label} *" else field.label
        binding.label.setVisible(!field.label.isNullOrEmpty())
        binding.textArea.hint = field.placeholder
        binding.textArea.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                getTextChangedListener()?.invoke()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.textArea.setOnFocusChangeListener { _, hasFocus -> focusListener?.invoke(hasFocus) }
    }

    override fun getItems(): List<FormFile>? {
        // A text area carries no files, so this is always null and setItems ignores its input.
        return null
    }

    override fun getTitle(): String? {
        return binding.textArea.text.toString()
    }

    override fun setItems(files: List<FormFile>) {
    }

    fun getTextChangedListener(): (() -> Unit)? {
        return textChangedListener
    }

    /**
     * The dismiss slot holds the text-change callback, which the watcher fires on every edit.
     */
    override fun setOnDismissListener(listener: (() -> Unit)?) {
        textChangedListener = listener
    }

    override fun setOnToggleListener(listener: ((Boolean) -> Unit)?) {
        focusListener = listener
    }

    /**
     * setText also runs onTextChanged, so the text-change callback fires for programmatic updates
     * too.
     */
    override fun setTitle(s: String) {
        binding.textArea.setText(s)
    }

    /**
     * titleRes must be a string resource id, because it goes to setText(Int).
     */
    override fun showError(titleRes: Int) {
        binding.errorLabel.show()
        binding.errorLabel.setText(titleRes)
        binding.textArea.showSoftInput()
    }

    override fun markValid() {
        binding.errorLabel.hide()
        binding.textArea.applySuccessStyle()
    }
}
