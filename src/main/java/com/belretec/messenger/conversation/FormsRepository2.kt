package com.belretec.messenger.conversation

import com.belretec.messenger.form.without.conversation.data.entity.FormDto
import com.belretec.messenger.form.without.conversation.data.network.FormsService

/**
 * Fetches the form that the forms host serves for an organization's endpoint.
 */
class FormsRepository2(private val formsService: FormsService) {

    /**
     * The label passed to safeApiCall names this call, and the outcome comes back as a Result.
     */
    suspend fun fetchForm(organizationId: String, endpointId: String): Result<FormDto> =
        safeApiCall("fetchForm") { formsService.getForm(organizationId, endpointId) }.toResult()
}
