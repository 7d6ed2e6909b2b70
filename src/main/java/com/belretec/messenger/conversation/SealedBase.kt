package com.belretec.messenger.conversation

/**
 * Has no subclasses in this file, so subclasses must be declared in this module and package.
 */
internal sealed class SealedBase
