/*
 * Posts its stored value to the form view model's file-open events whenever it is performed.
 */
package com.belretec.messenger.conversation

internal class OpenFormFileAction(
    private val viewModel: FormViewModel,
    private val value: String
) {

    fun perform() {
        viewModel.openFormFileEvents.postValue(value)
    }

}
