/*
 * Factory building an FcmTokenStore with the Context fetched from the given scope; parameters go
 * unused.
 */
package com.belretec.messenger.conversation

import android.content.Context

internal object FcmTokenStoreDefinition : Function2<Scope, ParametersHolder, FcmTokenStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FcmTokenStore {
        return FcmTokenStore(
            context = scope.get<Context>()
        )
    }
}
