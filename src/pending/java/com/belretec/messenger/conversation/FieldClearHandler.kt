package com.belretec.messenger.conversation

internal class FieldClearHandler(
    private val form: FormController,
    private val input: ItemListView,
    private val field: FormField
) : () -> Unit {
    /**
     * Passes keepValueInCache = true so clearing the field leaves its cached value in place.
     */
    override fun invoke() {
        form.onInputChanged(
            input,
            field,
            keepValueInCache = true
        )
    }
}
