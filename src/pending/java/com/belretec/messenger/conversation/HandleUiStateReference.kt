package com.belretec.messenger.conversation

import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * Adapts handleUiState, which returns a binding, to a Unit-returning callback so it can be passed
 * where a Function1 to Unit is expected.
 */
internal class HandleUiStateReference : AdaptedFunctionReference, Function1<ResultState, Unit> {
    constructor(fragment: Any) : super(1, fragment, FrontpageFragment::class.java, "handleUiState", "handleUiState(Lcom/belretec/messenger/frontpage/domain/entity/FrontPageUiState;)Lcom/belretec/messenger/frontpage/databinding/DixaFragmentFrontpageBinding;", 8) {
    }

    override operator fun invoke(result: ResultState) {
        (this.receiver as FrontpageFragment).handleUiState(result)
    }
}
