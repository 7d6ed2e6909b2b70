package com.belretec.messenger.conversation

/**
 * Every holder carries an id so list items can be matched across updates.
 */
internal sealed class ModelHolder(open val id: String) {
    data class Text(val text: String, override val id: String) : ModelHolder(id)
    data class Attachment(val fileDetails: FileDetails, override val id: String) : ModelHolder(id)
}
