package com.belretec.messenger.conversation

import android.view.View
import com.belretec.messenger.R
import com.belretec.messenger.conversation.ChatMessage.Form.FormState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A form that the agent sent into the chat: its fields through [formHolder], the answers kept by
 * [formManager] while it is filled in, read-only once it was answered.
 */
internal class FormItem(
    message: ChatMessage.Form,
    val formManager: FormFileUploader,
    private val scope: CoroutineScope,
) : BindableItem<ChatMessage.Form, FormBinding>(message) {

    override val layoutId: Int = R.layout.dixa_form

    override val bindingInflater: (View) -> FormBinding = FormBinding::bind

    val message: ChatMessage.Form get() = data

    /** The binding while its view still shows this item (a newer item of the form may hold it). */
    val formBinding: FormBinding? get() = binding?.takeIf { it.root.tag === this }

    /**
     * Built once per item from the message it was created with. A rebind with a new state does not
     * rebuild it.
     */
    val formHolder = FormController(
        formManager,
        Form(message.labels, message.fields, message.preSubmit, message.formId, message.formVersion, message.messageId)
    )

    override fun bindViews(binding: FormBinding) {
        // The answers sent (and the fields the server refused) come with the state; while the
        // form is open the answers typed so far stay as the form manager holds them.
        when (val state = data.state) {
            is FormState.Locked -> formManager.setResponses(data.formId, state.responses, emptyMap())
            is FormState.Responded -> formManager.setResponses(data.formId, state.responses, emptyMap())
            is FormState.Failure -> formManager.setResponses(data.formId, state.responses, state.invalidInputs)
            else -> Unit
        }
        // The fields are read-only in every state but Idle and Failure, so a refused answer can be
        // edited and sent again.
        formHolder.bind(binding, data.state !is FormState.Idle && data.state !is FormState.Failure)
        // One collector per view: the one of the item that the view showed before stops.
        (binding.root.getTag(R.id.form_inputs) as? Job)?.cancel()
        // A new collector is launched on every bind, payload rebinds included, and always after
        // the old one is cancelled.
        binding.root.setTag(R.id.form_inputs, scope.launch { CollectViewModelFlowLambda(this@FormItem).collectFormEvents() })
    }

    override fun bindWithPayload(payload: Any, view: View) {
        super.bindWithPayload(payload, view)
        // Other payloads go only to the base class. binding!! requires the item to be bound when a
        // state change arrives.
        if (payload is MessageChange.RespondableMessageStateChange) bindViews(binding!!)
    }

    override fun unbind() {
        (binding?.root?.getTag(R.id.form_inputs) as? Job)?.cancel()
        formHolder.clearInputs()
        super.unbind()
    }
}
