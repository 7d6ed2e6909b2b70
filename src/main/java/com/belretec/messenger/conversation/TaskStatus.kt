/*
 * Four task outcomes: not started, in progress, succeeded or failed.
 */
package com.belretec.messenger.conversation

internal enum class TaskStatus {
    NOT_STARTED,
    IN_PROGRESS,
    SUCCEED,
    FAILED,
}
