/*
 * Passes each ResultState to handleUiState on the receiver; a receiver that is not a
 * FrontpageFragment makes the cast throw.
 */
package com.belretec.messenger.conversation

internal class HandleUiStateReference(private val receiver: Any) : Function1<ResultState, Unit> {

    override operator fun invoke(result: ResultState) {
        (this.receiver as FrontpageFragment).handleUiState(result)
    }
}
