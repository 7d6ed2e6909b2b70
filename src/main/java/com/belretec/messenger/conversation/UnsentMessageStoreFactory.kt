/*
 * Builds an UnsentMessageStore from the scope's Context and Moshi, both resolved by class without
 * a qualifier; the parameters holder is ignored.
 */
package com.belretec.messenger.conversation

import android.content.Context
import com.squareup.moshi.Moshi

/**
 * Creates the single [UnsentMessageStore] instance.
 */
internal object UnsentMessageStoreFactory : Function2<Scope, ParametersHolder, UnsentMessageStore> {
    override fun invoke(scope: Scope, params: ParametersHolder): UnsentMessageStore {
        return UnsentMessageStore(
            context = scope.get<Context>(Context::class, null),
            moshi = scope.get<Moshi>(Moshi::class, null),
        )
    }
}
