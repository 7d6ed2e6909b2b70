/*
 * Dependency factory that builds the session network service from the Retrofit instance resolved
 * in the scope. It ignores any passed parameters.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.auth.data.network.SessionService
import retrofit2.Retrofit

internal object SessionServiceFactory : (DependencyScope, ParametersHolder) -> SessionService {

    override fun invoke(scope: DependencyScope, params: ParametersHolder): SessionService {
        return scope.get<Retrofit>().create(SessionService::class.java)
    }
}
