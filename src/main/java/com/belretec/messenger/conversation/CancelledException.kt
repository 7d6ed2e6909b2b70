package com.belretec.messenger.conversation

import java.util.concurrent.CancellationException

/**
 * Unchecked exception.
 */
internal class CancelledException : CancellationException()
