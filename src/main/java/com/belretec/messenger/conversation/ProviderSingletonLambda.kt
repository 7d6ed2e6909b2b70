/*
 * Dependency provider that ignores its scope and parameters and returns the shared wsEventsAdapter
 * factory on every call.
 */
package com.belretec.messenger.conversation

import com.squareup.moshi.JsonAdapter

internal object ProviderSingletonLambda : (InjectionScope, InjectionParameters) -> JsonAdapter.Factory {
    override fun invoke(scope: InjectionScope, parameters: InjectionParameters): JsonAdapter.Factory {
        return wsEventsAdapter
    }
}
