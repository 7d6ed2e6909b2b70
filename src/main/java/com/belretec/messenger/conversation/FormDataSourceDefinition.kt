package com.belretec.messenger.conversation

/**
 * Builds the settings component over the messenger settings resolved from the scope.
 */
internal object FormDataSourceDefinition : (Scope, ParametersHolder) -> FormDataSource {
    /**
     * The parameters are not used. MessengerSettings must be resolvable in the scope.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): FormDataSource =
        SettingsProviderImpl(scope.get(MessengerSettings::class, null))
}
