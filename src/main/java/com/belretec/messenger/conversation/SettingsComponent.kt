package com.belretec.messenger.conversation

/**
 * Supplies the settings that the screens read and the submit action that loads them.
 */
public interface SettingsComponent {

    /**
     * Reports failure through the Result instead of throwing.
     */
    public suspend fun submit(workspaceId: String, apiKey: String?): Result<Unit>

    public val formId: String

    public val title: String

    public val description: String?

    public val email: String?

    public val theme: VisitorStatus

    public val locale: String

    /**
     * theme holds a VisitorStatus, while config is the property typed Theme.
     */
    public val config: Theme
}

typealias FormDataSource = SettingsComponent
