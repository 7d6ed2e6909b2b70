/*
 * Fetches the knowledge base when invoked, reading the collection id, session token and current
 * language from the repository on every call.
 */
package com.belretec.messenger.conversation

import com.belretec.knowledgebase.model.dixa.GetKnowledgeBaseResponse

internal class KnowledgeBaseFetcher(private val origin: KnowledgeBaseRepository2) : suspend () -> GetKnowledgeBaseResponse {
    override suspend operator fun invoke(): GetKnowledgeBaseResponse = origin.knowledgeBaseService.getKnowledgeBase(
        origin.collectionId,
        origin.sessionToken,
        origin.settingsRepository.getLanguage()
    )
}
