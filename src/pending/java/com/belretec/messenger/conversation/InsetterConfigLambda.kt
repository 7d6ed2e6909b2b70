/*
 * Sets up an insetter to handle both navigation bar and status bar insets, applying them through
 * InsetterApplyLambda.
 */
package com.belretec.messenger.conversation

import dev.chrisbanes.insetter.InsetterDsl

private object InsetterConfigLambda : (InsetterDsl) -> Unit {
    override fun invoke(
        dsl: InsetterDsl
    ) {
        dsl.type(
            navigationBars = true,
            statusBars = true,
            f = InsetterApplyLambda
        )
    }
}
