/*
 * Keeps the claim-identity screen in step with the name field. After each edit it enables the
 * continue button by the fragment's canContinue check and updates the field's icon by whether it
 * holds non-blank text. The before-change and on-change callbacks do nothing.
 */
package com.belretec.messenger.conversation

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.button.MaterialButton

internal class NameTextWatcher(
    private val binding: ClaimIdentityBinding,
    private val presenter: ClaimIdentityFragment
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        val materialButton: MaterialButton = binding.buttonContinue
        // canContinue is asked again after every edit, so the button follows the latest text.
        materialButton.setButtonEnabled(presenter.canContinue())
        val appCompatEditText: AppCompatEditText = binding.editTextYourName
        var hasText = true
        // Null or whitespace-only text, such as "  ", counts as having no text.
        if (editable == null || editable.isBlank()) {
            hasText = false
        }
        presenter.updateEditTextIcon(appCompatEditText, hasText)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
