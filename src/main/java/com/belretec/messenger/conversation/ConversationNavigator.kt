/*
 * View model with two jobs: it turns a chosen conversation into a chat navigation event, and it
 * exposes the settings title. Both only delegate to the collaborators passed to the constructor.
 */
package com.belretec.messenger.conversation

internal class ConversationNavigator : BaseViewModel {
    private final val navigationRouter: NavigationRouter
    private final val settingsComponent: SettingsComponent

    constructor(
        settingsComponent: SettingsComponent,
        navigationRouter: NavigationRouter
    ) : super() {
        this.settingsComponent = settingsComponent
        this.navigationRouter = navigationRouter
    }

    fun openConversation(conversationParcelable: ConversationParcelable) {
        // The parcelable is wrapped in a Chat destination and handed to the router, which carries
        // out the navigation.
        this.navigationRouter.onEvent(Destination.Chat(conversationParcelable))
    }

    fun getSettingsTitle(): String {
        return this.settingsComponent.title
    }
}
