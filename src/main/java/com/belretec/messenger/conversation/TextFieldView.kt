/*
 * Form text input as an ItemListView. inflate builds the view, sets the label, hint and input
 * type, and wires text and focus callbacks to the stored listeners. The other methods read or
 * style the field, so inflate must run first. File-list methods do nothing for this field type.
 */
package com.belretec.messenger.conversation

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isVisible

internal class TextFieldView(
    private val fieldModel: FormField,
    private val inputType: Int
) : ItemListView {

    /**
     * Set only in inflate. Any method called before it throws because the property is
     * uninitialized.
     */
    private lateinit var binding: FormTextFieldInputBinding

    private var focusChangeListener: ((Boolean) -> Unit)? = null

    override fun setOnToggleListener(listener: ((Boolean) -> Unit)?) {
        focusChangeListener = listener
    }

    var textChangedListener: (() -> Unit)? = null
        private set

    /**
     * The "dismiss" listener is stored as the text-changed callback and is invoked on every text
     * change.
     */
    override fun setOnDismissListener(listener: (() -> Unit)?) {
        textChangedListener = listener
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) {
        binding = FormTextFieldInputBinding.inflate(inflater, parent)

        // Fresh ids keep several fields inflated from this layout in one form from sharing view
        // ids.
        binding.label.id = View.generateViewId()
        binding.textField.id = View.generateViewId()
        binding.errorLabel.id = View.generateViewId()

        // Required fields get " *" appended. The label is hidden when it is null or empty.
        binding.label.text = if (fieldModel.hasRequiredValidation()) "${fieldModel.label} *" else fieldModel.label
        binding.label.isVisible = !fieldModel.label.isNullOrEmpty()
        binding.textField.hint = fieldModel.placeholder
        // The caller's flags are combined with the text class. For example, an email variation
        // still yields a text input.
        binding.textField.inputType = (inputType or InputType.TYPE_CLASS_TEXT)
        binding.textField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(p0: CharSequence?, start: Int, before: Int, count: Int) {
                textChangedListener?.let { it() }
            }

            override fun afterTextChanged(p0: Editable?) {
                // no-op
            }
        })
        binding.textField.setOnFocusChangeListener { view, hasFocus -> onFocusChanged(view, hasFocus) }
    }

    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        focusChangeListener?.let { it(hasFocus) }
    }

    /**
     * getTitle returns the current text; showError shows an error message.
     */
    override fun getTitle() = binding.textField.text.toString()

    /**
     * A text field holds no files, so it reports null.
     */
    override fun getItems(): List<FormFile>? = null

    override fun clearError() {
        binding.errorLabel.isVisible = false

        binding.textField.applyDefaultStyle()
    }

    override fun setTitle(value: String) {
        binding.textField.setText(value)
    }

    override fun showError(@StringRes messageRes: Int) {
        binding.errorLabel.isVisible = true
        binding.errorLabel.setText(messageRes)

        binding.textField.applyErrorStyle()
    }

    override fun setItems(value: List<FormFile>) {
        // no-op
    }

    override fun markValid() {
        binding.errorLabel.isVisible = false

        binding.textField.applySuccessStyle()
    }

    /**
     * Clearing disables the field and leaves its text in place.
     */
    override fun clear() {
        binding.textField.isEnabled = false
    }
}
