/*
 * Renders a contact form message and drives its views from the form's state. Locked shows the sent
 * values read-only with a restyled button, Responded swaps the button for a progress indicator,
 * and Idle wires text watchers and the submit click. bindViews applies the state held in data and,
 * for a claimed visitor, prefills and hides the email and name inputs. bindWithPayload re-applies
 * state from a change payload. All view work goes through the nullable binding, so calls made
 * while unbound do nothing.
 */
package com.belretec.messenger.conversation

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.belretec.messenger.R
import com.belretec.messenger.conversation.ChatMessage.ContactForm
import java.util.UUID

/**
 * When claimState is Claimed, its email and name prefill the form; responseSubmittedCallback
 * receives each validated submission.
 */
internal class ContactFormItem(
        message: ChatMessage.ContactForm,
        private val claimState: ClaimState?,
        private val responseSubmittedCallback: (ConversationKey.ContactFormResponseSubmitted) -> Unit
) : BindableItem<ContactForm, ContactFormBinding>(message) {

    private val binder = ContactFormBinding::bind

    /**
     * Built on first use, which is the first invalid-email click, and reused for later errors.
     */
    private val emailErrorMessage by lazy {
        binding?.let {
            it.getTextWithDrawable(
                    resId = R.string.dixa_invalid_email,
                    drawableRes = R.drawable.ic_dixa_error_message)
        }
    }

    /**
     * Calls function on each input and label pair in details, email, name order; when unbound it
     * does nothing and returns null.
     */
    private fun forEachField(function: (AppCompatEditText, AppCompatTextView) -> Unit): ContactFormBinding? {
        return binding?.apply {
            listOf(
                    editTextEnterDetails to textViewEnterDetails,
                    editTextYourEmail to textViewYourEmail,
                    editTextYourName to textViewYourName
            ).forEach { (editText, label) ->
                function(editText, label)
            }
        }
    }

    /**
     * Only afterTextChanged forwards to function; the other two callbacks are empty, and each call
     * adds a new listener.
     */
    private inline fun AppCompatEditText.addSimpleTextWatcher(crossinline function: (Editable?) -> Unit) = addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    function(s)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            }
    )

    override val layoutId: Int = R.layout.dixa_item_contact_form

    /**
     * Only a RespondableMessageStateChange carrying a ContactFormState re-runs bindState; other
     * payloads get only the base handling.
     */
    override fun bindWithPayload(payload: Any, view: View) {
        super.bindWithPayload(payload, view)
        if (payload is MessageChange.RespondableMessageStateChange) {
            if (payload.newState is ContactForm.ContactFormState) {
                bindState(payload.newState)
            }
        }
    }

    /**
     * State is bound first, so the claimed-visitor prefill and hiding below apply on top of
     * whatever bindState set.
     */
    override fun bindViews(binding: ContactFormBinding) {
        bindState(data.state)
        if (claimState is ClaimState.Claimed) {
            this.binding?.apply {
                editTextYourEmail.setText(claimState.email)
                textViewYourEmail.setVisible(false)
                inputLayoutYourEmail.setVisible(false)
                editTextYourName.setText(claimState.name)
                textViewYourName.setVisible(false)
                editTextYourName.setVisible(false)
                // With the email and name rows hidden, the details label's top margin is cleared
                // so it starts the form.
                textViewEnterDetails.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = 0
                }
            }
        }
    }

    override val bindingInflater: (View) -> ContactFormBinding = binder

    /**
     * TYPE_NULL plus non-focusable stops editing, and dropping the focus listener removes the one
     * the Idle branch installs.
     */
    private fun fillReadOnly(text: EditText, s: String?) {
        text.setText(s)
        text.inputType = InputType.TYPE_NULL
        text.isFocusable = false
        text.onFocusChangeListener = null
    }

    /**
     * Blank means empty or whitespace only, so a name of "  " yields false; an unbound item also
     * yields false.
     */
    private fun allFieldsFilled(): Boolean {
        return binding?.run {
            listOf(
                    editTextYourName,
                    editTextYourEmail,
                    editTextEnterDetails
            ).all {
                it.text.toString().isNotBlank()
            }
        } ?: false

    }

    private fun bindState(state: ChatMessage.ContactForm.ContactFormState) {
        binding?.run {
            when (state) {
                is ContactForm.ContactFormState.Locked -> {
                    fillReadOnly(editTextYourEmail, state.email)
                    fillReadOnly(editTextEnterDetails, state.message)
                    fillReadOnly(editTextYourName, state.name)
                    buttonLeaveMessage.isEnabled = false
                    progressContactForm.hide()
                    buttonLeaveMessage.show()
                    forEachField(NonBlankTextColorizer(this))
                    // Restyles the disabled button as a green confirmation with checkmark icon and
                    // response text.
                    binding?.run {
                        buttonLeaveMessage.apply {
                            setStrokeWidthResource(R.dimen.dixa_button_border_width)
                            setStrokeColorResource(R.color.dixa_dark_green)
                            setTextColor(getColor(R.color.dixa_dark_green))
                            setBackgroundColor(getColor(R.color.dixa_very_light_green))
                            text = getString(R.string.dixa_contact_form_response)
                            icon = getDrawable(R.drawable.ic_dixa_contact_form_green_checkmark)
                        }
                    }
                }

                is ContactForm.ContactFormState.Responded -> {
                    progressContactForm.show()
                    buttonLeaveMessage.hide()
                }
                is ContactForm.ContactFormState.Idle -> {
                    binding?.run {
                        forEachField(FocusColorListener(this))
                    }
                    // Every edit re-checks all three fields, so the button enables only once name,
                    // email and details are all non-blank.
                    editTextYourName.addSimpleTextWatcher {
                        buttonLeaveMessage.setButtonEnabled(allFieldsFilled())
                    }
                    editTextYourEmail.addSimpleTextWatcher {
                        buttonLeaveMessage.setButtonEnabled(allFieldsFilled())
                        // Editing the email clears any earlier invalid-email error.
                        inputLayoutYourEmail.error = null
                        inputLayoutYourEmail.isErrorEnabled = false
                    }
                    editTextEnterDetails.addSimpleTextWatcher {
                        buttonLeaveMessage.setButtonEnabled(allFieldsFilled())
                    }
                    buttonLeaveMessage.setDebouncedClickListener {
                        val email = editTextYourEmail.text.toString().trim()
                        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                            inputLayoutYourEmail.error = emailErrorMessage
                            inputLayoutYourEmail.isErrorEnabled = true
                            return@setDebouncedClickListener
                        }
                        val name = editTextYourName.text.toString().trim()
                        val message = editTextEnterDetails.text.toString().trim()
                        submit(ContactForm.ContactFormState.Responded(name = name, email = email, message = message))
                        // Writes the trimmed values back so the fields show exactly what was sent.
                        editTextYourName.setText(name)
                        editTextYourEmail.setText(email)
                        editTextEnterDetails.setText(message)
                        it.hideSoftInput()
                    }
                    // Before any typing, the button follows the details text alone; the watchers
                    // above take over after the first edit.
                    buttonLeaveMessage.setButtonEnabled(!editTextEnterDetails.text.toString().isBlank())
                }
            }
        }
    }

    private fun submit(response: ChatMessage.ContactForm.ContactFormState.Responded) {
        // A fresh random UUID per call gives each submission its own id; arguments go in message,
        // email, name order.
        responseSubmittedCallback(ConversationKey.ContactFormResponseSubmitted(UUID.randomUUID().toString(), data.messageId, response.message, response.email, response.name))
    }
}
