/*
 * Forwards each received string to the view model's addOpenFormFileCallback.
 */
package com.belretec.messenger.conversation

internal class OpenFormFileFunction(
  private val `receiver`: ArticleBoardViewModel,
) : Function1<String, Unit> {
  override operator fun invoke(p0: String) {
    receiver.addOpenFormFileCallback(p0)
  }
}
