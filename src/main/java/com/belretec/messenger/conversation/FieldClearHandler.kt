package com.belretec.messenger.conversation

internal class FieldClearHandler(
    private val form: FormController,
    private val input: ItemListView,
    private val field: FormField
) : () -> Unit {
    /**
     * Passes true, so an empty value is not flagged while the user is still editing.
     */
    override fun invoke() {
        form.onInputChanged(
            input,
            field,
            true
        )
    }
}
