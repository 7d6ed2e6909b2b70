/*
 * Open holder of an id and a title; subclasses may override both.
 */
package com.belretec.messenger.conversation

open class IdTitlePair(open val id: String, open val title: String)
