package com.belretec.messenger.conversation

/**
 * What a form in the chat is for: [value] is the server's form type.
 */
enum class FormType(val value: String) {
    /**
     * value is the text the server uses. Renaming a constant does not change it.
     */
    DEFAULT("default"),
    CONTACT_FORM("contact-form"),
}
