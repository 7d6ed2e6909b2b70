/*
 * Builds a MoshiContextHolder from the Context and Moshi that the given scope resolves without a
 * qualifier, and leaves the parameters unused.
 */
package com.belretec.messenger.conversation

import android.content.Context
import com.squareup.moshi.Moshi

object MoshiContextDefinition : Function2<Scope, ParametersHolder, MoshiContextHolder> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MoshiContextHolder {
        return MoshiContextHolder(
            appContext = scope.get(Context::class, null),
            mainMoshi = scope.get(Moshi::class, null),
        )
    }
}
