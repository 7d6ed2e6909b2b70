/*
 * Three account states, each carrying a label string identical to its name.
 */
package com.belretec.messenger.conversation

internal enum class AccountStatus
constructor(internal val label: String) {
    ANONYMOUS("ANONYMOUS"), CLAIMED("CLAIMED"), VERIFIED("VERIFIED")
}
