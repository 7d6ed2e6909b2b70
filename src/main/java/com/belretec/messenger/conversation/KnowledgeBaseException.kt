/*
 * Exception subclass that carries only a message string and nothing else.
 */
package com.belretec.messenger.conversation

class KnowledgeBaseException(msg: String): Exception(msg)
