/*
 * Common ViewModel base type that declares no members of its own.
 */
package com.belretec.messenger.conversation

import androidx.lifecycle.ViewModel

internal abstract class BaseViewModel: ViewModel()
