/*
 * Pairs a nullable name with a submit status, in that order.
 */
package com.belretec.messenger.conversation

private val pairWithStatus: suspend (String?, SubmitStatus) -> Pair<String?, SubmitStatus> =
  { name, status -> name to status }
