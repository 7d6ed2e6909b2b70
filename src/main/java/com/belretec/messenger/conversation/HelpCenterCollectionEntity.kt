/*
 * Holds a help center collection's id and title; only the id is exposed publicly.
 */
package com.belretec.messenger.conversation

data class HelpCenterCollectionEntity(
    val id: String,
    private val title: String
)
