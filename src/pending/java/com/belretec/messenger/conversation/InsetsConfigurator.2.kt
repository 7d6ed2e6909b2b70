package com.belretec.messenger.conversation

import dev.chrisbanes.insetter.InsetterDsl

/**
 * Insetter configuration for the first two inset types, applied by [ApplyMarginInsetsLambda].
 */
internal val InsetsConfigurator: InsetterDsl.() -> Unit = {
    type(true, true, f = ApplyMarginInsetsLambda)
}
