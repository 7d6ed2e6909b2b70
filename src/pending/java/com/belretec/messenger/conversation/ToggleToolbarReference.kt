/*
 * Function object that calls toggleToolbar with the given flag on a bound SearchFragment.
 */
package com.belretec.messenger.conversation

import kotlin.jvm.internal.AdaptedFunctionReference

internal class ToggleToolbarReference : AdaptedFunctionReference, Function1<Boolean, Unit> {
    /**
     * toggleToolbar returns the search binding, so the reference is adapted and the result is
     * dropped to fit Function1<Boolean, Unit>.
     */
    constructor(fragment: Any) : super(1, fragment, SearchFragment::class.java, "toggleToolbar", "toggleToolbar(Z)Lcom/belretec/knowledgebase/databinding/DixaFragmentSearchBinding;", 8) {
    }

    override operator fun invoke(value: Boolean) {
        (this.receiver as SearchFragment).toggleToolbar(value)
    }
}
