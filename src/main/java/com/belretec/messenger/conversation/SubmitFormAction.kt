/*
 * Sends one form submission for the conversation through the repository's forms service, passing
 * the multipart parts and the fixed string "en".
 */
package com.belretec.messenger.conversation

import okhttp3.MultipartBody

internal class SubmitFormAction(
    private val repository: FormsRepository,
    private val formId: String,
    private val conversationId: String,
    private val key: String,
    private val parts: List<MultipartBody.Part>
) {

    suspend operator fun invoke() {
        repository.formsService.submitForm(formId, conversationId, key, "en", parts)
    }

}
