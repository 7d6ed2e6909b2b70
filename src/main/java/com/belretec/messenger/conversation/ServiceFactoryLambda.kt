/*
 * Factory lambda that ignores its scope and parameters and returns wsMessageSenderAdapter.
 */
package com.belretec.messenger.conversation

import com.squareup.moshi.JsonAdapter

internal object ServiceFactoryLambda: (Scope, ParametersHolder) -> JsonAdapter.Factory {
    override fun invoke(scope: Scope, parameters: ParametersHolder): JsonAdapter.Factory =
        wsMessageSenderAdapter
}
