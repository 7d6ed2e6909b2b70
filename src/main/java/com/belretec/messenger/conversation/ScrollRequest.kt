/*
 * Carries one flag that marks whether a scroll request is forced.
 */
package com.belretec.messenger.conversation

import kotlin.jvm.JvmInline

@JvmInline
internal value class ScrollRequest(val isForce: Boolean)
