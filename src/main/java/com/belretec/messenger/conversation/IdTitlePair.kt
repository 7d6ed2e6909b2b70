package com.belretec.messenger.conversation

open class IdTitlePair {
    /**
     * Both constructor arguments are accepted but not stored in any field.
     */
    constructor(id: String, title: String)
}
