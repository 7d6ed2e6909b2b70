/*
 * Builds an UnreadMessagesStore from a Context and a CoroutineScope, both resolved from the given
 * scope without qualifiers; the parameters are ignored.
 */
package com.belretec.messenger.conversation

import android.content.Context
import kotlinx.coroutines.CoroutineScope

public object ContextScopeFactory : Function2<Scope, ParametersHolder, UnreadMessagesStore> {
  override operator fun invoke(
    scope: Scope,
    params: ParametersHolder,
  ): UnreadMessagesStore = UnreadMessagesStore(
      context = scope.get(Context::class, null),
      coroutineScope = scope.get(CoroutineScope::class, null),
  )
}
