package com.belretec.messenger.conversation

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

// Applies the inset as a bottom margin only.
internal object InsetMarginDefinition : (InsetterApplyTypeDsl) -> Unit {

    override fun invoke(margin: InsetterApplyTypeDsl) {
        // Only the bottom margin absorbs the inset; other edges are left unchanged.
        margin.margin(bottom = true)
    }
}
