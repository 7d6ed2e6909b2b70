/*
 * Immutable pair of title and subtitle text for a greeting.
 */
package com.belretec.messenger.conversation

data class GreetingMessages(
    val title: String,
    val subtitle: String
)
