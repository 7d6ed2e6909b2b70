/*
 * Constructs an EventSocket for a dependency scope, passing that scope's OkHttpClient, Moshi and
 * CoroutineScope by named argument; the parameters holder is not read.
 */
package com.belretec.messenger.conversation

import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

internal object EventSocketFactory : (Scope, ParametersHolder) -> EventSocket {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EventSocket {
        return EventSocket(
            httpClient = scope.get(OkHttpClient::class, null),
            moshi = scope.get(Moshi::class, null),
            scope = scope.get(CoroutineScope::class, null),
        )
    }
}
