/*
 * A factory function that builds an EncryptedAuthStore from the scope's Context and Moshi, each
 * fetched with a null qualifier.
 */
package com.belretec.messenger.conversation

import android.content.Context
import com.squareup.moshi.Moshi

internal object EncryptedAuthStoreFactory : (DependencyScope, ParametersHolder) -> EncryptedAuthStore {
  public override fun invoke(scope: DependencyScope, parameters: ParametersHolder): EncryptedAuthStore =
      EncryptedAuthStore(scope.get<Context>(null), scope.get<Moshi>(null))
}
