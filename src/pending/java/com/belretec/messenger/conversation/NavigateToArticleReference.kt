package com.belretec.messenger.conversation

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to navigateToArticleDetails; the receiver must be a SearchViewModel or invoke
 * throws on the cast.
 */
internal class NavigateToArticleReference(p0: Any?) : FunctionReferenceImpl(
    1, p0, SearchViewModel::class.java, "navigateToArticleDetails",
    "navigateToArticleDetails(Ljava/lang/String;)V", 0
), (String) -> Unit {

    override fun invoke(p0: String) {
        (receiver as SearchViewModel).navigateToArticleDetails(p0)
    }
}
