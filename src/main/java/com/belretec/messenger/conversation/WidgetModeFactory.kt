/*
 * Ignores scope and params and returns widgetModeAdapter, as a Moshi JsonAdapter.Factory, on every
 * call.
 */
package com.belretec.messenger.conversation

import com.squareup.moshi.JsonAdapter

internal object WidgetModeFactory : (Scope, ParametersHolder) -> JsonAdapter.Factory {
    override fun invoke(scope: Scope, params: ParametersHolder): JsonAdapter.Factory {
        return widgetModeAdapter
    }
}
