/*
 * Supplies a FrontPageService for a dependency scope by letting the scope's unqualified Retrofit
 * instance generate an implementation of that interface.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.frontpage.data.network.FrontPageService
import retrofit2.Retrofit

internal object FrontPageServiceDefinition : (Scope, ParametersHolder) -> FrontPageService {
    override fun invoke(scope: Scope, params: ParametersHolder): FrontPageService {
        val retrofit: Retrofit = scope.get(Retrofit::class, null)
        return retrofit.create(FrontPageService::class.java)
    }
}
