/*
 * Builds ChatService by fetching the scope's Retrofit instance and creating the interface from it;
 * parameters go unused.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.chat.data.network.ChatService
import retrofit2.Retrofit

internal object ChatModules : (Scope, ParametersHolder) -> ChatService {
    override fun invoke(
        s: Scope,
        params: ParametersHolder
    ): ChatService = s.get(Retrofit::class, null).create(ChatService::class.java)
}
