/*
 * Builds a KnowledgeBaseRepository by resolving its native service, session store and messenger
 * settings from the given dependency scope; the parameters holder is not used.
 */
package com.belretec.messenger.conversation

import com.belretec.knowledgebase.native_.data.network.NativeKnowledgeBaseService

internal object KnowledgeBaseRepositoryFactory : (DependencyScope, ParametersHolder) -> KnowledgeBaseRepository {

    override fun invoke(scope: DependencyScope, parameters: ParametersHolder) =
        with(scope) {
            KnowledgeBaseRepository(
                get(NativeKnowledgeBaseService::class, null),
                get(SessionStore::class, null),
                get(MessengerSettings::class, null)
            )
        }
}
