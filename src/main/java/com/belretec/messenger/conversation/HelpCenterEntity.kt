/*
 * Value holder for a help center entry with an id, a name and an optional collection.
 */
package com.belretec.messenger.conversation

internal data class HelpCenterEntity(
   public val id: String,
   public val name: String,
   public val collection: HelpCenterCollectionEntity?
)
