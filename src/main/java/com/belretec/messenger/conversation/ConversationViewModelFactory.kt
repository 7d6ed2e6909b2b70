/*
 * Dependency factory that builds a ConversationNavigator from the scope's FormDataSource and
 * NavigationRouter, both looked up without a qualifier, and ignores the call parameters.
 */
package com.belretec.messenger.conversation

internal object ConversationViewModelFactory: Function2<DependencyScope, ParametersHolder, ConversationNavigator> {
    override fun invoke(
        scope: DependencyScope,
        params: ParametersHolder
    ): ConversationNavigator {
        return ConversationNavigator(
            scope.get(FormDataSource::class, null),
            scope.get(NavigationRouter::class, null)
        )
    }
}
