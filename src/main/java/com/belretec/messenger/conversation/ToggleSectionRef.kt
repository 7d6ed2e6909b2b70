/*
 * Callback adapter that passes a string to the view model's toggleSection.
 */
package com.belretec.messenger.conversation

internal class ToggleSectionRef(private val viewModel: ArticleSuggestionsViewModel) : Function1<String, Unit> {
    override fun invoke(p0: String) {
        viewModel.toggleSection(p0)
    }
}
