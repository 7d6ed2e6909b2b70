package com.belretec.messenger.conversation

/**
 * Supplies the data and submit action for a form screen.
 */
public interface FormDataSource {

    /**
     * Reports failure through the Result instead of throwing.
     */
    public suspend fun submit(message: String, email: String?): Result<Unit>

    public fun getFormId(): String

    public fun getTitle(): String

    public fun getDescription(): String?

    public fun getEmail(): String?

    public fun getTheme(): AccountStatus

    public fun getLocale(): String

    public fun getConfig(): Theme
}
