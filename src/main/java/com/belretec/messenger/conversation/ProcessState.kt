/*
 * Enumerates exactly two states, FOREGROUND and BACKGROUND, with no data or behavior attached.
 */
package com.belretec.messenger.conversation

enum class ProcessState {
    FOREGROUND,
    BACKGROUND,
}
