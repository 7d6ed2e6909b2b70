package com.belretec.messenger.conversation

/**
 * One option of an agent's chat menu.
 */
data class ChatOption(val id: String, val label: String, val type: Type) {
    /**
     * The options of ChatMenuRequest each carry one of these types.
     */
    enum class Type {
        Menu,
        /** An option that the user can pick now. */
        Tappable,
        /** The option that the user picked. */
        Selected,
    }
}
