package com.belretec.knowledgebase.model.elevio

/**
 * The {status} answer of the post calls: the same shape as the native knowledge base's.
 */
typealias AsyncResult = com.belretec.knowledgebase.model.dixa.AsyncResult
