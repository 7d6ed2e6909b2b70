/*
 * Submit click for the identity form: registers the trimmed name and email when the owner accepts
 * the email, otherwise shows the owner's error on the email field.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class ContactFormSubmitHandler(
    private val owner: ClaimIdentityFragment,
    private val binding: ClaimIdentityBinding
) : (View) -> Unit {
    override fun invoke(v: View) {

        if (owner.isEmailValid()) {
            val name = binding.editTextYourName.text.toString().trim()
            val email = binding.editTextYourEmail.text.toString().trim()
            owner.viewModel.registerUser(name = name, email = email)
            // Trimmed values are written back so the fields match what was registered.
            binding.editTextYourName.setText(name)
            binding.editTextYourEmail.setText(email)
            v.hideSoftInput()
        } else {
            binding.inputLayoutYourEmail.error = owner.invalidEmailMessage
        }
    }
}
