/*
 * Builds a KnowledgeViewModel2 by resolving its article repository, messenger settings and
 * navigation router from the dependency scope, each without a qualifier, in constructor order.
 */
package com.belretec.messenger.conversation

internal object SurveyViewModelFactory : (InjectionScope, InjectionParameters) -> KnowledgeViewModel2 {
    override fun invoke(scope: InjectionScope, parameters: InjectionParameters): KnowledgeViewModel2 {
        return KnowledgeViewModel2(
            scope.get(SuggestedArticleRepository::class, null),
            scope.get(MessengerSettings::class, null),
            scope.get(NavigationRouter::class, null)
        )
    }
}
