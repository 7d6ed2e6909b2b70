/*
 * Acts as a factory function that takes the Retrofit instance from the given scope and has it
 * create a NativeKnowledgeBaseService.
 */
package com.belretec.messenger.conversation

import com.belretec.knowledgebase.native_.data.network.NativeKnowledgeBaseService
import retrofit2.Retrofit

internal object NativeKnowledgeBaseServiceFactory : (Scope, ParametersHolder) -> NativeKnowledgeBaseService {
    override fun invoke(scope: Scope, params: ParametersHolder): NativeKnowledgeBaseService {
        // Retrofit.create builds a dynamic proxy for the interface, so each call returns a new
        // service object.
        return scope.get<Retrofit>(Retrofit::class, null).create(NativeKnowledgeBaseService::class.java)
    }
}
