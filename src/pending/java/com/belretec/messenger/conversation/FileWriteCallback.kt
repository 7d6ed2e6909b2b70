package com.belretec.messenger.conversation

class FileWriteCallback(
    formViewController: FormController,
    request: FormField
) : (FormFile) -> Unit {

    private val request = request
    private val formViewController = formViewController

    override fun invoke(file: FormFile) {
        // The form is validated on every file write, and its result is passed along with the field
        // key.
        formViewController.formManager.upload(
            formViewController.form.validateAll(), request.key, file
        )
    }
}
