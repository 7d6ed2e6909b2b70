/*
 * Provides the KnowledgeBaseService by having the scope's Retrofit instance generate an
 * implementation of that interface; parameters are unused.
 */
package com.belretec.messenger.conversation

import com.belretec.knowledgebase.elevio.data.network.KnowledgeBaseService
import retrofit2.Retrofit

internal object KnowledgeBaseServiceFactory : (Scope, ParametersHolder) -> KnowledgeBaseService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): KnowledgeBaseService {
        return scope.get<Retrofit>(Retrofit::class, null).create(KnowledgeBaseService::class.java)
    }
}
