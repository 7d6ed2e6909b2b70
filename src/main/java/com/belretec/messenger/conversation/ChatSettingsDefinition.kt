/*
 * Returns a new, empty ChatSettingsStore on each call; scope and parameters go unused.
 */
package com.belretec.messenger.conversation

/**
 * Builds the settings store.
 */
internal object ChatSettingsDefinition : (Scope, ParametersHolder) -> ChatSettings {
    override fun invoke(scope: Scope, params: ParametersHolder): ChatSettings =
        ChatSettingsStore()
}
