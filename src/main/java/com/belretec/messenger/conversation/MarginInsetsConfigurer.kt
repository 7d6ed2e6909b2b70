package com.belretec.messenger.conversation

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

/**
 * Applies the insets as a bottom margin.
 */
internal object MarginInsetsConfigurer : Function1<InsetterApplyTypeDsl, Unit> {
    override fun invoke(receiver: InsetterApplyTypeDsl) {
        // Only the bottom edge is applied, and as margin rather than padding.
        receiver.margin(bottom = true)
    }
}
