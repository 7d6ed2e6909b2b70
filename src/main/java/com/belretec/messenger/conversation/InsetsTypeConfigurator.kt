package com.belretec.messenger.conversation

import dev.chrisbanes.insetter.InsetterDsl

internal object InsetsTypeConfigurator : (InsetterDsl) -> Unit {
    /**
     * MarginInsetsConfigurer decides how the selected insets are applied.
     */
    override fun invoke(receiver: InsetterDsl) {
        // Only the first two inset types are enabled; the others keep their defaults
        receiver.type(true, true, f = MarginInsetsConfigurer)
    }
}
