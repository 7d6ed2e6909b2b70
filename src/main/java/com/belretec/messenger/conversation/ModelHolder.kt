/*
 * Chat list items keyed by id, either text or an attachment. Each subclass overrides id in its
 * constructor, so data-class equality includes it.
 */
package com.belretec.messenger.conversation

internal sealed class ModelHolder(open val id: String) {
    data class TextItem(val text: String, override val id: String) : ModelHolder(id)
    data class AttachmentItem(val fileDetails: FileDetails, override val id: String) : ModelHolder(id)
}

internal typealias ChatItem = ModelHolder
