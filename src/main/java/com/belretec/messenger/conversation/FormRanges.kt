package com.belretec.messenger.conversation

/**
 * Inclusive range, so it holds eleven values, 0 through 10.
 */
public val lengthRange: IntRange = 0..10

/** Ratings of a customer satisfaction request: the first to the fifth icon. */
internal val satisfactionScoreRange: IntRange = 1..5
