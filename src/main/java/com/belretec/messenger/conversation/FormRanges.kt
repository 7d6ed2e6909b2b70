package com.belretec.messenger.conversation

/**
 * Inclusive range, so it holds eleven values, 0 through 10.
 */
public val lengthRange: IntRange = 0..10
