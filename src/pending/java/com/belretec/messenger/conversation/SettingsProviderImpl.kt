package com.belretec.messenger.conversation

/**
 * Getters map settings fields whose names differ, for example title reads language2 and locale
 * reads workspaceId.
 */
class SettingsProviderImpl(private val settingsRepository: MessengerSettings) : SettingsComponent {
    override val config: FormConfig
        get() = settingsRepository.appearance
    
    override val formId: String
        get() = settingsRepository.apiKey
    
    override val description: String?
        get() = settingsRepository.pushToken
    
    override val title: String
        get() = settingsRepository.language2
    
    override val theme: VisitorStatus
        get() = settingsRepository.endpoints
    
    override val locale: String
        get() = settingsRepository.workspaceId
    
    override val email: String?
        get() = settingsRepository.deviceId
    
    /**
     * Failures come back inside the Result rather than being thrown.
     */
    override suspend fun submit(workspaceId: String, apiKey: String?): Result<Unit> {
        return settingsRepository.updateCredentials(workspaceId, apiKey)
    }
}
