/*
 * Callable reference to navigateToArticleDetails on KnowledgeBaseViewModel2, bound to the given
 * receiver, and invoking it forwards the article id. The receiver must be that view model type, or
 * the cast in invoke throws.
 */
package com.belretec.messenger.conversation

import kotlin.jvm.internal.FunctionReferenceImpl

internal class NavigateToArticleDetailsReference(
   viewModel: Any?
) : FunctionReferenceImpl(1, viewModel, KnowledgeBaseViewModel2::class.java, "navigateToArticleDetails", "navigateToArticleDetails(Ljava/lang/String;)V", 0),
Function1<String, Unit> {
   override fun invoke(articleId: String) {
      (this.receiver as KnowledgeBaseViewModel2).navigateToArticleDetails(articleId);
   }
}
