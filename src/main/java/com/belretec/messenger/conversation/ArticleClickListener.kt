/*
 * Forwards a click on a link item's view to the item's link handler, with the item's knowledge
 * base type and id; without a handler the click does nothing.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class ArticleClickListener : Function1<View, Unit> {
    private final val owner: LinkItem

    constructor(owner: LinkItem) {
        this.owner = owner
    }

    override operator fun invoke(view: View) {
        val clickHandler = this.owner.onLinkClick
        if (clickHandler != null) {
            val c = this.owner.data
            clickHandler.invoke(c.knowledgeBaseType, c.id)
        }
    }
}
