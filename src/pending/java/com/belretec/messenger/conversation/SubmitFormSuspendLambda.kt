/*
 * Suspending block that submits the stored response event through the view model's response
 * repository. The coroutine scope argument is not used.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.CoroutineScope

internal class SubmitFormSuspendLambda(
   private val viewModel: ArticleBoardViewModel,
   private val request: Event.ResponseEvent
) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      viewModel.responseRepository.submit(request);
   }
}
