package com.belretec.messenger.conversation

internal class FileWriteCallback(
    formViewController: FormController,
    request: FormField
) : (FormFile) -> Unit {

    private val request = request
    private val formViewController = formViewController

    override fun invoke(file: FormFile) {
        // Drops the removed file from the field's stored response.
        formViewController.formManager.removeFile(formViewController.form.formId, request.key, file)
    }
}
