package com.belretec.messenger.conversation

import dev.chrisbanes.insetter.InsetterDsl

/**
 * Applies navigation bar insets only, using InsetsApplier2 to decide margin versus
 * padding.
 */
internal object InsetterConfigurator : (InsetterDsl) -> Unit {
    override fun invoke(dsl: InsetterDsl) {
        dsl.type(navigationBars = true, f = InsetsApplier2)
    }
}
