/*
 * Reacts to each edit of the email field by re-evaluating whether the continue button may be
 * enabled, clearing any shown email error, and setting the field's icon checked state from the
 * presenter's email validity check; the other two hooks do nothing.
 */
package com.belretec.messenger.conversation

import android.text.Editable
import android.text.TextWatcher

internal class EmailTextWatcher(
    private val binding: ClaimIdentityBinding,
    private val presenter: ClaimIdentityFragment
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        binding.buttonContinue.setButtonEnabled(presenter.canContinue())

        binding.inputLayoutYourEmail.error = null
        presenter.updateEditTextIcon(
            editText = binding.editTextYourEmail,
            drawableStateChecked = presenter.isEmailValid()
        )
    }


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }
}
