/*
 * Holds an AuthRepository reference, supplied only through its internal constructor.
 */
package com.belretec.messenger.conversation

class AnalyticsService internal constructor(
    private val authRepo: AuthRepository
)
