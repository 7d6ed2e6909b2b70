/*
 * Treats a pair as a failure when it has a name or the status FAILED.
 */
package com.belretec.messenger.conversation

private val isFailurePredicate: suspend (Pair<String?, SubmitStatus>) -> Boolean =
  { (name, status) -> name != null || status == SubmitStatus.FAILED }
