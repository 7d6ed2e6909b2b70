/*
 * Dependency definition that builds a FormsRepository from the forms service and file resolver
 * found in the given scope. The injection parameters are not used.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.form.without.conversation.data.network.FormsService

internal object FormsRepositoryDefinition : (DependencyScope, InjectionParameters) -> FormsRepository {
   override fun invoke(scope: DependencyScope, parameters: InjectionParameters): FormsRepository {
      return FormsRepository(scope.get(FormsService::class, null), scope.get(FileResolver::class, null));
   }
}
