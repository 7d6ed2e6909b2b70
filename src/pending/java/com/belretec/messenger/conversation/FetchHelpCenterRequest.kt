/*
 * Requests the organization's help center from the native service, passing along the repository's
 * session token and its configured help center id.
 */
package com.belretec.messenger.conversation

import com.belretec.knowledgebase.model.dixa.GetHelpCenterResponse

internal suspend fun KnowledgeBaseRepository.fetchHelpCenter(organizationId: String): GetHelpCenterResponse {

    return nativeService.getHelpCenter(
        organizationId,
        sessionToken,
        config.helpCenterId
    )
}
