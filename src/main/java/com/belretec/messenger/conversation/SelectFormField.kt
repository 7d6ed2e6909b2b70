/*
 * A form field whose value is picked from a dropdown of the field's options rather than typed.
 * inflate must run first, because it creates the binding that every other member uses. It labels
 * the field, adds a star for required fields, and wires text and focus events to the listeners set
 * through setOnDismissListener and setOnToggleListener. The title methods read and write the
 * selected text, while the item methods do nothing because this field holds no files. The error,
 * valid and default states switch the select view's style and the error label's visibility.
 */
package com.belretec.messenger.conversation

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.annotation.StringRes
import com.belretec.messenger.conversation.FormField.SelectField

internal class SelectFormField(
    private val field: SelectField
) : ItemListView {

    /**
     * Set only in inflate; any other member that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FormSelectInputBinding
    private var focusChangeListener: ((Boolean) -> Unit)? = null
    /**
     * Readable from outside but set only through setOnDismissListener; it is invoked on each text
     * change.
     */
    var textChangedListener: (() -> Unit)? = null
        private set

    override fun setOnToggleListener(listener: ((Boolean) -> Unit)?) {
        focusChangeListener = listener
    }

    override fun setOnDismissListener(listener: (() -> Unit)?) {
        textChangedListener = listener
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) {

        binding = FormSelectInputBinding.inflate(inflater, parent)

        // Fresh ids keep several inflated copies of this layout from sharing view ids in the same
        // hierarchy.
        binding.label.id = View.generateViewId()
        binding.select.id = View.generateViewId()
        binding.selectLayout.id = View.generateViewId()
        binding.errorLabel.id = View.generateViewId()

        binding.label.apply {
            text = field.run {
                if (hasRequiredValidation()) "$label *" else label
            }
            // The label is hidden when it is null or empty, so the text set above is not shown in
            // that case.
            visibility = if (field.label.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        binding.select.apply {
            inputType = InputType.TYPE_NULL
            hint = field.placeholder

            setAdapter(
                ArrayAdapter(
                    context,
                    android.R.layout.simple_list_item_1,
                    field.options
                )
            )

            // With no input type and no key listener, the keyboard cannot edit the text. The value
            // changes only by picking an option or through setTitle.
            setInputType(InputType.TYPE_NULL)
            setKeyListener(null)

            this.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // This runs on every change, including ones made by setTitle, so listeners
                        // also hear programmatic updates.
                        textChangedListener?.invoke()
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                }
            )
            setOnFocusChangeListener { _, hasFocus ->
                focusChangeListener?.invoke(hasFocus)
            }
        }
    }

    /**
     * Returns an empty string, not null, when nothing is selected.
     */
    override fun getTitle(): String? = binding.select.text.toString()

    override fun getItems(): List<FormFile>? = null

    override fun clearError() {
        binding.errorLabel.visibility = View.GONE
        binding.select.applyDefaultStyle()
    }

    override fun showError(@StringRes titleRes: Int) {
        binding.errorLabel.apply {
            setText(titleRes)
            visibility = View.VISIBLE
        }
        binding.select.applyErrorStyle()
    }

    override fun markValid() {
        binding.errorLabel.visibility = View.GONE
        binding.select.applySuccessStyle()
    }

    override fun setTitle(title: String) {
        binding.select.setText(title)
    }

    override fun setItems(files: List<FormFile>) {
    }

    /**
     * Disables the dropdown rather than emptying its text, so getTitle still returns the last
     * selection.
     */
    override fun clear() {
        binding.select.isEnabled = false
    }
}
