package com.belretec.messenger.conversation

/**
 * Reports an input change only when the field loses focus.
 */
private class FieldTouchHandler(
    private val controller: FileManager,
    private val item: FormInput,
    private val field: FormField
) : (Boolean) -> Unit {
    /**
     * Gaining focus does nothing; losing focus calls onInputChanged with false.
     */
    override fun invoke(isFocused: Boolean) {
        if (!isFocused) controller.onInputChanged(item, field, false)
    }
}
