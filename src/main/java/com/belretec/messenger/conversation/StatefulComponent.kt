/*
 * Contract for a component that reports whether it is active and its current MessageStatus.
 */
package com.belretec.messenger.conversation

interface StatefulComponent {

    val isActive: Boolean

    val state: MessageStatus

}
