/*
 * Exposes MessengerSettings values through the SettingsComponent interface by calling the
 * repository on each property read, and delegates credential updates to it.
 */
package com.belretec.messenger.conversation

/**
 * Getters map settings fields whose names differ, for example title reads the language and locale
 * reads workspaceId.
 */
internal class SettingsProviderImpl(private val settingsRepository: MessengerSettings) : SettingsComponent {
    override val config: Theme
        get() = settingsRepository.getAppearance()
    
    /**
     * formId returns the API key.
     */
    override val formId: String
        get() = settingsRepository.getApiKey()
    
    /**
     * description returns the push token.
     */
    override val description: String?
        get() = settingsRepository.getPushToken()
    
    override val title: String
        get() = settingsRepository.getLanguage()
    
    /**
     * theme returns the minimum identification setting.
     */
    override val theme: VisitorStatus
        get() = settingsRepository.getMinimumIdentification()
    
    override val locale: String
        get() = settingsRepository.getWorkspaceId()
    
    /**
     * email returns the device ID.
     */
    override val email: String?
        get() = settingsRepository.getDeviceId()
    
    /**
     * Returns updateCredentials' Result unchanged.
     */
    override suspend fun submit(workspaceId: String, apiKey: String?): Result<Unit> {
        return settingsRepository.updateCredentials(workspaceId, apiKey)
    }
}
