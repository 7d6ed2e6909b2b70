/*
 * Reports the field's input to the form controller on focus loss, and does nothing when focus is
 * gained.
 */
package com.belretec.messenger.conversation

internal class FieldTouchHandler(
    private val controller: FormController,
    private val item: ItemListView,
    private val field: FormField
) : (Boolean) -> Unit {
    override fun invoke(isFocused: Boolean) {
        if (!isFocused) controller.onInputChanged(item, field, false)
    }
}
