package com.belretec.messenger.conversation

import android.content.Context
import com.squareup.moshi.Moshi

/**
 * Builds the settings store over the app's preferences and the program's Moshi.
 */
internal object ChatSettingsDefinition : (Scope, ParametersHolder) -> ChatSettings {
    override fun invoke(scope: Scope, params: ParametersHolder): ChatSettings =
        ChatSettingsStore(scope.get(Context::class, null), scope.get(Moshi::class, null))
}
