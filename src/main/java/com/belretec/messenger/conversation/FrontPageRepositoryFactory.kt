/*
 * Builds a FrontPageRepository from the scope's unqualified FrontPageService and SessionStore, in
 * that order, without reading the ParametersHolder.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.frontpage.data.network.FrontPageService

internal object FrontPageRepositoryFactory : (DependencyScope, ParametersHolder) -> FrontPageRepository {

    override fun invoke(scope: DependencyScope, holder: ParametersHolder) = FrontPageRepository(
            scope.get(FrontPageService::class, null as Qualifier?), scope.get(SessionStore::class, null as Qualifier?)
    )
}
