/*
 * On each call, revalidates the whole form and reports the result, with this field's key, to the
 * form manager.
 */
package com.belretec.messenger.conversation

internal class FieldChangeHandler(
    private val controller: FormController,
    private val field: FormField
) : () -> Unit {
    override fun invoke() {
        controller.formManager.onInputChanged(controller.form.validateAll(), field.key)
    }
}
